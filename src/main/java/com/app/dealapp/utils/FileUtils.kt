package com.app.dealapp.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import java.io.File

object FileUtils {
    /**
     * A file URI gives its own path. Other content is copied into the cache, and the copy's path is
     * returned.
     */
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path!!
        val file = File(context.cacheDir, "picked_image")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }
}
