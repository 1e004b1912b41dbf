// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served): downloads the URL into
// dirPath/fileName on a background thread and reports completion or the error on the main thread.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object PRDownloader {
    private val ids = AtomicInteger()
    internal val executor = Executors.newCachedThreadPool()
    internal val main = Handler(Looper.getMainLooper())

    /**
     * Empty here, ignoring both arguments; PRDownloader stores the config and sets up its request
     * queue.
     */
    @JvmStatic
    fun initialize(context: Context, config: PRDownloaderConfig) {
    }

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String): DownloadRequestBuilder =
        DownloadRequestBuilder(url, dirPath, fileName)

    internal fun nextId() = ids.incrementAndGet()
}

// Settings for the downloader; this stand-in keeps no download database, so there is nothing to set.
class PRDownloaderConfig private constructor() {
    class Builder {
        /**
         * Ignored here; in PRDownloader this flag enables the database that lets downloads resume.
         */
        fun setDatabaseEnabled(enabled: Boolean): Builder = this
        fun build(): PRDownloaderConfig = PRDownloaderConfig()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build(): DownloadRequest = DownloadRequest(url, dirPath, fileName)
}

class DownloadRequest(val url: String, val dirPath: String, val fileName: String) {
    fun start(listener: OnDownloadListener): Int {
        // Ids here just count up; PRDownloader derives them from url, dirPath and fileName.
        val id = PRDownloader.nextId()
        PRDownloader.executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    val code = connection.responseCode
                    if (code !in 200..299) {
                        PRDownloader.main.post { listener.onError(Error(isServerError = true, responseCode = code, serverErrorMessage = connection.responseMessage)) }
                        return@execute
                    }
                    File(dirPath).mkdirs()
                    connection.inputStream.use { input -> File(dirPath, fileName).outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
                PRDownloader.main.post { listener.onDownloadComplete() }
            } catch (e: Exception) {
                PRDownloader.main.post { listener.onError(Error(isConnectionError = true, connectionException = e)) }
            }
        }
        return id
    }
}

class Error(
    var isServerError: Boolean = false,
    var isConnectionError: Boolean = false,
    var responseCode: Int = 0,
    var serverErrorMessage: String? = null,
    var connectionException: Throwable? = null
)
