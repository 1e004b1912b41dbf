/*
 * Exposes upload API calls as cold flows and offers reverse geocoding through a weakly held
 * context. A request is made only when its flow is collected. uploadFlow and getPwaFileAck
 * delegate to small fetcher classes that each emit a single awaited response.
 */
package com.pelrarel.flutterHelper

import android.content.Context
import android.location.Geocoder
import com.pelrarel.base.core.BaseRepo
import com.pelrarel.models.GeneralResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import retrofit2.Response

class NetworkRepository(val networkService: UploadApi,private val context: WeakReference<Context>): BaseRepo(context)
{
    fun uploadFlow(url: String?, contentType: String, contentLength: Long, host: String, parts: List<MultipartBody.Part>): Flow<Response<GeneralResponse>?> {
        // The upstream runs on Main. Any failure, including a null url, is printed and ends the
        // flow without an emission.
        return flow<Response<GeneralResponse>?> { GeneralResponseFetcher(this@NetworkRepository,url,contentType,contentLength,host, parts).fetch(this) }.flowOn(Dispatchers.Main).catch { cause: Throwable -> StackTracePrinter(1, cause).print() }
    }

    fun getPwaFileAck(url: String, body: HashMap<String, Any?>): Flow<Response<String>?> {
        // This flow has no catch, so a failed request or a null-safe violation reaches the
        // collector.
        return flow<Response<String>?> { PwaFileAckUploader(this@NetworkRepository, url, body).upload(this) }
    }

    fun postPayloadRequestFlow(url: String, payload: HashMap<String, Any>): Flow<Result<ResponseData>> {
        return flow {
            // The flow emits one success holding the status code and body; exceptions propagate
            // instead of becoming Result.failure.
            val response = networkService.uploadPwaFileAck(url, payload).await()
            emit(Result.success(ResponseData(response.code(), response.body())))
        }
    }

    @Suppress("DEPRECATION")
    fun reverseGeocode(latitude: Double, longitude: Double): LocationResponse {
        // Throws if the context has already been cleared from the weak reference.
        val geocoder = Geocoder(context.get() ?: throw IllegalStateException("context cleared"))
        // Asks for at most one address, and a null result becomes an empty list.
        return LocationResponse(geocoder.getFromLocation(latitude, longitude, 1).orEmpty())
    }
}
