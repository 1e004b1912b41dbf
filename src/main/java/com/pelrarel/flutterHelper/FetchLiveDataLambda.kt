/*
 * Reverse-geocodes the two coordinates through the repository on the IO dispatcher and posts the
 * result to the given LiveData. On error the stack trace is printed and nothing is posted.
 */
package com.pelrarel.flutterHelper

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FetchLiveDataLambda(
    private val viewModel: FlutterViewModel,
    private val valueA: Double,
    private val valueB: Double,
    private val liveData: MutableLiveData<LocationResponse>
) {
    suspend fun execute() {
        flow { emit(viewModel.repo.reverseGeocode(valueA, valueB)) }
            .flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .collect { liveData.postValue(it) }
    }
}
