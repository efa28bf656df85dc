/*
 * Renders each OfferModel as an offer card. The card shows the name, shop address, remaining time
 * and description, a discount line, a price after the discount and a price before it, plus a photo
 * loaded with Glide. Row taps go to the item click listener with the bound position. The
 * before-price view is handed to CommonUtil.setStrokInText each time it is bound, after its text
 * is set. Labels come from string resources through mcontext, so they follow the app's locale.
 */
package com.app.dealapp.UI.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.dealapp.R
import com.app.dealapp.base.ParentRecyclerAdapter
import com.app.dealapp.base.ParentRecyclerViewHolder
import com.app.dealapp.models.OfferResponse.OfferModel
import com.app.dealapp.utils.CommonUtil
import com.bumptech.glide.Glide
import java.util.ArrayList

class CopounAdapter(context: Context, data: ArrayList<OfferModel>, layoutId: Int) : ParentRecyclerAdapter<OfferModel>(context, data, layoutId) {

    protected inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val offerModel = data[position]

        holder.itemView.findViewById<TextView>(R.id.tvName).text = offerModel.name.toString()
        holder.itemView.findViewById<TextView>(R.id.tvLocation).text = offerModel.shop_address.toString()
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = offerModel.remain_time.toString()
        // Built as label, space, value, space, percent sign: with discount_per 20 this reads as
        // the discount_by string followed by "20 %".
        holder.itemView.findViewById<TextView>(R.id.tvDiscount).text = mcontext.getString(R.string.discount_by) + " " + offerModel.discount_per + " %"
        // A final_price of 80 shows as "80" followed by a space and the currency string from
        // R.string.real.
        holder.itemView.findViewById<TextView>(R.id.tvAfterPrice).text = "" + offerModel.final_price.toString() + " " + mcontext.getString(R.string.real)
        holder.itemView.findViewById<TextView>(R.id.tvBeforePrice).text = "" + offerModel.price.toString() + " " + mcontext.getString(R.string.real)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = offerModel.description.toString()
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(it, position)
        }
        // Called on every bind, after tvBeforePrice has its text, so a recycled row gets the same
        // treatment again.
        CommonUtil.setStrokInText(holder.itemView.findViewById<TextView>(R.id.tvBeforePrice))

        // Glide's request is tied to mcontext and loads the offer photo into ivPic, replacing any
        // load still pending for that recycled view.
        Glide.with(mcontext).load(offerModel.photo).into(holder.itemView.findViewById<ImageView>(R.id.ivPic))
    }
}
