/*
 * Compresses each item of an upload request in its own coroutine on the default dispatcher, all
 * under one supervisor job that is stored in job so that one action can cancel them together.
 * Video items are handed to the model, and its returned cancel call is stored in cancelCall. Image
 * items are compressed in place, and PDF items pass through unchanged. callBack gets progress, or
 * null, together with the item's thumbnail.
 */
package com.welvavik.parkwheels.viewModels

import android.net.Uri
import com.pelrarel.base.extension.compressImageIfRequired
import com.pelrarel.base.util.WebViewEventHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal fun compressFileUploadList(
    data: WebViewEventHelper.UploadFileData,
    job: Ref.ObjectRef<Job?>,
    model: SplashViewModel,
    cancelCall: Ref.ObjectRef<(() -> Unit)?>,
    callBack: (progress: Float?, tb: String?) -> Unit,
) {
    // Each item gets its own coroutine, and job keeps a parent job covering all of them.
    val parentJob = SupervisorJob()
    // The job is stored before any child is launched, so a cancel that arrives early still reaches
    // them.
    job.element = parentJob
    data.uploadList?.forEachIndexed { index, uploadFileDetails ->
        CoroutineScope(Dispatchers.Default + parentJob).launch {
            // The thumbnail is handed over once and then released
            var base64: String? = model.getThumbLine(uploadFileDetails.result!!)
            // If the type is null, the coroutine returns without calling callBack.
            when (data.type ?: return@launch) {
                "video_capture", "video" -> {
                    // Video to compress
                    cancelCall.element = model.compressVideoIfRequired(uploadFileDetails.result!!, index, data, {
                        // Only the first progress report carries the thumbnail; later reports get
                        // null.
                        callBack(it, base64)
                        base64 = null
                    })
                }
                "image_capture", "image", "multiple_image" -> {
                    // Image to compress
                    runCatching {
                        // On failure the original result is kept, and callBack still runs.
                        uploadFileDetails.result = Uri.parse(
                            model.app.compressImageIfRequired(
                                uploadFileDetails.result?.toString(),
                                data.dimension.toFloat()
                            )
                        )
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        callBack(null, base64)
                        base64 = null
                    }
                }
                "pdf" -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        callBack(null, base64)
                        base64 = null
                    }
                }
                else -> {
                }
            }
        }
    }
    // complete() lets the parent finish once every child is done; it does not stop running
    // children.
    parentJob.complete()
}
