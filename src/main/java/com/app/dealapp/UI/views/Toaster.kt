/*
 * Wraps a context so callers can show long-duration toasts from plain text.
 */
package com.app.dealapp.UI.views

import android.content.Context
import android.widget.Toast

class Toaster(private val mContext: Context) {
    fun makeToast(text: String) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show()
    }
}
