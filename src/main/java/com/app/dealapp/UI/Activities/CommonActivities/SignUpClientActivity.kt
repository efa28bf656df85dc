/*
 * Runs the client sign-up screen: it collects the user's details and an optional photo, checks
 * them, and registers the account through one of four server calls. The click listeners set in
 * initializeComponents fill the form. Country, city and gender are chosen in a shared ListDialog,
 * and the flag field tells onItemClick which list was tapped. Countries must be fetched by
 * getCountries before cities can be shown, because the city list is read from models[pos]. A 200
 * reply is stored in mSharedPrefManager and leads to ConfirmationActivity or MainClientActivity,
 * depending on the user's active value.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.views.ListDialog
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.BaseResponse
import com.app.dealapp.models.CountriesResponse.CityModel
import com.app.dealapp.models.CountriesResponse.CountriesResponse
import com.app.dealapp.models.CountriesResponse.CountryModel
import com.app.dealapp.models.ListModel
import com.app.dealapp.models.UserResponse
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.FileUtils
import com.app.dealapp.utils.PermissionUtils
import com.app.dealapp.utils.ProgressRequestBody
import com.app.dealapp.utils.ValidationUtils
import com.google.firebase.iid.FirebaseInstanceId

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_sign_up.*

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A ParentActivity whose list-dialog picks come back through OnItemClickListener.onItemClick. It
 * is also the upload-progress listener for the photo request bodies, but those callbacks do
 * nothing.
 */
class SignUpClientActivity : ParentActivity(), ProgressRequestBody.UploadCallbacks,
    OnItemClickListener {


    /**
     * Countries from the last successful getCountries reply, each with its cities in data. It is
     * assigned only in that reply, so it stays uninitialized until the country picker has loaded
     * once.
     */
    lateinit var models: ArrayList<CountryModel>
    /**
     * Rebuilt from models[pos].data each time the city dialog opens, in the same order, so a
     * dialog position indexes both lists.
     */
    lateinit var cities: ArrayList<ListModel>
    lateinit var genders: ArrayList<ListModel>
    /**
     * Display list made from models in the same order, so the position picked in the country
     * dialog is also an index into models.
     */
    lateinit var countries: ArrayList<ListModel>
    /**
     * The picks made in the dialogs. They only set the text of the form fields and are not passed
     * to the sign-up calls.
     */
    lateinit var country: CountryModel
    lateinit var city: CityModel
    lateinit var gender: ListModel
    /**
     * The dialog currently shown. onItemClick dismisses whichever dialog was assigned here last.
     */
    lateinit var mListDialog: ListDialog
    var pass1 = true
    /**
     * Same hidden/visible toggle as pass1, for the confirm-password field.
     */
    var pass2 = true
    /**
     * Index into models of the chosen country, 0 until one is picked. Picking the third country
     * sets pos to 2, and the city dialog then lists models[2].data.
     */
    var pos = 0
    /**
     * Decoded picture, used only for the preview on ivProfilePic; the upload reads the file at
     * imagepath.
     */
    private lateinit var yourSelectedImage: Bitmap
    /**
     * Request code passed to requestPermissions when the image permissions are missing.
     */
    val REQUEST_IMAGES = 400
    /**
     * Request code of the picture chooser; onActivityResult handles only results with this code.
     */
    private val SELECT_PICTURE = 1
    /**
     * "country", "city" or "gender", set just before a dialog opens. onItemClick treats any other
     * value, including the initial empty string, as the gender list.
     */
    var flag: String = ""
    var reg = ""
    /**
     * Empty means no photo was picked. The register button then uses a call without an image part.
     */
    var imagepath: String = ""
    /**
     * Fills in name and mail from the launch extras when the "email" extra is not empty, then
     * wires every click listener on the form.
     */
    override fun initializeComponents() {
        // startActivity always writes this extra, so an empty email marks a plain sign-up and a
        // filled one marks a social sign-up.
        if (intent.extras!!.getString("email") != "") {

            etMail.setText(intent.extras!!.getString("email"))
            etName.setText(intent.extras!!.getString("name"))

        }

        // The Firebase instance token is sent as the device token in every sign-up request; until
        // it is made, reg stays empty.
        FirebaseInstanceId.getInstance().token?.also {
            reg = it

        }

        // Picks one of four calls from two tests. An empty email with no photo goes to signUp, and
        // an empty email with a photo goes to signUpPic. A social sign-up goes to signUpSocial
        // without a photo or signUpPicSocial with one. Each call sends "android" as the device
        // type and reg as the device token.
        btnRegister.setOnClickListener {

            if (isValid()) {
                if (intent.extras!!.getString("email") == "") {
                    if (imagepath == "") {

                        signUp(
                            mLanguagePrefManager.appLanguage!!,
                            etName.text.toString(),
                            etPhone.text.toString(),
                            etMail.text.toString(),
                            etPassword.text.toString(),
                            etConfirmPassword.text.toString(),
                            "android",
                            reg


                        )

                    } else {
                        signUpPic(
                            mLanguagePrefManager.appLanguage!!,
                            etName.text.toString(),
                            etPhone.text.toString(),
                            etMail.text.toString(),
                            etPassword.text.toString(),
                            etConfirmPassword.text.toString(),
                            "android",
                            reg,
                            imagepath
                        )
                    }
                } else {
                    if (imagepath == "") {

                        signUpSocial(
                            mLanguagePrefManager.appLanguage!!,
                            etName.text.toString(),
                            etPhone.text.toString(),
                            etMail.text.toString(),
                            etPassword.text.toString(),
                            etConfirmPassword.text.toString(),
                            "android",
                            reg,
                            intent.extras!!.getString("id")!!,
                            intent.extras!!.getString("type")!!

                        )

                    } else {
                        signUpPicSocial(
                            mLanguagePrefManager.appLanguage!!,
                            etName.text.toString(),
                            etPhone.text.toString(),
                            etMail.text.toString(),
                            etPassword.text.toString(),
                            etConfirmPassword.text.toString(),
                            "android",
                            reg,
                            imagepath,
                            intent.extras!!.getString("id")!!,
                            intent.extras!!.getString("type")!!
                        )
                    }

                }
            }
        }


        ivProfilePic.setOnClickListener {


            // Either opens the picker at once or first asks for the image permissions, depending
            // on the API level and on the permissions already granted.
            getPickImageWithPermission()


        }

        etCountry.setOnClickListener {

            flag = "country"

            // Each tap fetches the countries from the server again; the dialog opens only from the
            // reply.
            getCountries(mLanguagePrefManager!!.appLanguage!!)

        }

        etCity.setOnClickListener {

            // models is unset until the countries have been fetched by the country picker.
            if (!::models.isInitialized) {
                CommonUtil.makeToast(mContext, getString(R.string.choose_your_country_please))

            } else {
                flag = "city"
                cities = arrayListOf()
                // Every city's id and name must be non-null, or the `!!` throws while the list is
                // being built.
                models[pos].data!!.forEach {
                    cities.add(ListModel(it.id!!, it.name!!))
                }
                mListDialog = ListDialog(
                    mContext, this,
                    cities, getString(R.string.cities)
                )
                mListDialog.show()
            }
        }

        etGender.setOnClickListener {

            flag = "gender"
            genders = arrayListOf()

            // The ids 0, 1 and 2 match the positions, so the position onItemClick receives is also
            // the gender id.
            genders.add(ListModel(0, getString(R.string.male)))
            genders.add(ListModel(1, getString(R.string.female)))
            genders.add(ListModel(2, getString(R.string.unselected)))

            mListDialog = ListDialog(
                mContext, this,
                genders, getString(R.string.gender)
            )
            mListDialog.show()


        }

        ivShowPassword.setOnClickListener {

            // pass1 true means the password is hidden, as it is at first. Each tap flips the
            // transformation and the flag.
            if (pass1) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                pass1 = false
                Log.e("sfdsdf", "paaassss1")

            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                pass1 = true
                Log.e("sfdsdf", "paaassss2")

            }
        }

        ivShowConfirmPassword.setOnClickListener {

            if (pass2) {
                etConfirmPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                pass2 = false

            } else {
                etConfirmPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                pass2 = true
            }
        }

        // Setting paintFlags to this one value underlines the terms text.
        tvTerms.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tvTerms.setOnClickListener {

            // Opens TermsActivity with "terms" and keeps this screen open under it.
            TermsActivity.startActivity(mContext as AppCompatActivity, "terms")
        }
    }


    companion object {
        /**
         * Writes all four extras every time, so the getString calls in initializeComponents find a
         * value. A plain sign-up passes an empty email.
         */
        fun startActivity(
            appCompatActivity: AppCompatActivity,
            name: String,
            email: String,
            id: String,
            type: String
        ) {
            val starter = Intent(appCompatActivity, SignUpClientActivity::class.java)
            starter.putExtra("name", name)
            starter.putExtra("email", email)
            starter.putExtra("id", id)
            starter.putExtra("type", type)

            appCompatActivity.startActivity(starter)
        }
    }

    /**
     * The ProgressRequestBody wrapping the photo reports upload progress here, and it is ignored.
     */
    override fun onProgressUpdate(percentage: Int) {

    }

    override fun onError() {
    }

    override fun onFinish() {
    }


    /**
     * Closes the dialog first, then uses flag to read the tapped position. For countries, position
     * indexes models directly. For cities, it indexes the cities of the country saved in pos, and
     * the city list shown in the dialog has the same order.
     */
    override fun onItemClick(view: View, position: Int) {
        mListDialog.dismiss()
        if (flag.equals("country")) {
            country = models[position]
            // Keeps the country index for the city picker; city is not reset when the country
            // changes.
            pos = position
            etCountry.setText(country.name)
        } else if (flag == "city") {

            city = models[pos].data!![position]
            etCity.setText(city.name)
        } else {

            gender = genders[position]
            etGender.setText(gender.name)

        }

    }

    /**
     * Sends the form with the photo as a multipart part named "photo". The part carries the file's
     * own name, and its body is a ProgressRequestBody that reports to this activity. The call
     * lists deviceToken before deviceType.
     */
    fun signUpPic(
        lang: String,
        fName: String,
        phone: String,
        email: String,
        password: String,
        confirmPassword: String,
        deviceType: String,
        deviceToken: String,
        imagePath: String
    ) {
        // Both callbacks hide this dialog, so it closes on failure as well as on any reply.
        showProgressDialog(getString(R.string.please_wait))

        var f = File(imagePath)
        val body = ProgressRequestBody(f, this)
        val imagePart = MultipartBody.Part.createFormData("photo", f.name, body)

        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.signUpPic(
            lang,
            "application/json", fName, phone, email, password, confirmPassword, deviceToken,
            deviceType, imagePart
        ).enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                // Network and conversion failures go to CommonUtil.handleException; the form stays
                // as it was.
                CommonUtil.handleException(mContext, t)
                hideProgressDialog()
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                hideProgressDialog()


                // Only status 200 counts as success. Any other status shows the text that
                // CommonUtil.errorMessage builds from the error body.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        // The login state, user and token are saved before leaving the screen. The
                        // body, user and token must all be non-null, or the `!!` throws.
                        mSharedPrefManager.loginStatus = true
                        mSharedPrefManager.userData = response.body()!!.user!!
                        mSharedPrefManager.token = response.body()!!.token!!

                        // An active value of null, 0 or anything but 1 leads to
                        // ConfirmationActivity, and 1 leads to MainClientActivity. In both cases
                        // finish() takes this screen off the back stack.
                        if (mSharedPrefManager.userData.active == null || mSharedPrefManager.userData.active != 1) {

                            ConfirmationActivity.startActivity(
                                mContext as AppCompatActivity
                            )
                            finish()
                        } else {


                            MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()
                        }


                    }

                } else {
                    // A body without a message shows connection_error.
                    try {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }


            }


        })
    }

    /**
     * Works like signUpPic, and also sends the social providerId and provider after the image
     * part.
     */
    fun signUpPicSocial(
        lang: String,
        fName: String,
        phone: String,
        email: String,
        password: String,
        confirmPassword: String,
        deviceType: String,
        deviceToken: String,
        imagePath: String,
        providerId: String,
        provider: String
    ) {
        showProgressDialog(getString(R.string.please_wait))

        var f = File(imagePath)
        val body = ProgressRequestBody(f, this)
        val imagePart = MultipartBody.Part.createFormData("photo", f.name, body)

        val api = RetroWeb.client.create(ServiceApi::class.java)
        // The reply is handled exactly as in signUpPic: status 200 stores the session and picks
        // the next screen by active.
        api.signUpPicSocial(
            lang,
            "application/json", fName, phone, email, password, confirmPassword, deviceToken,
            deviceType, imagePart, providerId, provider
        ).enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                CommonUtil.handleException(mContext, t)
                hideProgressDialog()
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                hideProgressDialog()


                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        mSharedPrefManager.loginStatus = true
                        mSharedPrefManager.userData = response.body()!!.user!!
                        mSharedPrefManager.token = response.body()!!.token!!

                        if (mSharedPrefManager.userData.active == null || mSharedPrefManager.userData.active != 1) {

                            ConfirmationActivity.startActivity(
                                mContext as AppCompatActivity
                            )
                            finish()
                        } else {


                            MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()
                        }


                    }

                } else {
                    try {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }


            }


        })
    }

    /**
     * Sends the form without an image part and handles the reply the same way as signUpPic.
     */
    fun signUp(
        lang: String,
        fName: String,
        phone: String,
        email: String,
        password: String,
        confirmPassword: String,
        deviceType: String,
        deviceToken: String
    ) {
        showProgressDialog(getString(R.string.please_wait))

        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.signUp(
            lang,
            "application/json", fName, phone, email, password, confirmPassword, deviceToken,
            deviceType
        ).enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                CommonUtil.handleException(mContext, t)
                hideProgressDialog()
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                hideProgressDialog()


                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        mSharedPrefManager.loginStatus = true
                        mSharedPrefManager.userData = response.body()!!.user!!
                        mSharedPrefManager.token = response.body()!!.token!!

                        if (mSharedPrefManager.userData.active == null || mSharedPrefManager.userData.active != 1) {

                            ConfirmationActivity.startActivity(
                                mContext as AppCompatActivity
                            )
                            finish()
                        } else {


                            MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()
                        }


                    }

                } else {
                    try {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }


            }


        })
    }

    /**
     * Works like signUp, and also sends the social providerId and provider taken from the launch
     * extras.
     */
    fun signUpSocial(
        lang: String,
        fName: String,
        phone: String,
        email: String,
        password: String,
        confirmPassword: String,
        deviceType: String,
        deviceToken: String,
        providerId: String,
        provider: String
    ) {
        showProgressDialog(getString(R.string.please_wait))

        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.signUpSocial(
            lang,
            "application/json", fName, phone, email, password, confirmPassword, deviceToken,
            deviceType, providerId, provider
        ).enqueue(object : Callback<UserResponse> {
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                CommonUtil.handleException(mContext, t)
                hideProgressDialog()
            }

            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                hideProgressDialog()


                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        mSharedPrefManager.loginStatus = true
                        mSharedPrefManager.userData = response.body()!!.user!!
                        mSharedPrefManager.token = response.body()!!.token!!

                        if (mSharedPrefManager.userData.active == null || mSharedPrefManager.userData.active != 1) {

                            ConfirmationActivity.startActivity(
                                mContext as AppCompatActivity
                            )
                            finish()
                        } else {


                            MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()
                        }


                    }

                } else {
                    try {
                        CommonUtil.makeToast(
                            mContext,
                            CommonUtil.errorMessage(mContext, response.errorBody())
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }


            }


        })
    }

    //region Single Image Picker
    internal fun pickMultiImages() {
        // Asks the system chooser for any image type through ACTION_GET_CONTENT. Multiple
        // selection is not requested, so the result carries one image URI in data.
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, resources.getString(R.string.choose_pic)),
            SELECT_PICTURE
        )
    }

    /**
     * When PermissionUtils.canMakeSmores(LOLLIPOP_MR1) returns false, it logs and opens the
     * picker. Otherwise it checks IMAGE_PERMISSIONS: if they are held it opens the picker, and if
     * not it only requests them, without opening the picker.
     */
    fun getPickImageWithPermission() {
        if (PermissionUtils.canMakeSmores(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            if (!PermissionUtils.hasPermissions(
                    mContext,
                    *PermissionUtils.IMAGE_PERMISSIONS
                )
            ) {
                CommonUtil.PrintLogE("Permission not granted")
                // Activity.requestPermissions exists only from API 23, so on older levels nothing
                // is requested here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                    PermissionUtils.IMAGE_PERMISSIONS,
                    REQUEST_IMAGES
                )
            } else {
                pickMultiImages()
                CommonUtil.PrintLogE("Permission is granted before")
            }
        } else {
            CommonUtil.PrintLogE("SDK minimum than 23")
            pickMultiImages()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        imageReturnedIntent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // Cancelled picks and other request codes are ignored. A RESULT_OK pick must carry a
        // non-null data URI, or the `!!` throws.
        if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            var selectedImage = imageReturnedIntent!!.data!!
            var imageStream: InputStream? = null
            try {
                // A FileNotFoundException leaves imageStream null, and the next step then returns
                // early.
                imageStream = contentResolver.openInputStream(selectedImage)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // A picture that cannot be read leaves imagepath and the preview unchanged.
            yourSelectedImage = imageStream?.use { BitmapFactory.decodeStream(it) } ?: return

            // Turns the content URI into the file path that signUpPic and signUpPicSocial later
            // open as a File.
            imagepath = FileUtils.getPath(this, selectedImage)

            ivProfilePic.setImageDrawable(BitmapDrawable(resources, yourSelectedImage));


        }
    }
//endregion


    fun isValid(): Boolean {
        // Checks run in a fixed order and stop at the first failure: terms box, name, phone, mail,
        // password, confirm password, then matching. Each failing field is flagged through
        // ValidationUtils, and the terms box shows a toast instead.
        if (!cbAgreeTerms.isChecked) {
            CommonUtil.makeToast(mContext, getString(R.string.agreements))

            return false
        } else if (emptyEditText(etName)) {
            ValidationUtils.emptyValidation(
                etName,
                getString(R.string.fill_empty)
            )
            return false
        } else if (emptyEditText(etPhone)) {
            ValidationUtils.emptyValidation(
                etPhone,
                getString(R.string.fill_empty)
            )
            return false
        } else if (emptyEditText(etMail)) {
            ValidationUtils.emptyValidation(
                etMail,
                getString(R.string.fill_empty)
            )
            return false
        } else if (emptyEditText(etPassword)) {
            ValidationUtils.emptyValidation(
                etPassword,
                getString(R.string.fill_empty)
            )
            return false
        } else if (emptyEditText(etConfirmPassword)) {
            ValidationUtils.emptyValidation(
                etConfirmPassword,
                getString(R.string.fill_empty)
            )
            return false
        } else if (matchPasswords(etPassword, etConfirmPassword)) {
            ValidationUtils.emptyValidation(
                etConfirmPassword,
                getString(R.string.password_not_matches)
            )
            ValidationUtils.emptyValidation(
                etPassword,
                getString(R.string.password_not_matches)
            )
            return false
        }
        return true
    }

    private fun emptyEditText(editText: EditText): Boolean {
        // Only an exact empty string counts as empty, so a field holding only spaces passes.
        return editText.text.toString() == ""
    }

    private fun matchPasswords(password: EditText, confirmPassword: EditText): Boolean {
        // True when the two texts are not equal. The comparison is case-sensitive and does not
        // trim spaces.
        return password.text.toString() != confirmPassword.text.toString()
    }

    /**
     * Loads the country list for the given language into models and shows it in a new ListDialog
     * with flag already set to "country". The picked position is then read back against models in
     * onItemClick.
     */
    fun getCountries(lang: String) {
        showProgressDialog(getString(R.string.please_wait))

        val api = RetroWeb.client.create(ServiceApi::class.java)
        api.countries(lang)
            .enqueue(object : Callback<CountriesResponse> {
                override fun onFailure(call: Call<CountriesResponse>, t: Throwable) {
                    CommonUtil.handleException(mContext, t)
                    hideProgressDialog()
                }

                override fun onResponse(
                    call: Call<CountriesResponse>,
                    response: Response<CountriesResponse>
                ) {
                    hideProgressDialog()
                    // An unsuccessful reply closes the progress dialog and shows nothing, and
                    // models keeps its earlier value. On success, the body and its data must be
                    // non-null, as must each country's id and name.
                    if (response.isSuccessful) {
                        models = response.body()!!.data!!
                        countries = arrayListOf()
                        models.forEach {
                            countries.add(ListModel(it.id!!, it.name!!))
                        }
                        mListDialog = ListDialog(
                            mContext, this@SignUpClientActivity,
                            countries, getString(R.string.countries)
                        )
                        mListDialog.show()

                    }


                }


            })
    }

    override fun getLayoutResource(): Int {
        // The layout whose views the synthetic import binds as etName, btnRegister and the other
        // fields used above.
        return R.layout.activity_sign_up
    }

    override fun isEnableBack(): Boolean {
        // The remaining overrides return fixed settings to ParentActivity: no back action,
        // hideInputType true, no toolbar, not full screen and isRecycle false.
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }
}
