/*
 * Shows one offer's details and lets the user buy it through the GoSell payment SDK.
 * initializeComponents sets up the branch list and slider, reads the offer id from the launching
 * intent, and fetches the details with or without a bearer token depending on login status.
 * startSDK configures the SDK, its theme and a purchase session whose amount follows price times
 * the count in tvCount, then binds the pay button. The activity is its own session delegate: on
 * paymentSucceed it sends the charge id, offer id and quantity to the server, and the activity
 * finishes once the server accepts them.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.BranchAdapter
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.OfferResponse.BranchModel
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.SettingsManager
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.facebook.drawee.backends.pipeline.Fresco

import company.tap.gosellapi.GoSellSDK
import company.tap.gosellapi.internal.api.callbacks.GoSellError
import company.tap.gosellapi.internal.api.models.Authorize
import company.tap.gosellapi.internal.api.models.Charge
import company.tap.gosellapi.internal.api.models.PhoneNumber
import company.tap.gosellapi.internal.api.models.Token
import company.tap.gosellapi.open.buttons.PayButtonView
import company.tap.gosellapi.open.controllers.SDKSession
import company.tap.gosellapi.open.controllers.ThemeObject
import company.tap.gosellapi.open.delegate.SessionDelegate
import company.tap.gosellapi.open.enums.AppearanceMode
import company.tap.gosellapi.open.enums.TransactionMode
import company.tap.gosellapi.open.models.CardsList
import company.tap.gosellapi.open.models.Customer
import company.tap.gosellapi.open.models.TapCurrency

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_coupon_details.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CouponDetailsActivity : ParentActivity(), SessionDelegate {
    override fun getLayoutResource(): Int = R.layout.activity_coupon_details
    override fun isEnableToolbar(): Boolean = false
    override fun isEnableBack(): Boolean = false
    override fun isFullScreen(): Boolean = false
    override fun isRecycle(): Boolean = false
    lateinit var sdkSession: SDKSession
    lateinit var lm: RecyclerView.LayoutManager
    lateinit var models: ArrayList<BranchModel>
    lateinit var adapter: BranchAdapter
    internal lateinit var defaultSliderView: DefaultSliderView
    lateinit var payButtonView: PayButtonView
    lateinit var settingsManager: SettingsManager
    /**
     * Offer id taken from the intent extras; it is used for the details request and, as a string,
     * for the pay request.
     */
    internal var id = 0
    override fun hideInputType(): Boolean {
        return true
    }


    /**
     * Set to 1001 in initializeComponents, which must run before initPayButton hands it to the
     * session so the SDK result comes back to onActivityResult with the same code.
     */
    var SDK_REQUEST_CODE = 0
    /**
     * Unit price in the session's currency; it starts at 0.0, and every session amount is this
     * value times the count, so the amount stays 0 until price is set.
     */
    var price = 0.0
    override fun initializeComponents() {
        settingsManager = SettingsManager.getInstance()
        settingsManager.setPref(this)
        SDK_REQUEST_CODE = 1001
        models = ArrayList<BranchModel>()
        lm = LinearLayoutManager(mContext)
        adapter = BranchAdapter(mContext, models, R.layout.item_branch)
        rvBranches.layoutManager = lm
        rvBranches.adapter = adapter
        val extras = intent.extras
        // The non-null assertion needs extras to be present, as the companion startActivity
        // provides; if the bundle exists without the key, getInt returns 0.
        id = extras!!.getInt("id")
        defaultSliderView = DefaultSliderView(mActivity)
        Fresco.initialize(mContext)


        slider.setDuration(10000)
        try {
            // A logged-in user gets the authorized request; if reading the login state or token
            // throws, the code falls back to the guest request instead of failing.
            if (mSharedPrefManager.loginStatus == true) {
                getDetails(mLanguagePrefManager.appLanguage!!, "Bearer " + mSharedPrefManager.token, id)
            } else {
                getDetails(mLanguagePrefManager.appLanguage!!, id)
            }
        } catch (e: Exception) {
            getDetails(mLanguagePrefManager.appLanguage!!, id)
        }

        CommonUtil.setStrokInText(tvBeforeDiscount)
    }

    fun getDetails(lang: String, id: Int) {
        val api = RetroWeb.client.create(ServiceApi::class.java)
        // The guest and authorized overloads differ only in the auth header and in the callback
        // class that receives the response, each given this activity.
        api.offer(lang, id).enqueue(GuestOfferDetailsCallback(this))
    }

    fun getDetails(lang: String, auth: String, id: Int) {
        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.offer(lang,auth,  id).enqueue(OfferDetailsCallback(this))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == SDK_REQUEST_CODE) {
            Log.e("HOW???", "SUCCESS")

        } else
            Log.e("HOW???", "FAILED")

    }

    /**
     * Records the order without a payment id; it follows the same flow as the private overload:
     * progress dialog, toast, then finish on success, or a server error message otherwise.
     */
    fun payOrder(lang: String, auth: String, id: String, quantity: String) {
        showProgressDialog(getString(R.string.please_wait))
        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.payOrder(
            "application/json",
            lang,
            auth,
            id,
            quantity
        )
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    hideProgressDialog()
                    if (response.isSuccessful) {

                        CommonUtil.makeToast(mContext, getString(R.string.sucess))
                        finish()

                    } else {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    }
                }

                override fun onFailure(
                    call: Call<BaseResponse>,
                    t: Throwable
                ) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t)
                    // The failure path hides the dialog and reports the exception, so the user can
                    // retry from the same screen.
                    Log.e("ERRORR", t.message)

                }
            })

    }

    /**
     * Called only from paymentSucceed, so the server receives the GoSell charge id together with
     * the offer id and quantity.
     */
    private fun payOrder(lang: String, auth: String, id: String, quantity: String, payment_id: String) {
        showProgressDialog(getString(R.string.please_wait))
        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.payOrder(
            "application/json",
            lang,
            auth,
            id,
            quantity,
            payment_id
            )
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    hideProgressDialog()
                    if (response.isSuccessful) {

                        CommonUtil.makeToast(mContext, getString(R.string.sucess))
                        finish()

                    } else {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    }
                }

                override fun onFailure(
                    call: Call<BaseResponse>,
                    t: Throwable
                ) {
                    hideProgressDialog()
                    CommonUtil.handleException(mContext, t)
                    Log.e("ERRORR", t.message)

                }
            })

    }

    /**
     * The order matters: the theme must be set before initPayButton reads its colours and sizes,
     * and the session must exist before configureSDKMode assigns its mode and before the button is
     * bound to it.
     */
    fun startSDK() {
        configureApp()
        configureSDKThemeObject()
        configureSDKSession()
        configureSDKMode()
        initPayButton()
    }

    private fun configureApp() {

        GoSellSDK.init(this, "YOUR_SECRET_KEY", "com.app.dealapp")
        GoSellSDK.setLocale(mLanguagePrefManager.appLanguage)
    }


    private fun configureSDKThemeObject() {

        // Fluent setters on the shared theme instance; initPayButton later reads
        // payButtonEnabledTitleColor, payButtonTextSize and payButtonResourceId back from it.
        ThemeObject.getInstance()
            .setAppearanceMode(AppearanceMode.WINDOWED_MODE)
            .setSdkLanguage(mLanguagePrefManager.appLanguage)
            .setHeaderTextColor(resources.getColor(R.color.black1))
            .setHeaderTextSize(17)
            .setHeaderBackgroundColor(resources.getColor(R.color.french_gray_new))
            .setCardInputTextColor(resources.getColor(R.color.black))
            .setCardInputInvalidTextColor(resources.getColor(R.color.red))
            .setCardInputPlaceholderTextColor(resources.getColor(R.color.black))
            .setSaveCardSwitchOffThumbTint(resources.getColor(R.color.gray))
            .setSaveCardSwitchOnThumbTint(resources.getColor(R.color.vibrant_green))
            .setSaveCardSwitchOffTrackTint(resources.getColor(R.color.gray))
            .setSaveCardSwitchOnTrackTint(resources.getColor(R.color.green))
            .setScanIconDrawable(resources.getDrawable(R.drawable.btn_card_scanner_normal))
            .setPayButtonResourceId(R.drawable.btn_pay_selector)
            .setPayButtonDisabledTitleColor(resources.getColor(R.color.black))
            .setPayButtonEnabledTitleColor(resources.getColor(R.color.white))
            .setPayButtonTextSize(14)
            .setPayButtonLoaderVisible(true)
            .setPayButtonSecurityIconVisible(false)


    }

    private fun configureSDKSession() {
        // A fresh session is built on each call, and this activity is registered as the delegate
        // that receives every payment callback below.
        sdkSession = SDKSession()
        sdkSession.addSessionDelegate(this)
        sdkSession.instantiatePaymentDataSource()
        sdkSession.setTransactionCurrency(TapCurrency("SAR"))
        sdkSession.setCustomer(getCustomer())
        // Amount is price times the count, for example 25.5 × 3 = 76.5; BigDecimal.valueOf takes
        // the double's decimal form, and text that is not a number throws NumberFormatException.
        sdkSession.setAmount(BigDecimal.valueOf(price).multiply(BigDecimal(tvCount.text.toString())))
        // The plus and minus listeners are attached here because they update this session's amount
        // every time the count changes.
        rlPlus.setOnClickListener {
            tvCount.text = (tvCount.text.toString().toInt() + 1).toString()
            sdkSession.setAmount(BigDecimal.valueOf(price).multiply(BigDecimal(tvCount.text.toString())))
        }
        rlMinus.setOnClickListener {
            // Decreasing stops at 1, so the quantity and the amount can never reach zero.
            if (tvCount.text.toString().toInt() > 1) {
                tvCount.text = (tvCount.text.toString().toInt() - 1).toString()
                sdkSession.setAmount(BigDecimal.valueOf(price).multiply(BigDecimal(tvCount.text.toString())))
            }
        }
        // Card saving is off, 3-D Secure is required, and only card payment is offered.
        sdkSession.isUserAllowedToSaveCard(false)
        sdkSession.isRequires3DSecure(true)

        sdkSession.setPaymentType("CARD")
    }

    private fun getCustomer(): Customer {
        val customer = Customer.CustomerBuilder(null)
            .email(mSharedPrefManager.userData.email)
            .firstName(mSharedPrefManager.userData.first_name)
            .lastName(mSharedPrefManager.userData.last_name)
            .metadata("")
            .phone(PhoneNumber("966", mSharedPrefManager.userData.phone))
            .middleName("" + tvId.text.toString() + "," + tvCount.text)
            .build()
        return customer
    }

    private fun configureSDKMode() {

        startSDKWithUI()
    }

    lateinit var trx_mode: TransactionMode

    private fun initPayButton() {
        // The view comes from the layout, so the styling below is applied before the session takes
        // over the button.
        payButtonView = findViewById(R.id.btnBuyCoupon)
        payButtonView.setupFontTypeFace(ThemeObject.getInstance().payButtonFont)

        //setup pay button text color, both enabled and disabled
        payButtonView.setupTextColor(
            ThemeObject.getInstance().payButtonEnabledTitleColor,
            ThemeObject.getInstance().payButtonDisabledTitleColor
        )
        payButtonView.getPayButton().textSize = ThemeObject.getInstance().payButtonTextSize.toFloat()
            payButtonView.getPayButton().text = getString(R.string.buy_coupon)
            payButtonView.getSecurityIconView().visibility = View.GONE


        payButtonView.setBackgroundSelector(ThemeObject.getInstance().payButtonResourceId)

        if (sdkSession == null) return
        else {
             // configureSDKMode has already set PURCHASE, so the else branch runs and the button
             // reads buy_coupon; the SAVE_CARD branches would change the label to save_card.
             trx_mode = sdkSession.transactionMode
            if (trx_mode != null) {
                when (trx_mode) {
                    TransactionMode.TOKENIZE_CARD, TransactionMode.TOKENIZE_CARD_NO_UI -> {
                        //todo set ui related to this case if changes are necessary
                        payButtonView.getPayButton().setText(R.string.buy_coupon)

                    }
                    TransactionMode.SAVE_CARD, TransactionMode.SAVE_CARD_NO_UI -> {
                        //todo set ui related to this case if changes are necessary
                        payButtonView.getPayButton().text = getString(R.string.save_card)
                    }
                    else -> {
                        //todo set ui related to this case if changes are necessary
                        payButtonView.getPayButton().setText(R.string.buy_coupon)

                    }
                }
            } else {
                configureSDKMode()
            }



        }
        // Binding the button lets the SDK start its payment UI on tap and report back through the
        // delegate and onActivityResult with SDK_REQUEST_CODE.
        sdkSession.setButtonView(payButtonView, this, SDK_REQUEST_CODE)
    }

    private fun startSDKWithUI() {
        if (sdkSession == null) return
        else {
            // The mode is stored in the field as well, so initPayButton can read the same value
            // back from the session.
            this.trx_mode = TransactionMode.PURCHASE
            sdkSession.transactionMode = trx_mode
        }
    }

    companion object {
        /**
         * The only shown way to launch this screen; it puts the "id" extra that
         * initializeComponents requires.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, id: Int) {
            val intent = Intent(appCompatActivity, CouponDetailsActivity::class.java)
            intent.putExtra("id", id)
            appCompatActivity.startActivity(intent)
        }
    }

    /**
     * Delegate callbacks with empty bodies do nothing; only card errors, cancellation, payment
     * failure and payment success change anything the user sees.
     */
    override fun sessionHasStarted() {

    }

    override fun invalidCustomerID() {

    }

    override fun backendUnknownError(message: String?) {

    }

    override fun invalidCardDetails() {
        Toast.makeText(mContext, getString(R.string.wrong_entries), Toast.LENGTH_LONG).show()
    }

    override fun sessionCancelled() {
        Toast.makeText(mContext, getString(R.string.canceled), Toast.LENGTH_LONG).show()
    }

    override fun userEnabledSaveCardOption(saveCardEnabled: Boolean) {

    }

    override fun paymentFailed(charge: Charge?) {
        Toast.makeText(mContext, "paymentFailed", Toast.LENGTH_LONG).show()
    }

    override fun cardSaved(charge: Charge) {

    }

    override fun cardTokenizedSuccessfully(token: Token) {

    }

    override fun cardSavingFailed(charge: Charge) {

    }

    override fun savedCardsList(cardsList: CardsList) {

    }

    /**
     * The paid_success toast appears right away, before the server answers; the activity closes
     * only when the server replies successfully, so a server error leaves the user on this screen
     * after a completed charge.
     */
    override fun paymentSucceed(charge: Charge) {
        payOrder(
            mLanguagePrefManager.appLanguage!!,
            "Bearer " + mSharedPrefManager.token,
            id.toString(),
            tvCount.text.toString(),
            charge.id
        )
        Toast.makeText(mContext, getString(R.string.paid_success), Toast.LENGTH_LONG).show()
    }

    override fun authorizationSucceed(authorize: Authorize) {

    }

    override fun authorizationFailed(authorize: Authorize?) {

    }

    override fun invalidTransactionMode() {

    }

    override fun sdkError(goSellError: GoSellError?) {

    }

    override fun sessionIsStarting() {

    }

    override fun sessionFailedToStart() {

    }
}
