package com.welvavik.parkwheels.viewModels

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Passes the pre-signed url of a successful response, or null on failure, to the callback.
 */
class SplashViewModelPreSignedUrlsCollector(private val function: (String?) -> Unit) : FlowCollector<Response<JsonObject>> {

    override suspend fun emit(value: Response<JsonObject>) {
        // Success is judged by the raw HTTP status (2xx), and the body is only read then.
        if (value.raw().isSuccessful) {
            function(value.body()?.get("presigned_url")?.takeUnless { it.isJsonNull }?.asString)
        } else {
            function(null)
        }
    }

}
