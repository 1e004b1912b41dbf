package com.welvavik.parkwheels.viewModels

import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Reports the upload result message, or null on failure, to the callback.
 */
class SplashViewModelUploadPwaFileCollector(private val function: (Int?, String?) -> Unit) : FlowCollector<Response<String>> {

    override suspend fun emit(value: Response<String>) {
        if (value.raw().isSuccessful) {
            // Progress is null here, so callers can tell a result from a progress update.
            function(null, "Success: " + Gson().toJson(value.body()))
        } else {
            function(null, null)
        }
    }
}
