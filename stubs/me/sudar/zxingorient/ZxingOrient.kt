// Stands in for the ZxingOrient camera scanner: a scan is an intent for a result whose answer carries the text read.
package me.sudar.zxingorient

import android.app.Activity
import android.content.Intent

class ZxingOrient(private val activity: Activity?) {
    private val intent = Intent(ACTION_SCAN)

    fun setIcon(resourceId: Int) = apply { intent.putExtra("icon", resourceId) }

    fun setToolbarColor(color: String) = apply { intent.putExtra("toolbarColor", color) }

    fun setInfo(info: String) = apply { intent.putExtra("info", info) }

    fun setInfoBoxColor(color: String) = apply { intent.putExtra("infoBoxColor", color) }

    fun setVibration(vibrate: Boolean) = apply { intent.putExtra("vibration", vibrate) }

    fun initiateScan(format: String) = activity!!.startActivityForResult(intent.putExtra("format", format), REQUEST_CODE)

    companion object {
        const val ACTION_SCAN = "me.sudar.zxingorient.SCAN"
        const val EXTRA_CONTENTS = "contents"
        const val REQUEST_CODE = 0x5ca1

        @JvmStatic
        fun parseActivityResult(requestCode: Int, resultCode: Int, data: Intent?): ZxingOrientResult? {
            if (requestCode != REQUEST_CODE) return null
            return ZxingOrientResult(if (resultCode == Activity.RESULT_OK) data?.getStringExtra(EXTRA_CONTENTS) else null)
        }
    }
}

class ZxingOrientResult(val contents: String?)

object Barcode {
    const val QR_CODE = "QR_CODE"
}
