/*
 * Flags an EditText with an error message and moves focus to it.
 */
package com.app.dealapp.utils

import android.widget.EditText

object ValidationUtils {
    fun emptyValidation(editText: EditText, message: String) {
        editText.error = message
        editText.requestFocus()
    }
}
