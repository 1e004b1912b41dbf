package com.pelrarel.flutterHelper

import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.util.WebViewEventHelper

/**
 * Completion callback for an upload; a null or empty URL counts as a failed upload, and onResult
 * runs in both cases.
 */
class UploadResultHandler(
    private val uploadData: WebViewEventHelper.UploadFileData,
    private val uploadService: FileUploadService
) : (Int?, String?) -> Unit {

    override fun invoke(funcCode: Int?, url: String?) {
          /**
           * will be called after file upload task finished
           */
          fun invokeOnSuccess(uploaduRL: String?) {
              // check it upload url is not null or empty
              if (!uploaduRL.isEmptyOrNull()) {
                  // check if call back script response data not null
                  uploadData.callBackScriptResponse?.let {
                      // invoke call back script function from flutter
                      uploadService.viewModel.invokeCallBackFunction(data = it)
                      // set call back script data as null as its completed to avoid invoking multiple times for same response
                      uploadData.callBackScriptResponse = null
                  }
              }

              // guard to stop foreground service with try catch block to avoid crash if service not running
              runCatching {
                  // stop foreground service
                  uploadService.stopForeground(true)
              }
          }

          // callback to run once the upload task is finished
          val onResult = ServiceCallbackLambda(uploadService, funcCode, url, 1)

          // Only a non-empty URL delivers the pending callback script once and stops the
          // foreground service before onResult runs.
          if (url.isEmptyOrNull()) {
              // callback function to do task after upload on error
              onResult()
              return
          } else {
              // call on success function
              invokeOnSuccess(url)
              // callback function to do task after upload on success
              onResult()
          }
    }
}
