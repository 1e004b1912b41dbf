package com.pelrarel.flutterHelper

import com.pelrarel.ui.customRunOnUiThread

class ServiceCallbackLambda(
    private val service: FileUploadService,
    private val code: Int?,
    private val message: String?,
    private val mode: Int
) : () -> Unit {
    /**
     * Mode 0 calls the handler on the current thread.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                try {
                    // A null uploadCallback does nothing. The handler's exceptions are only printed.
                    service.uploadCallback?.invoke(code, message)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Any other mode re-posts the callback to the UI thread
            else -> customRunOnUiThread(ServiceCallbackLambda(service, code, message, 0))
        }

    }
}
