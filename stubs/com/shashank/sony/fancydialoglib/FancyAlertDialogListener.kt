// Stands in for FancyAlertDialog's button listener (not served); DialogUtil shows the dialog.
package com.shashank.sony.fancydialoglib

fun interface FancyAlertDialogListener {
    fun OnClick()
}
