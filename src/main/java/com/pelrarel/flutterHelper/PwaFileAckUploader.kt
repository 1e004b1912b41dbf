/*
 * Sends a file acknowledgement through the network service and emits the awaited response.
 * fileName must not be null, or the !! throws first.
 */
package com.pelrarel.flutterHelper

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class PwaFileAckUploader(private val repository: NetworkRepository,private val fileName: String?,private val headers: HashMap<String,Any?>)
{
    suspend fun upload(collector: FlowCollector<Response<String>?>)
    {
        collector.emit(repository.networkService.uploadPwaFileAck(fileName!!,headers).await())
    }
}
