/*
 * Shows each BillModel as a row with its number and date, inflated from the layout id the caller
 * passes in. onBindViewHolder looks each view up by id on every bind, and a tap on a row is passed
 * to the item click listener with the bound position.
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
import com.app.dealapp.models.BillsResponse.BillModel
import java.util.ArrayList

class BillsAdapter(context: Context, data: ArrayList<BillModel>, layoutId: Int) : ParentRecyclerAdapter<BillModel>(context, data, layoutId) {

    protected inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val billModel = data[position]

        // The id must be non-null here: the !! assertion throws a NullPointerException while
        // binding if it is missing, and otherwise the number is shown as text.
        holder.itemView.findViewById<TextView>(R.id.tvBillNumber).text = billModel.id!!.toString()
        holder.itemView.findViewById<TextView>(R.id.tvBillDate).text = billModel.date
        // Re-set on every bind, so a recycled row reports its newest position.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(it, position)
        }

    }
}
