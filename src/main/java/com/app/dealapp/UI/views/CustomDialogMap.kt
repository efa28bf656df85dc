/*
 * Dialog anchored to the bottom of the screen that previews a shop: its photo, name and address,
 * plus a button that opens OffersPlaceActivity for that shop. The window spans the full width,
 * wraps its height and sits on a translucent black background. All views are filled once in
 * onCreate from the ShopModel.
 */
package com.app.dealapp.UI.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.dealapp.R
import com.app.dealapp.UI.Fragments.ClientFragments.OffersPlaceActivity
import com.app.dealapp.models.ShopResponse.ShopModel
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

class CustomDialogMap(internal var context: Context,
                      private var shopModel: ShopModel,
                      internal var lat: String,
                      internal var lng: String) : Dialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_map)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.BOTTOM)
        val colorDrawable:ColorDrawable = ColorDrawable(Color.BLACK)
        // Alpha runs from 0 to 255, so 180 makes the black background about 70 percent opaque.
        colorDrawable.alpha = 180
        window!!.setBackgroundDrawable(colorDrawable)

        InitViews()

    }

    private fun InitViews() {

        // Glide loads the shop photo asynchronously into the circular image view.
        Glide.with(context)
                .load(shopModel.photo)
                .into(findViewById<CircleImageView>(R.id.ivStadeImage))
        findViewById<TextView>(R.id.tvStadename).setText(shopModel.name)
        findViewById<TextView>(R.id.tvCity).setText(shopModel.address)
        findViewById<Button>(R.id.buttonViewstade).setOnClickListener {
            // The click needs the context to be an AppCompatActivity and shopModel.id to be
            // non-null; otherwise the cast or the null check throws.
            OffersPlaceActivity.startActivity(context as AppCompatActivity, shopModel.id!!)
        }

    }
}
