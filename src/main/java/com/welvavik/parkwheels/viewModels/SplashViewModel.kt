package com.welvavik.parkwheels.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvavik.parkwheels.repo.AppRepo
import com.pelrarel.base.util.WebViewEventHelper
import kotlinx.coroutines.launch

class SplashViewModel (private val appRepo: AppRepo) : ViewModel() {

    fun uploadPwaFileAck(data : WebViewEventHelper.CallBackScriptResponse){
        viewModelScope.launch {
            // Acks missing a url or payload are dropped without sending anything.
            if(data.url.isNullOrEmpty() || data.payload.isNullOrEmpty()) return@launch

            // Whole-number doubles are sent as ints
            val requestMap = HashMap(data.payload!!.mapValues { (_, value) ->
                if (value is Double && value - value.toInt() == 0.0) {
                    // toInt saturates, so doubles outside Int range never match and stay Double.
                    value.toInt()
                } else value
            })

            // Empty collect runs the upload and discards its results.
            appRepo.uploadPwaFileAck(data.url!!, requestMap).collect { }
        }
    }


}
