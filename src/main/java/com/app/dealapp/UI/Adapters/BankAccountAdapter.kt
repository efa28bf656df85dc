/*
 * Binds each BankAccountModel in the list to one inflated row. The row shows three account text
 * fields and a bank image loaded with Glide. A tap on the row goes to the shared item click
 * listener along with the row's position. onCreateViewHolder inflates the layout id given to the
 * constructor, so that layout must contain every view id that onBindViewHolder looks up.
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
import com.app.dealapp.models.BankAccountModel
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class BankAccountAdapter(context: Context, data: ArrayList<BankAccountModel>, layoutId: Int) : ParentRecyclerAdapter<BankAccountModel>(context, data, layoutId) {

    /**
     * Adds nothing to ParentRecyclerViewHolder. It only gives onCreateViewHolder a concrete holder
     * to return, and binding finds its views through itemView on every call.
     */
    protected inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself, while parent still
         * supplies the layout params for the row's root.
         */
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val bankAccountModel = data[position]

        holder.itemView.findViewById<TextView>(R.id.tv_iban_number).text = bankAccountModel.ipan_number
        holder.itemView.findViewById<TextView>(R.id.tv_account_number).text = bankAccountModel.account_number
        holder.itemView.findViewById<TextView>(R.id.tv_payee_name).text = bankAccountModel.benif_name

        // Loading into a recycled view makes Glide replace any request still pending for that
        // view, so a reused row does not show the previous account's image.
        Glide.with(mcontext).load(bankAccountModel.imageurl).into(holder.itemView.findViewById<CircleImageView>(R.id.civ_bank_image))
        holder.itemView.setOnClickListener {
            // The listener gets the clicked row view and the position captured when this row was
            // bound.
            itemClickListener.onItemClick(it, position)
        }

    }
}
