package com.app.dealapp.utils

import java.io.File
import java.io.FileInputStream

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(private val mFile: File, private val mListener: UploadCallbacks) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    override fun contentType(): MediaType? {
        return MediaType.parse("image/*")
    }

    override fun contentLength(): Long {
        return mFile.length()
    }

    override fun writeTo(sink: BufferedSink) {
        val total = mFile.length()
        val buffer = ByteArray(4096)
        var uploaded = 0L
        FileInputStream(mFile).use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // The division uses Long arithmetic. For a 10000-byte file the reported values are
                // 40 after 4096 bytes, 81 after 8192 and 100 after 10000.
                mListener.onProgressUpdate((100 * uploaded / total).toInt())
                read = input.read(buffer)
            }
        }
        mListener.onFinish()
    }
}
