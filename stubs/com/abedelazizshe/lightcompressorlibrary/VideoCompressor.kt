// Stand-in for LightCompressor's VideoCompressor. No video codec runs here: each source is copied
// unchanged into shared storage (<saveAt>/<subFolderName>/<videoName>), reporting start, progress by
// bytes copied, success with the output path, failure when the source cannot be read, and cancel.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object VideoCompressor {

    private var job: Job? = null

    @Volatile
    var isRunning = false
        private set

    @JvmOverloads
    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean = false,
        sharedStorageConfiguration: SharedStorageConfiguration? = null,
        appSpecificStorageConfiguration: Any? = null,
        configureWith: Configuration,
        listener: CompressionListener
    ) {
        // This stub ignores isStreamable and appSpecificStorageConfiguration and uses only
        // videoNames from configureWith, so output always goes to public shared storage.
        // LightCompressor instead uses these arguments: it can save to app-specific storage and
        // can make the output streamable.
        job = CoroutineScope(Dispatchers.IO).launch {
            isRunning = true
            uris.forEachIndexed { index, uri ->
                listener.onStart(index)
                val name = configureWith.videoNames.getOrNull(index) ?: "video_$index.mp4"
                val folder = when (sharedStorageConfiguration?.saveAt) {
                    SaveLocation.pictures -> Environment.DIRECTORY_PICTURES
                    SaveLocation.downloads -> Environment.DIRECTORY_DOWNLOADS
                    else -> Environment.DIRECTORY_MOVIES
                }
                val dir = File(Environment.getExternalStoragePublicDirectory(folder), sharedStorageConfiguration?.subFolderName ?: "")
                val out = File(dir, name)
                try {
                    val input = context.contentResolver.openInputStream(uri)
                        ?: throw IllegalArgumentException("cannot read $uri")
                    val total = runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull()?.takeIf { it > 0 }
                    dir.mkdirs()
                    var copied = 0L
                    input.use { src ->
                        out.outputStream().use { dst ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                if (!isActive) {
                                    listener.onCancelled(index)
                                    out.delete()
                                    isRunning = false
                                    return@launch
                                }
                                val n = src.read(buffer)
                                if (n < 0) break
                                dst.write(buffer, 0, n)
                                copied += n
                                total?.let { listener.onProgress(index, copied * 100f / it) }
                            }
                        }
                    }
                    listener.onProgress(index, 100f)
                    listener.onSuccess(index, out.length(), out.path)
                } catch (e: Exception) {
                    out.delete()
                    listener.onFailure(index, e.message ?: "compression failed")
                }
            }
            isRunning = false
        }
    }

    fun cancel() {
        job?.cancel()
        isRunning = false
    }
}
