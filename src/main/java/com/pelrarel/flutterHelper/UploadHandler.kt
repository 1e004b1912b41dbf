/*
 * Runs on the main looper. For message 1 it starts one upload for each item of the service's
 * upload data that has both a result Uri and an upload URL, and skips items missing either. Other
 * message codes go to the default Handler.
 */
package com.pelrarel.flutterHelper

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("DuplicatedCode")
class UploadHandler(private val service: FileUploadService) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                val data = service.uploadData ?: return
                try {
                    // One handler instance is shared by every item's upload, so all progress and
                    // results report to it.
                    val finalCallBackListener = UploadResultHandler(data, service)

                    data.uploadList?.forEach { dataItem ->
                        Timber.e("Body in service = ${dataItem.body}")
                        dataItem.result?.let { uri ->
                            dataItem.uploadUrl?.let { url ->
                                GlobalScope.launch {
                                    UploadFileLambda(
                                        uri = uri,
                                        mimeType = data.contentType,
                                        paramName = data.paramName,
                                        body = dataItem.body,
                                        viewModel = service.viewModel,
                                        uploadUrl = url,
                                        callback = finalCallBackListener
                                    ).execute()
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            else -> super.handleMessage(msg)
        }
    }
}
