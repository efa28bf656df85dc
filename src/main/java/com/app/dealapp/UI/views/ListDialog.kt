/*
 * Dialog that shows a title and a RecyclerView of ListModel rows from the dialog_list layout.
 * onCreate builds a ListDialogsAdapter over the given items and hands it the caller's
 * OnItemClickListener, which receives the view and position of a tapped row.
 */
package com.app.dealapp.UI.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.ListDialogsAdapter
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.ListModel

import java.util.ArrayList

/**
 * A titled list of items; a tap on a row goes to the listener with the row's position.
 */
class ListDialog(
    mContext: Context,
    private val listener: OnItemClickListener,
    private val items: ArrayList<ListModel>,
    private val title: String
) : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_list)
        findViewById<TextView>(R.id.tvTitle).text = title
        val adapter = ListDialogsAdapter(context, items)
        adapter.setOnItemClickListener(listener)
        val recycler = findViewById<RecyclerView>(R.id.rvRecycle)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }
}
