/*
 * Full-screen dialog that cannot be cancelled and shows one coupon from the given model: its QR
 * image, shop and client names, code, status, dates, quantity and prices. onCreate sets up the
 * window and then fills every view once from the model. The close icon dismisses the dialog, and
 * the coupon button opens CouponDetailsActivity for the coupon's offer.
 */
package com.app.dealapp.UI.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.CouponDetailsActivity
import com.app.dealapp.models.CouponDetailsResoponse.CouponDetailsModel
import com.app.dealapp.utils.CommonUtil
import com.bumptech.glide.Glide

class CouponDetailsDialog(internal var mContext: Context, var model: CouponDetailsModel) : Dialog(mContext) {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_coupon_details)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setGravity(Gravity.CENTER)
        // Back presses and outside taps do nothing, so the close icon is the only way to dismiss
        // the dialog.
        setCancelable(false)
        initializeComponents()


    }

    private fun initializeComponents() {
        Glide.with(mContext)
                .load(model.QR)
                .into(findViewById<ImageView>(R.id.ivCouponQr))
        findViewById<TextView>(R.id.tvShopName).setText(model.shop_name)
        // The label and the value are joined with a colon, so a label "Name" and a client_name "A"
        // give "Name:A".
        findViewById<TextView>(R.id.tvClientName).setText(mContext.resources.getString(R.string.client_name)+":"+model.client_name)
        // Unlike the client line, no separator is added here, so the code follows the
        // coupon_number string directly.
        findViewById<TextView>(R.id.tvCouponCode).setText(mContext.resources.getString(R.string.coupon_number)+model.code)
        findViewById<TextView>(R.id.tvOfferDesc).setText(model.content)
        findViewById<TextView>(R.id.tvCouponStatus).setText(model.type)
        findViewById<TextView>(R.id.tvBuyDate).setText(model.pay_date)
        findViewById<TextView>(R.id.tvUsageDate).setText(model.use_date)
        // These four numeric fields are forced non-null, so a null in any of them throws
        // NullPointerException during onCreate.
        findViewById<TextView>(R.id.tvQuantity).setText(model.quantity!!.toString())
        findViewById<TextView>(R.id.tvBeforeDiscount).setText(model.price!!.toString())
        findViewById<TextView>(R.id.tvDiscountPercentage).setText(model.discount_per!!.toString())
        findViewById<TextView>(R.id.tvAfterDiscount).setText(model.total_price!!.toString())
        // Styles the pre-discount price view after its text has been set.
        CommonUtil.setStrokInText(findViewById<TextView>(R.id.tvBeforeDiscount))

        findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btnCopoun).setOnClickListener {
            // The dialog's context must be an AppCompatActivity and offer_id must be non-null,
            // otherwise the click throws.
            CouponDetailsActivity.startActivity(mContext as AppCompatActivity, model.offer_id!!)
        }


    }
}
