// Stands in for PermissionManager (not served): asks for the manifest's dangerous permissions not granted yet.
package com.karan.churi.PermissionManager

import android.app.Activity
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

abstract class PermissionManager {
    fun checkAndRequestPermissions(activity: Activity) {
        val pm = activity.packageManager
        val missing = pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
            .filter { isDangerous(pm, it) && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    private fun isDangerous(pm: PackageManager, name: String) = try {
        pm.getPermissionInfo(name, 0).protectionLevel and PermissionInfo.PROTECTION_MASK_BASE == PermissionInfo.PROTECTION_DANGEROUS
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        const val REQUEST_CODE = 100
    }
}
