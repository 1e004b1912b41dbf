/*
 * Runs one multipart upload through the repository's network service and emits the awaited
 * Retrofit response into the given flow collector.
 */
package com.pelrarel.flutterHelper

import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import retrofit2.Response

class GeneralResponseFetcher(private val repository: NetworkRepository,private val requestId: String?,private val contentType: String,private val timestamp: Long,private val hostUrl: String,private val params: List<MultipartBody.Part>)
{
    suspend fun fetch(collector: FlowCollector<Response<GeneralResponse>?>)
    {
        // requestId must not be null, or the !! throws before any request is sent;
        // NetworkRepository.uploadFlow's catch absorbs that throw.
        collector.emit(repository.networkService.uploadMultipart(requestId!!,contentType,timestamp,hostUrl,params).await())
    }
}
