/*
 * Renders question-and-answer rows whose answer can be shown or hidden by tapping either the title
 * or the arrow image. onBindViewHolder sets the title, parses the answer as HTML and starts every
 * row collapsed. The two click listeners share the same toggle logic: they switch the answer text
 * and its divider together and swap the arrow icon. The expanded state lives only in view
 * visibility, so a row that is rebound after scrolling returns to collapsed.
 */
package com.app.dealapp.UI.Adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.dealapp.R
import com.app.dealapp.base.ParentRecyclerAdapter
import com.app.dealapp.base.ParentRecyclerViewHolder
import com.app.dealapp.models.QuestionModel

import java.util.ArrayList

open class QuestionAdapter (context: Context, data: ArrayList<QuestionModel>,layoutId:Int):
        ParentRecyclerAdapter<QuestionModel>(context, data,layoutId) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {

        // The row layout is passed in by the caller and must provide itemDescriptionTitle,
        // itemDescription, view and itemDescriptionImg.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParentRecyclerViewHolder, position: Int) {

        val viewHolder = holder as ViewHolder
        val model : QuestionModel = data[position]


        // toString() on a null title yields the text "null" rather than throwing, and the same
        // holds for the answer below.
        viewHolder.itemView.findViewById<TextView>(R.id.itemDescriptionTitle).text = model.title.toString()

        // From API 24 the two-argument fromHtml with FROM_HTML_MODE_COMPACT is used, while older
        // devices only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).text =  Html.fromHtml(model.answer.toString(), Html.FROM_HTML_MODE_COMPACT)

        } else {

            viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).text = Html.fromHtml(model.answer.toString())
        }

        // Both are hidden on every bind, so a recycled holder does not keep the expanded state of
        // the row it showed before.
        viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.GONE
        viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.GONE

        viewHolder.itemView.findViewById<ImageView>(R.id.itemDescriptionImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Toggle the answer and its divider, then animate the line count
                if (viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility == View.GONE) {
                    viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE

                    viewHolder.itemView.findViewById<ImageView>(R.id.itemDescriptionImg).setImageResource(R.mipmap.drop_up)
                } else {
                    viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.GONE
                    viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.GONE

                    viewHolder.itemView.findViewById<ImageView>(R.id.itemDescriptionImg).setImageResource(R.mipmap.drop_down)
                }

                // maxLines is read and passed as the single target value, so the animator runs
                // over 200 ms from the property's current value to that same number.
                val animation = ObjectAnimator.ofInt(viewHolder.itemView.findViewById<TextView>(R.id.itemDescription), "maxLines", viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).maxLines)
                animation.duration = 200
                animation.start()
            }
        })

        viewHolder.itemView.findViewById<TextView>(R.id.itemDescriptionTitle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Toggle the answer and its divider, then animate the line count
                if (viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility == View.GONE) {
                    viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE

                    viewHolder.itemView.findViewById<ImageView>(R.id.itemDescriptionImg).setImageResource(R.mipmap.drop_up)
                } else {
                    viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).visibility = View.GONE
                    viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.GONE

                    viewHolder.itemView.findViewById<ImageView>(R.id.itemDescriptionImg).setImageResource(R.mipmap.drop_down)
                }

                val animation = ObjectAnimator.ofInt(viewHolder.itemView.findViewById<TextView>(R.id.itemDescription), "maxLines", viewHolder.itemView.findViewById<TextView>(R.id.itemDescription).maxLines)
                animation.duration = 200
                animation.start()

            }
        })

    }

    fun collapseExpandTextView() {
    }


    protected inner class ViewHolder(itemView: View): ParentRecyclerViewHolder(itemView)

}
