/*
 * Shows each CityModel's name as one row, inflated from the layout id the caller passes in. A tap
 * on a row calls the item click listener with the tapped view and that row's position, so the
 * caller can read the picked city back from its own list.
 */
package com.app.dealapp.UI.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.dealapp.R
import com.app.dealapp.base.ParentRecyclerAdapter
import com.app.dealapp.base.ParentRecyclerViewHolder
import com.app.dealapp.models.CountriesResponse.CityModel
import java.util.ArrayList

class CityAdapter(context: Context, data: ArrayList<CityModel>, layoutId: Int) : ParentRecyclerAdapter<CityModel>(context, data, layoutId) {

    protected inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val model = data[position]

        // toString() turns the name into text; a null name would be shown as the word null.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = model.name.toString()
        // The listener is set again on each bind, so a reused row reports the position it
        // currently shows.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(it, position)
        }

    }
}
