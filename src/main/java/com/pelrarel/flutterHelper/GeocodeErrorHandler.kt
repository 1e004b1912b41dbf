/*
 * Turns a failure in the address flow into an emitted Resource.Error. It uses the exception's
 * message, or "Unknown Error" when there is none.
 */
package com.pelrarel.flutterHelper

import android.location.Address
import com.pelrarel.base.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class GeocodeErrorHandler : suspend (FlowCollector<Resource<List<Address>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<List<Address>>>, cause: Throwable) {
        val message = (cause as Exception).message ?: "Unknown Error"
        collector.emit(Resource.Error(message))
    }
}
