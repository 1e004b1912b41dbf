package com.welvavik.parkwheels.viewModels

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Prints the status code of a successful acknowledgement.
 */
object SplashViewModelUploadPwaFileAck : FlowCollector<Response<String>> {

    override suspend fun emit(it: Response<String>) {
        if (it.raw().isSuccessful) {
            // Failures print nothing; only a successful status code goes to standard output.
            System.out.print(it.raw().code)
        }
    }
}
