// Stands in for PermissionManager (not served): asks for the manifest's permissions not granted yet
// (on a phone, normal ones are granted at install, so only the dangerous ones remain).
package com.karan.churi.PermissionManager

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

abstract class PermissionManager {
    fun checkAndRequestPermissions(activity: Activity) {
        val pm = activity.packageManager
        val missing = pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
            .filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 100
    }
}
