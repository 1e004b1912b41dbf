/*
 * Connects web view and Flutter requests to NetworkRepository: file compression and upload,
 * presigned URL lookups, callback posting and reverse geocoding. Each public method starts its own
 * coroutine or flow. Callers get results through callbacks, a cancel action or LiveData, not
 * through return values.
 */
package com.pelrarel.flutterHelper

import android.app.Application
import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.pelrarel.base.core.BaseViewModel
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.WebViewEventHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FlutterViewModel(val app: Application, val repo: NetworkRepository) : BaseViewModel(app) {
    companion object {
        /**
         * Runs block on a new Main-dispatcher scope that is not tied to viewModelScope, so
         * clearing the view model does not cancel it.
         */
        fun FlutterViewModel.launch(block: () -> Unit) {
            CoroutineScope(Dispatchers.Main).launch { block() }
        }
    }

    /**
     * Compresses every picked item (videos through LightCompressor, images in place) and reports
     * progress as (percent, preview); a null percent means the item is ready. The returned action
     * cancels the compression and the item jobs.
     */
    fun uploadAllFiles(data: WebViewEventHelper.UploadFileData, callBack: (Float?, String?) -> Unit): () -> Unit {
        // These holders go both to the start call and to the returned cancel action, so values
        // stored in them after this method returns are still seen on cancel.
        val jobRef = Ref.ObjectRef<Job?>()
        val resultRef = Ref.ObjectRef<(() -> Unit)?>()
        startUploadAllFiles(data, jobRef, this, resultRef, FloatStringCallback(callBack))
        return cancelUploadAllFiles(resultRef, jobRef)
    }

    fun preSignedUrls(url: String?, payload: HashMap<String, Any>?, callBack: (String) -> Unit) {
        if (url == null || payload == null) return
        viewModelScope.launch {
            flow { PreSignedUrlsFetcher(repo, url, payload).fetch(this) }
                .catch { it.printStackTrace() }
                .collect { response ->
                    if (response?.isSuccessful == true) {
                        // Only a successful response whose body has a non-null presigned_url
                        // reaches callBack. Any other response is dropped without notice.
                        response.body()?.get("presigned_url")?.takeIf { !it.isJsonNull }?.asString?.let(callBack)
                    }
                }
        }
    }

    fun uploadPwaFileCallback(data: WebViewEventHelper.CallBackScriptResponse) {
        invokeCallBackFunction(data)
    }

    fun invokeCallBackFunction(data: WebViewEventHelper.CallBackScriptResponse) {
        // This is launched on a new IO scope instead of viewModelScope, so the post can outlive
        // the view model.
        CoroutineScope(Dispatchers.IO).launch { CallbackPayloadLambda(data, this@FlutterViewModel).execute() }
    }

    fun getCityFromLatLngForTrending(latitude: Double, longitude: Double): LiveData<Resource<List<Address>>> {
        return flow(ReverseGeocodeFlow(this, latitude, longitude)).catch(GeocodeErrorHandler())
            .flowOn(Dispatchers.IO).asLiveData()
    }

}
