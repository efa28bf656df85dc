/*
 * Binds BillModel entries into rows of a caller-chosen layout, showing bill number, date, status
 * and end date, and tints the status text by its value. The holder keeps no view fields, so each
 * bind looks up its TextViews with findViewById on the row. A tap anywhere on the row goes to the
 * base adapter's itemClickListener with the position.
 */
package com.app.dealapp.UI.Adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.dealapp.R
import com.app.dealapp.base.ParentRecyclerAdapter
import com.app.dealapp.base.ParentRecyclerViewHolder
import com.app.dealapp.models.BillsResponse.BillModel

import java.util.ArrayList

@Suppress("DEPRECATION")
open class PaidCouponsAdapter (context: Context, data: ArrayList<BillModel>, layoutId:Int) :
        ParentRecyclerAdapter<BillModel>(context, data,layoutId)
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {

        // The layout comes from the constructor, so any row layout used with this adapter must
        // contain tvBillNumber, tvBillDate, tvCouponStatus and tvBillEndDate.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val viewHolder = holder as ViewHolder
        val model : BillModel = data[position]


        // id must be non-null for every bill, because !! throws during binding otherwise.
        viewHolder.itemView.findViewById<TextView>(R.id.tvBillNumber).text = model.id!!.toString()

        viewHolder.itemView.findViewById<TextView>(R.id.tvBillDate).text = model.date

        viewHolder.itemView.findViewById<TextView>(R.id.tvCouponStatus).text = model.type

        viewHolder.itemView.findViewById<TextView>(R.id.tvBillEndDate).text = model.end_date


        // Status coloring: used / active / anything else
        try {

            // type is compared with both the Arabic and the English label. A null type gets the
            // third color, so a recycled row does not keep the color of its last bill.
            if (model.type == "تم الاستخدام" || model.type == "Used")
            {
                viewHolder.itemView.findViewById<TextView>(R.id.tvCouponStatus).setTextColor(Color.parseColor("#F5B23D"))
            }
            else if (model.type == "فعال" || model.type == "Active")
            {
                viewHolder.itemView.findViewById<TextView>(R.id.tvCouponStatus).setTextColor(Color.parseColor("#579F2B"))
            }
            else
            {
                viewHolder.itemView.findViewById<TextView>(R.id.tvCouponStatus).setTextColor(Color.parseColor("#EC3C1A"))
            }
        }
        catch (e :Exception){}

        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // itemClickListener must be set before a row is tapped. The reported position is
                // the one from this bind.
                itemClickListener!!.onItemClick(view,position)
            }

        })

    }

    /**
     * Adds no fields, so onBindViewHolder can cast the holder to this adapter's own type and then
     * find every view through itemView.
     */
    protected inner class ViewHolder(itemView: View): ParentRecyclerViewHolder(itemView)





}
