/*
 * Drawer row showing an icon and a title, inflated from item_option and bound by setting the
 * holder's text and image.
 */
package com.app.dealapp.Menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.dealapp.R

class SimpleItem(private val icon: Int, private val title: String) : DrawerItem<SimpleItem.ViewHolder>() {


    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val v = inflater.inflate(R.layout.item_option, parent, false)
        return ViewHolder(v)

    }


    override fun bindViewHolder(holder: ViewHolder) {

        holder.title.text = title
        holder.icon.setImageResource(icon)
    }

    override fun bindViewHolderr(holder: DrawerAdapter.ViewHolder) {
        // The cast holds because the adapter hands SimpleItem-type holders only to SimpleItem
        // instances; a holder of any other type would throw ClassCastException.
        bindViewHolder(holder as ViewHolder)
    }


    class ViewHolder(itemView: View) : DrawerAdapter.ViewHolder(itemView) {

        internal var icon: ImageView = itemView.findViewById(R.id.icon)
        internal var title: TextView = itemView.findViewById(R.id.title)

    }
}
