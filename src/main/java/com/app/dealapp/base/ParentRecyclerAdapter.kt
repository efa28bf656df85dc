package com.app.dealapp.base

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.app.dealapp.listners.OnItemClickListener

import java.util.ArrayList

abstract class ParentRecyclerAdapter<T>(
    val mcontext: Context,
    val data: ArrayList<T>,
    val layoutId: Int = 0
) : RecyclerView.Adapter<ParentRecyclerViewHolder>() {

    lateinit var itemClickListener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Refills the list the screen passed in, so the screen's own list stays in step with the rows.
     */
    fun updateAll(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }
}
