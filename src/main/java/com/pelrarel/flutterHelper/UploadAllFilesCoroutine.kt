/*
 * Starts one background coroutine per selected file under a shared supervisor job and first turns
 * each file into a URL-encoded base64 thumbnail via Glide. Videos then go to the video compressor,
 * whose listener reports progress through the callback; images are compressed in place and pdfs
 * passed on, each reporting once on the main thread. The job and, for videos, a compression-cancel
 * action land in the caller's refs, which an action from cancelUploadAllFiles given the same refs
 * reads.
 */
package com.pelrarel.flutterHelper

import android.net.Uri
import android.os.Environment
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import com.bumptech.glide.Glide
import com.pelrarel.base.extension.compressImageIfRequired
import com.pelrarel.base.extension.encodeToBase64String
import com.pelrarel.base.util.WebViewEventHelper
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal fun startUploadAllFiles(
    data: WebViewEventHelper.UploadFileData,
    jobRef: Ref.ObjectRef<Job?>,
    repo: FlutterViewModel,
    resultRef: Ref.ObjectRef<(() -> Unit)?>,
    callback: FloatStringCallback
) = UploadAllFilesCoroutine(data, jobRef, repo, resultRef, callback).run()

private class UploadAllFilesCoroutine(
    private val data: WebViewEventHelper.UploadFileData,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val repo: FlutterViewModel,
    private val resultRef: Ref.ObjectRef<(() -> Unit)?>,
    private val callback: FloatStringCallback
) {
    fun run() {
        // A supervisor parent keeps one item's failure from cancelling its siblings.
        val parentJob = SupervisorJob()
        jobRef.element = parentJob
        data.uploadList?.forEach {
            // Each upload item gets its own coroutine under one parent job, which jobRef holds,
            // so cancelling it stops every item.
            CoroutineScope(Dispatchers.Default + parentJob).launch {
                // Requires each item to have a non-null result URI.
                val uri = it.result!!
                val androidContext = repo.app
                //image is converting into base 64......
                val conBase64: Ref.ObjectRef<String?> = Ref.ObjectRef()
                conBase64.element = try {
                    // submit() returns a future, and get() blocks this Default-dispatcher thread
                    // until the center-cropped bitmap is ready.
                    val futureTarget = Glide.with(androidContext).asBitmap().load(uri).centerCrop().submit()
                    try {
                        URLEncoder.encode(futureTarget.get().encodeToBase64String(), "UTF-8")
                    } finally {
                        // Clearing in finally releases the Glide request even if encoding throws.
                        Glide.with(androidContext).clear(futureTarget)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Any load or encode failure leaves the thumbnail null instead of failing the
                    // item.
                    null
                }

                when (data.type) {

                    "video_capture", "video" -> {
                        //video compression
                        val uri = it.result!!

                        //progress callback
                        val updatePercent = { percent: Any? ->
                            callback.invoke(percent as Float?, conBase64.element)
                            conBase64.element = null
                        }
                        // The progress lambda above nulls the thumbnail after its first call, so
                        // only the first progress update carries it.
                        try {
                            // Matches the movies location and SampleApp folder of the storage
                            // configuration; the listener gets it as source path.
                            val videoPath = Environment.DIRECTORY_MOVIES + "/SampleApp"
                            // The millisecond timestamp gives each compressed file its own name,
                            // used both as the configured video name and the listener's output
                            // path.
                            val fileName = "output-video_${System.currentTimeMillis()}.mp4"
                            VideoCompressor.start(
                                    context = androidContext,
                                    uris = arrayListOf(uri),
                                    sharedStorageConfiguration = SharedStorageConfiguration(
                                            SaveLocation.movies,
                                            "SampleApp"
                                    ),
                                    listener = VideoCompressionListener(
                                            controller = repo,
                                            callback = updatePercent,
                                            uploadData = data,
                                            sourcePath = videoPath,
                                            outputPath = fileName
                                    ),
                                    configureWith = Configuration(
                                            quality = VideoQuality.LOW,
                                            videoNames = arrayListOf(fileName),
                                    )
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // Stored even when starting compression threw, so a cancel action holding
                        // this ref still calls it before cancelling the job.
                        resultRef.element = CancelCompressionAction
                    }

                    "multiple_image", "image_capture", "image" -> {
                        try {
                            // On success the item's result is replaced by the compressed file's
                            // URI; on failure the original URI stays.
                            it.result = Uri.parse(
                                    androidContext.compressImageIfRequired(
                                            path = it.result?.toString(),
                                            size = data.dimension.toFloat()
                                    )
                            )
                        } catch (e: Throwable) {
                        }
                        // Delivered on the main thread with a null progress value, and the
                        // thumbnail is dropped after sending.
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.invoke(null, conBase64.element)
                            conBase64.element = null
                        }
                    }

                    "pdf" -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.invoke(null, conBase64.element)
                            conBase64.element = null
                        }
                    }

                }


            }
        }
        // complete() lets the parent finish once all children finish; cancelling it meanwhile
        // still stops them.
        parentJob.complete()
    }
}
