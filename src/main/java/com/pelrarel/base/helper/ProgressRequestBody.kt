/*
 * Uploads a file as an OkHttp request body and reports upload progress as whole percentages.
 * writeTo copies the file to the sink in 2048-byte chunks. Each time the percentage changes, it
 * posts a ProgressUpdater to the main looper, so the listener runs on the UI thread.
 */
package com.pelrarel.base.helper

import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressRequestBody(private val file: File, private val content_type: String,private val listener: UploadCallbacks) : RequestBody() {
    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
    }

    override fun contentType(): MediaType? {
        return "$content_type/*".toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return file.length()
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        // An empty file writes no bytes and reports no progress, which also keeps the division
        // below from dividing by zero.
        if (fileLength==0L){
            return
        }
        val bufferSize = 2048
        val buffer = ByteArray(bufferSize)
        val inp : FileInputStream = file.inputStream()
        val uploadHandler = Handler(Looper.getMainLooper())
        var uploaded: Long = 0
        // Starting at -1 makes the first chunk always report, even at 0%.
        var preProgress = -1
        inp.use {
            while (true) {
                val read = inp.read(buffer)
                if (read == -1) break
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                // Integer division truncates: after 2048 of 10000 bytes, 204800 / 10000 gives 20.
                val progress  = (100 * uploaded / fileLength).toInt()
                // report on the main thread only when the percentage changes
                if (preProgress != progress){
                    uploadHandler.post(ProgressUpdater(progress, listener))
                    preProgress = progress
                }
            }
        }
    }

    companion object {
        const val DEFAULT_BUFFER_SIZE = 2048
    }
    class ProgressUpdater(private val progress: Int, private val listener: UploadCallbacks) : Runnable {
        override fun run() {
            listener.onProgressUpdate(progress)
        }
    }
}
