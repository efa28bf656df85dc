/*
 * Binds shop entries to list rows. Each row is inflated from the layout id passed in and then
 * filled with the shop's name and address, two Glide-loaded images and a click handler that
 * reports the row's view and position to the inherited item click listener.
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
import com.app.dealapp.models.ShopResponse.ShopModel
import com.app.dealapp.utils.CommonUtil
import com.bumptech.glide.Glide
import java.util.ArrayList

open class ShopAdapter(context: Context, data: ArrayList<ShopModel>, layoutId: Int) :
    ParentRecyclerAdapter<ShopModel>(context, data, layoutId) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the layout must
        // hold tvName, tvLocation, tvBeforePrice, ivPic and civImage, or binding fails on a
        // missing view.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {
        val holder = holder as ViewHolder
        val model: ShopModel = data.get(position)
        holder.itemView.findViewById<TextView>(R.id.tvName).setText(model.name.toString())
        holder.itemView.findViewById<TextView>(R.id.tvLocation).setText(model.address.toString())
        // The listener captures the position at bind time and is replaced each time the row is
        // bound again.
        holder.itemView.setOnClickListener(View.OnClickListener {
            itemClickListener.onItemClick(
                it,
                position
            )
        })
        val tvBeforePrice =
            holder.itemView.findViewById<TextView>(R.id.tvBeforePrice)
        // This runs on every bind because recycled rows come back with whatever styling the
        // earlier bind left.
        CommonUtil.setStrokInText(tvBeforePrice)
        Glide.with(mcontext).load(model.bg_image).into(holder.itemView.findViewById<ImageView>(R.id.ivPic))
        Glide.with(mcontext).load(model.photo).into(holder.itemView.findViewById<ImageView>(R.id.civImage))
    }


    protected class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {

    }
}
