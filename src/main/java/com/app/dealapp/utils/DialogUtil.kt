/*
 * Builds and shows AlertDialogs from strings and callbacks. showFancyDialog takes
 * FancyAlertDialogListener callbacks but shows a plain AlertDialog, and each button calls its
 * listener's OnClick.
 */
package com.app.dealapp.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.app.dealapp.R
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener

object DialogUtil {
    fun showFancyDialog(
        activity: Activity,
        title: String,
        message: String,
        negativeText: String,
        positiveText: String,
        icon: Int,
        onPositive: FancyAlertDialogListener,
        onNegative: FancyAlertDialogListener
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setIcon(icon)
            .setPositiveButton(positiveText) { _, _ -> onPositive.OnClick() }
            .setNegativeButton(negativeText) { _, _ -> onNegative.OnClick() }
            .show()
    }

    /**
     * Returns the dialog after it is already shown, so callers can dismiss it later. The only
     * button is labelled with R.string.ok.
     */
    fun showAlertDialog(context: Context, message: String, listener: DialogInterface.OnClickListener): AlertDialog {
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok, listener)
            .show()
    }
}
