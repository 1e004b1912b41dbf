/*
 * Forwards a web view callback's payload to the repository's getPwaFileAck flow and logs each
 * result. It returns early, with no request, when url or payload is null or empty. Errors in the
 * flow are printed and not rethrown.
 */
package com.pelrarel.flutterHelper

import com.pelrarel.base.util.WebViewEventHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber
import java.util.HashMap

class CallbackPayloadLambda(
    private val response: WebViewEventHelper.CallBackScriptResponse,
    private val viewModel: FlutterViewModel
) {
    suspend fun execute() {
        val url=response.url
        val payload=response.payload
        if(url.isNullOrEmpty() || payload.isNullOrEmpty())return
        val map = HashMap<String, Any?>()
        // Whole-number doubles are sent as integers
        payload.forEach { (key,value)->
            if(value is Double && (value-value.toInt()==0.0)){
                map[key] = value.toInt()
            }else{
                map[key] = value
            }
        }
        viewModel.repo.getPwaFileAck(url,map)
            .flowOn(Dispatchers.Main)
            .catch { it.printStackTrace() }
            .collect { Timber.e(it.toString()) }
    }
}
