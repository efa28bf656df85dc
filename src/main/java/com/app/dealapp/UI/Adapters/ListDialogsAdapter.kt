/*
 * Shows a list of ListModel names as single-text rows for a dialog, with row backgrounds
 * alternating by position. The base ParentRecyclerAdapter supplies data, mcontext and
 * itemClickListener. onCreateViewHolder inflates a fixed row layout into a ListAdapter holder,
 * onBindViewHolder fills it, and a tap on the title goes to the listener with the row position.
 */
package com.app.dealapp.UI.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.dealapp.R
import com.app.dealapp.base.ParentRecyclerAdapter
import com.app.dealapp.base.ParentRecyclerViewHolder
import com.app.dealapp.models.ListModel

import java.util.ArrayList

class ListDialogsAdapter(context: Context, data: ArrayList<ListModel>) :
    ParentRecyclerAdapter<ListModel>(context, data) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_dialog_list_row,
                parent,
                false
        )

        return ListAdapter(view)
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val listAdapter = holder as ListAdapter
        val listModel = data[position]
        listAdapter.tv_row_title.text = listModel.name

        // Even positions get colorWhite and odd positions get colorAccent, so positions 0, 1 and 2
        // come out white, accent and white.
        if (position % 2 == 0)
            listAdapter.tv_row_title.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.colorWhite))
        else
            listAdapter.tv_row_title.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.colorAccent))

        listAdapter.tv_row_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A listener must be set before any title is tapped, because !! throws otherwise.
                // The position passed on is the one captured when this row was bound.
                itemClickListener!!.onItemClick(view,position)
            }

        })
    }

    protected inner class ListAdapter(itemView: View): ParentRecyclerViewHolder(itemView) {

        var tv_row_title: TextView

        init {

            setClickableRootView(itemView)
            tv_row_title = itemView.findViewById(R.id.tv_row_title)
        }
    }


}
