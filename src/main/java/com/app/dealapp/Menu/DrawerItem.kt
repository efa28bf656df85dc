/*
 * Drawer row contract: subclasses build a typed holder, and bindViewHolderr lets the adapter bind
 * one through the base holder type.
 */
package com.app.dealapp.Menu

import android.view.ViewGroup

abstract class DrawerItem<T : DrawerAdapter.ViewHolder> {

    protected var isChecked: Boolean = false

    abstract fun createViewHolder(parent: ViewGroup): T
    open abstract fun bindViewHolder(holder: T)
     abstract fun bindViewHolderr(holder: DrawerAdapter.ViewHolder)
}
