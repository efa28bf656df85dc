/*
 * Lists branches with their address and phone number. Unlike the other row adapters, it does not
 * forward row taps to the item click listener. Instead the map button opens a maps URL with the
 * branch's coordinates as the destination, and tapping the phone text starts a call. Both actions
 * build an Intent from the model captured at bind time and launch it through mcontext.
 */
package com.app.dealapp.UI.Adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.app.dealapp.R
import com.app.dealapp.base.ParentRecyclerAdapter
import com.app.dealapp.base.ParentRecyclerViewHolder
import com.app.dealapp.models.OfferResponse.BranchModel
import java.util.ArrayList

class BranchAdapter(context: Context, data: ArrayList<BranchModel>, layoutId: Int) : ParentRecyclerAdapter<BranchModel>(context, data, layoutId) {

    protected inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {
        val model = data[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = model.address
        holder.itemView.findViewById<TextView>(R.id.tvPhone).text = model.phone
        holder.itemView.findViewById<ImageButton>(R.id.ibMap).setOnClickListener {

            val gmmIntentUri = Uri.parse("geo:" + model.lat + "," + model.lng)
            // The coordinates are joined as "lat,lng", so lat 24.7 and lng 46.6 give a destination
            // of 24.7,46.6. ACTION_VIEW lets any app that handles this URL open it.
            var intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + model.lat + "," + model.lng))
            mcontext.startActivity(intent)

        }
        holder.itemView.findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            // ACTION_CALL places the call with no dialer step, which Android allows only when the
            // app holds the CALL_PHONE permission.
            val callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse("tel:" + model.phone)
            mcontext.startActivity(callIntent)
        }
    }
}
