/*
 * Declares what a screen hosting a web view must provide to web-event handling: header and
 * back-button control, JavaScript evaluation, file upload and compression, permission and
 * activity-result requests, location lookup, settings and status-bar changes, plus access to its
 * context, activity and lifecycle scope. Several methods deliver their results through callback
 * parameters instead of return values.
 */
package com.pelrarel.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.pelrarel.base.helper.PermissionHelperUtil

interface WebEventHelper {
    fun uploadPwaFileAck(data: WebViewEventHelper.CallBackScriptResponse)
    fun handleHeader(backBtnData: String?)
    fun showFabBackBtn(url: String?)
    fun hideFabBackBtn()
    fun getPreSignedUrls(url: String?, payload: HashMap<String, Any>?, function: (String) -> Unit)
    /**
     * Reports progress and state through the callback and also hands a function value back to the
     * caller.
     */
    fun compressFileIfRequired(data: WebViewEventHelper.UploadFileData, callBack: (progress: Float?, state: String?) -> Unit): () -> Unit
    fun evaluateJavascript(script: String, controllerTag: String?, resultCallback: ValueCallback<String>?)
    fun multiplePermission(permission: Array<String>, function: (Boolean) -> Unit)
    fun permission(permission: String, function: (Boolean) -> Unit)
    fun registerForResult(helper: PermissionHelperUtil)
    fun startResolutionForResult(resolvableApiException: ResolvableApiException, function: (Int) -> Unit)
    fun storeURLChangeScript(script: String)
    fun manageAppBarEvent(data: String?)
    fun okayAndCloseScreen()
    /**
     * Returns an observable LiveData wrapping the looked-up addresses in a Resource.
     */
    fun getCityFromLatLngForTrending(lat: Double, lng: Double): LiveData<Resource<List<Address>>>
    fun launch(intent: Intent, function: (it: ActivityResult) -> Unit)
    /**
     * Passes the scope to the supplied lambda instead of returning it.
     */
    fun getLifeCycleScope(scope: (scope: LifecycleCoroutineScope) -> Unit)
    fun openAppSettings(requestCode: Int?, callback: (() -> Unit)?)
    fun changeStatusBarColor(content: String?)

    fun getContext(): Context
    fun getActivity(): Activity
    fun getInitialWebUrl(): String
    fun getPwTimeStamp(): Long
}
