// Stands in for the full-screen image viewer (not served): a full-screen Dialog showing the image at the start position, loaded by Glide.
package com.stfalcon.frescoimageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageViewer {
    class Builder<T>(private val context: Context, private val images: List<T>) {
        private var start = 0
        private var hideStatusBar = true

        fun setStartPosition(position: Int) = apply { start = position }

        fun hideStatusBar(hide: Boolean) = apply { hideStatusBar = hide }

        fun allowZooming(allow: Boolean) = this

        fun allowSwipeToDismiss(allow: Boolean) = this

        fun show() {
            val image = ImageView(context)
            image.contentDescription = images[start].toString()
            val theme = if (hideStatusBar) android.R.style.Theme_Black_NoTitleBar_Fullscreen else android.R.style.Theme_Black_NoTitleBar
            Dialog(context, theme).apply { setContentView(image) }.show()
            Glide.with(context).load(images[start]).into(image)
        }
    }
}
