/*
 * Receives taps on list rows as the tapped view and its position.
 */
package com.app.dealapp.listners

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
