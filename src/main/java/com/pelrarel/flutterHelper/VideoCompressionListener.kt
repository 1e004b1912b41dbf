/*
 * Turns compression events for one upload into tasks launched through the view model. Start passes
 * 1 and cancel passes 0 to ZeroArgCallback. Failure launches UploadCleanupAction with both paths,
 * success launches CompressionSuccessTask, and progress is forwarded only at multiples of ten
 * percent.
 */
package com.pelrarel.flutterHelper

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.pelrarel.flutterHelper.FlutterViewModel.Companion.launch
import com.pelrarel.base.util.WebViewEventHelper
import timber.log.Timber

class VideoCompressionListener(
    private val controller: FlutterViewModel,
    private val callback: CompressionProgressCallback,
    private val uploadData: WebViewEventHelper.UploadFileData,
    private val sourcePath: String,
    private val outputPath: String
) : CompressionListener {

    /**
     * Starting at -1 means the first report, even 0, counts as a change.
     */
    private var lastPercent: Int = -1

    override fun onCancelled(index: Int) {
        println("CompressionListener: onCancelled:")
        controller.launch(ZeroArgCallback(callback, 0))
    }

    override fun onFailure(index: Int, failureMessage: String) {
        println("CompressionListener: onFailure: :$failureMessage")
        controller.launch(UploadCleanupAction(controller, sourcePath, outputPath, uploadData, index, callback))
    }

    override fun onProgress(index: Int, progress: Float) {
        // The value is truncated, so 10.2 and then 10.9 both give 10. Only the first is forwarded,
        // with its raw value 10.2.
        val percent = progress.toInt()
        if (lastPercent != percent) {
            lastPercent = percent
            if (percent % 10 == 0) {
                controller.launch(ProgressNotifier(callback, progress))
            }
        }
    }

    override fun onSuccess(index: Int, size: Long, resultPath: String?) {
        Timber.e("CompressionListener: onSuccess: :${resultPath}")
        controller.launch(CompressionSuccessTask(uploadData, index, resultPath, callback))
    }

    override fun onStart(index: Int) {
        println("CompressionListener: onStart:")
        controller.launch(ZeroArgCallback(callback, 1))
    }
}
