/*
 * Supplies intro pages: each IntroModel becomes one row from the given layout, with a title text
 * and an image loaded through Glide. Unlike the sibling adapters, onBindViewHolder sets no click
 * listener, so taps on these rows never reach the item click listener.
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
import com.app.dealapp.models.IntroModel
import com.bumptech.glide.Glide
import java.util.ArrayList

class IntroAdapter(context: Context, data: ArrayList<IntroModel>, layoutId: Int) : ParentRecyclerAdapter<IntroModel>(context, data, layoutId) {

    protected inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val model = data[position]

        // The title is set directly, without toString().
        holder.itemView.findViewById<TextView>(R.id.tvText).text = model.title
        // The image is loaded with mcontext rather than the row's own context, so the request
        // follows the lifecycle that mcontext belongs to.
        Glide.with(mcontext).load(model.image).into(holder.itemView.findViewById<ImageView>(R.id.ivImage))
    }
}
