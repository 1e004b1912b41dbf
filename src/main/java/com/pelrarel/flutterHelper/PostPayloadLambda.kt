/*
 * Posts the payload to url through the repository and passes each emitted Result to callback. A
 * null url or payload means no request and no callback. Flow errors are only printed.
 */
package com.pelrarel.flutterHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

class PostPayloadLambda(
    private val url: String?,
    private val payload: HashMap<String, Any>?,
    private val viewModel: FlutterViewModel,
    private val callback: (Result<ResponseData>) -> Unit
) {
    suspend fun execute() {
        if (url == null || payload == null) return
        viewModel.repo.postPayloadRequestFlow(url, payload).flowOn(Dispatchers.Main)
            .catch { it.printStackTrace() }.collect { callback(it) }
    }
}
