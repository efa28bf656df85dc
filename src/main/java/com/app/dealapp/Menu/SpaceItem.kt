/*
 * Blank full-width spacer row whose height is set in dp.
 */
package com.app.dealapp.Menu

import android.view.View
import android.view.ViewGroup

class SpaceItem(private val spaceDp: Int) : DrawerItem<SpaceItem.ViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = View(parent.context)

        val resources = parent.context.resources

        // Converts dp to pixels and truncates, so 8 dp at density 2.5 gives 20 px. Binding changes
        // nothing, so every SpaceItem row takes the height of the first SpaceItem in the adapter's
        // list.
        val space = (spaceDp * resources.displayMetrics.density).toInt()

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space)

        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: ViewHolder) {

    }

    override fun bindViewHolderr(holder: DrawerAdapter.ViewHolder) {

    }


    class ViewHolder(itemView: View) : DrawerAdapter.ViewHolder(itemView)
}
