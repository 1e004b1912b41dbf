/*
 * Requests pre-signed URLs with the token and parameters and emits the awaited response to the
 * collector. Any error passes up to the flow's collector.
 */
package com.pelrarel.flutterHelper

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class PreSignedUrlsFetcher(private val repository: NetworkRepository,private val token: String, private val params: Map<String, Any>)
{
    suspend fun fetch(collector: FlowCollector<Response<JsonObject>?>)
    {
        collector.emit(repository.networkService.getPreSignedUrls(token,params).await())
    }
}
