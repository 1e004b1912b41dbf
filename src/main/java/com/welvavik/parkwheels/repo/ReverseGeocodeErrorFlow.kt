/*
 * Turns a reverse-geocoding failure into one Resource.Error, using "Unknown Error" when the
 * message is null.
 */
package com.welvavik.parkwheels.repo

import com.pelrarel.base.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<Resource<T>>.reverseGeocodeErrorFlow(
    e: Throwable,
) {
    emit(Resource.Error((e as Exception).message ?: "Unknown Error"))
}
