/*
 * Base view holder; setClickableRootView only marks a view clickable and attaches no listener.
 */
package com.app.dealapp.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ParentRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setClickableRootView(view: View) {
        view.isClickable = true
    }
}
