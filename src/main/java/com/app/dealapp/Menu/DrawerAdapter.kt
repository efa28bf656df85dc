/*
 * Drives a RecyclerView drawer from a fixed list of DrawerItem objects, each of which builds and
 * binds its own row. At construction the adapter assigns one view type per item class.
 * RecyclerView then asks for a position's type, the item registered for that type creates the
 * holder, and the item at each position binds it. Selection is only forwarded to an optional
 * listener.
 */
package com.app.dealapp.Menu

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

class DrawerAdapter(private val items: List<DrawerItem<*>>) : RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {

    /**
     * Keys are item classes: for items [SimpleItem, SpaceItem, SimpleItem] this holds SimpleItem→0
     * and SpaceItem→1.
     */
    private val viewTypes: HashMap<Class<out DrawerItem<*>>, Int>
    private val holderFactories: SparseArray<DrawerItem<*>>
    private var listener: OnItemSelectedListener? = null

    init {
        viewTypes = HashMap<Class<out DrawerItem<*>>, Int>()
        holderFactories = SparseArray()

        processViewTypes()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val holder: ViewHolder = holderFactories.get(viewType).createViewHolder(parent)
        // The back-reference lets a holder reach this adapter, for example its setSelected.
        holder.adapter = this

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        items[position].bindViewHolderr(holder)
    }

    override fun getItemCount(): Int {

        return items.size
    }

    override fun getItemViewType(position: Int): Int {

        // The !! holds because the constructor registered every item's class; positions 0, 1 and 2
        // of the example above yield types 0, 1 and 0.
        return viewTypes.get(items[position].javaClass)!!
    }

    // One view type per item class; the first item of each class serves as its holder factory
    private fun processViewTypes() {

        var type = 0
        for (item in items) {
            if (!viewTypes.containsKey(item.javaClass)) {
                viewTypes.put(item.javaClass, type)
                holderFactories.put(type, item)
                type++;
            }
        }
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var adapter: DrawerAdapter? = null

    }

     interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    fun setSelected(position: Int) {

        if (listener != null)
            listener!!.onItemSelected(position)
    }

    fun setListener(listener: OnItemSelectedListener) {

        this.listener = listener

    }

}
