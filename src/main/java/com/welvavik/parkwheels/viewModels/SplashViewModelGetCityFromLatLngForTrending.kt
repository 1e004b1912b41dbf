package com.welvavik.parkwheels.viewModels

import android.location.Address
import androidx.lifecycle.MutableLiveData
import com.pelrarel.base.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every address lookup result to the given live data.
 */
class SplashViewModelGetCityFromLatLngForTrending(private val addressLiveData: MutableLiveData<Resource<List<Address>>>) : FlowCollector<Resource<List<Address>>> {

    override suspend fun emit(it: Resource<List<Address>>) {
        // Loading and error states also replace the value; LiveData.setValue must run on the main
        // thread.
        addressLiveData.value = it
    }

}
