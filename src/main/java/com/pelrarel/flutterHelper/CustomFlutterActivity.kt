/*
 * Hosts a Flutter screen in an Android activity and connects it to native features: permission
 * checks and requests, app and notification settings pages, started activities, location
 * resolution, file uploads and a scanner screen. The engine, method channel and event sink all
 * come from the lazily built flutterState. onCreate puts the engine into FlutterEngineCache under
 * engineId, and onDestroy removes it. Native events reach Dart through sendPwaEvent as JSON maps
 * tagged with "type". Requests that finish in a later system callback keep their reply target in
 * fields or maps keyed by request code. onActivityResult, onRequestPermissionsResult or onResume
 * then matches each result by its code and answers it.
 */
package com.pelrarel.flutterHelper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.location.Address
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ResolvableApiException
import com.moengage.inapp.MoEInAppHelper
import com.pelrarel.base.R
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.FlutterActivityResultRegistry
import com.pelrarel.base.helper.PermissionHelperUtil
import com.pelrarel.base.helper.PermissionTypeModel
import com.pelrarel.base.util.PermissionHelper
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.WebEventHelper
import com.pelrarel.base.util.WebViewEventHelper
import com.pelrarel.base.util.toJson
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Several WebEventHelper hooks below have empty bodies. The hooks that do work forward to
 * sendPwaEvent, the view model or the request-code bookkeeping.
 */
class CustomFlutterActivity : FlutterActivity(), DIAware, WebEventHelper {

    /**
     * Built from this activity. registerLauncher registers contracts on it under keys made from
     * requestCodeCounter.
     */
    private val activityResultRegistry = FlutterActivityResultRegistry(this)
    /**
     * One counter is shared by registerLauncher, launch, permission, multiplePermission and the
     * settings flow in checkPermissions, so their codes differ from each other within one
     * instance. It starts at 0. The three registrations in init take 0, 1 and 2, so the first
     * launch or permission request gets 3.
     */
    private val requestCodeCounter = AtomicInteger()
    /**
     * Passed to startResolutionForResult and matched in onActivityResult to route the outcome to
     * resolutionCallback.
     */
    private val resolutionRequestCode: Int = 200

    /**
     * Filled by launch under its request code. onActivityResult invokes the entry with an
     * ActivityResult and then removes it.
     */
    private val launchCallbacks =  hashMapOf<Int, (ActivityResult) -> Unit>()
    /**
     * Filled by permission and multiplePermission. onRequestPermissionsResult reaches this map
     * only when no earlier branch claimed the code, then removes the entry before invoking it.
     */
    private val permissionCallbacks =  hashMapOf<Int, (Boolean) -> Unit>()

    companion object{

        var pendingRequestCode = 0

        // Maps a type name sent from Dart to its model: name, manifest permission and a request
        // code from 11001 to 11006. For example, "audio" gives RECORD_AUDIO with code 11005.
        // Unknown names give null, and callers then skip that type without adding it to the status
        // map.
        fun getPermissionTypeModel(type: String): PermissionTypeModel? {
            return when (type) {
                "camera" -> PermissionTypeModel(
                    "camera",
                    Manifest.permission.CAMERA,
                    11001
                )

                "audio" -> PermissionTypeModel(
                    type,
                    Manifest.permission.RECORD_AUDIO,
                    11005
                )

                "video" -> PermissionTypeModel(
                    type,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    11006
                )

                "contact" -> PermissionTypeModel(
                    "contact",
                    Manifest.permission.READ_CONTACTS,
                    11002
                )

                "notifications" -> PermissionTypeModel(
                    "notifications",
                    Manifest.permission.POST_NOTIFICATIONS,
                    11003
                )

                "location" -> PermissionTypeModel(
                    "location",
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    11004
                )

                else -> null
            }
        }

        const val engineIdKey: String = "flutter_engine_id"
        // onNewIntent reads this extra; a non-empty value triggers a relaunch.
        const val extraPayloadDataKey: String = "extra_payload_data"

        // Uses a safe cast, so a value that is not a Throwable is logged with a null throwable and
        // only the fixed message.
        fun logThrowable(throwable: Any?) {
            Timber.e(throwable as? Throwable, "Custom flutter activity state error")
        }

        // A null result makes this a no-op. Any Throwable thrown by success is printed instead of
        // propagating, so callers can reply without their own guard.
        fun replyResult(result: Result?, value: Any?) {
            try {
                result?.success(value)
            } catch (e: Throwable){
                e.printStackTrace()
            }
        }
    }

    /**
     * These three registrations consume counter values 0 to 2 before any other request code is
     * handed out.
     */
    init {
        registerLauncher(ActivityResultContracts.RequestPermission()) { granted ->
        }
        registerLauncher(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        }
        registerLauncher(ActivityResultContracts.StartActivityForResult()) { result ->
        }
    }

    /**
     * Writes "type" into the caller's map, so the map passed in is changed. For example,
     * okayAndCloseScreen sends {"close": true, "type": "pwa_event_data"}. The event is sent only
     * while Dart has a listener, that is, when selfRef was set by onListen and not yet cleared by
     * onCancel. Otherwise it is logged and dropped.
     */
    fun sendPwaEvent(type: String, map: HashMap<String, Any?>) {
        map["type"] = type
        // This local name shadows the property and holds the current EventSink, or null.
        val flutterState = flutterState.selfRef
        if (flutterState != null) {
            flutterState.success(map.toJson())
        } else {
            Timber.e("Custom flutter activity events before init $map")
        }
    }

    /**
     * Created on first access and shared by engine lookup, channel setup, back handling and event
     * sending. The cast throws ClassCastException if the provider returns anything other than a
     * BufferedEventSink.
     */
    internal val flutterState: BufferedEventSink by lazy {
        FlutterEngineProvider(this, 0)() as BufferedEventSink
    }

    internal val engineId: String by lazy {
        // The intent extra takes priority. "flutter_engine" is used only when the extra is
        // absent. The same id is used to put the engine into the cache and to remove it.
        FlutterEngineProvider(this, 1)() as String
    }

    /**
     * Passed when starting the scanner and matched in onActivityResult to answer fastagResult.
     */
    private val barcodeRequestCode: Int = 993

    /**
     * Each startResolutionForResult call replaces this, so only the latest caller hears the
     * outcome. The default does nothing.
     */
    private var resolutionCallback: (Int) -> Unit = { }
    /**
     * Set by openAppSettings and the notification branch of checkPermissions. onActivityResult
     * compares it only while it is not null.
     */
    private var settingsRequestCode: Int? = -1
    /**
     * Run by onActivityResult when the returning code equals settingsRequestCode.
     */
    private var settingsCallback: (() -> Unit)? = {}
    /**
     * Reply target for the scanner screen, answered with a barcode and status map when that screen
     * returns.
     */
    private var fastagResult: Result? = null
    /**
     * Reply target shared by the multi-permission, notification and settings flows. Each handler
     * that consumes it sets it to null first, so a later handler finds nothing to answer.
     */
    private var pendingPermissionResult: Result? = null
    /**
     * Matched against the returning request code in onActivityResult and
     * onRequestPermissionsResult. Both places clear it together with pendingPermissionResult.
     */
    private var pendingPermission: PermissionTypeModel? = null
    /**
     * Gets the first look at permission and activity results and is dropped once it reports it
     * handled one.
     */
    private var permissionHelperUtil: PermissionHelperUtil? = null
    /**
     * Status per permission type, waiting for resolvePendingPermissions to re-check the entries
     * not yet granted.
     */
    private var pendingPermissionResults: HashMap<String, String>? = null

    /**
     * Built lazily, so the module importer runs only when viewModel is first resolved.
     */
    @Suppress
    override val di: DI = DI.lazy(init = DiModuleImporter(this@CustomFlutterActivity))

    override fun getInitialWebUrl(): String {
        return ""
    }

    override fun registerForResult(helper: PermissionHelperUtil) {
        this.permissionHelperUtil = helper
    }

    override fun okayAndCloseScreen() {
        sendPwaEvent("pwa_event_data", hashMapOf("close" to true))
    }

    override fun showFabBackBtn(title: String?) {
    }

    override fun hideFabBackBtn() {
    }

    override fun manageAppBarEvent(color: String?) {
    }

    override fun handleHeader(value: String?) {
    }

    override fun changeStatusBarColor(color: String?) {
    }

    override fun getPwTimeStamp(): Long = System.currentTimeMillis()

    /**
     * Resolved from di on first use. In onCreate this happens when connectionLiveData is observed.
     */
    private val viewModel: FlutterViewModel by di.instance()

    override fun getLifeCycleScope(callback: (LifecycleCoroutineScope) -> Unit) {
        callback.invoke(lifecycleScope)
    }

    /**
     * Returns the function that uploadAllFiles returns. Progress and result come back through
     * callBack.
     */
    override fun compressFileIfRequired(
        data: WebViewEventHelper.UploadFileData,
        callBack: (Float?, String?) -> Unit
    ): () -> Unit =
        viewModel.uploadAllFiles(data, callBack)

    override fun getPreSignedUrls(
        url: String?,
        payload: HashMap<String, Any>?,
        callBack: (String) -> Unit
    ) {
        viewModel.preSignedUrls(url, payload, callBack)
    }

    override fun uploadPwaFileAck(data: WebViewEventHelper.CallBackScriptResponse) {
        viewModel.uploadPwaFileCallback(data)
    }

    /**
     * Runs no JavaScript here. A non-empty script is forwarded to Dart as a pwa_event_data event
     * carrying the script and controller tag. Empty scripts send nothing.
     */
    override fun evaluateJavascript(script: String, controller: String?, result: ValueCallback<String>?) {
        script.let {
            if (it.isEmpty()) null else it
        }?.let {
            sendPwaEvent(
                "pwa_event_data", hashMapOf(
                    "callback_script" to it,
                    "controller_tag" to controller
                )
            )
        }
    }

    override fun storeURLChangeScript(script: String) {
    }

    override fun getCityFromLatLngForTrending(
        latitude: Double,
        longitude: Double
    ): LiveData<Resource<List<Address>>> {
        return viewModel.getCityFromLatLngForTrending(latitude, longitude)
    }

    /**
     * Stores the callback before starting resolution. onActivityResult later passes RESULT_OK, or
     * RESULT_CANCELED for any other result code.
     */
    override fun startResolutionForResult(
        resolvableApiException: ResolvableApiException,
        onResult: (Int) -> Unit
    ) {
        resolutionCallback = onResult
        resolvableApiException.startResolutionForResult(
            this,
            resolutionRequestCode
        )
    }

    /**
     * The callback is stored under a fresh code and removed when onRequestPermissionsResult
     * handles that code. It receives true only when every requested permission was granted.
     */
    override fun permission(permission: String, callBack: (Boolean) -> Unit) {
        val requestCode = requestCodeCounter.getAndIncrement()
        permissionCallbacks[requestCode] = callBack
        requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * Uses the same callback map as permission. The callback gets true only if grantResults is
     * non-empty and every entry is granted.
     */
    override fun multiplePermission(permission: Array<String>, callBack: (Boolean) -> Unit) {
        val requestCode = requestCodeCounter.getAndIncrement()
        permissionCallbacks[requestCode] = callBack
        requestPermissions(permission, requestCode)
    }

    /**
     * Keys look like "activity_rq#0". The number comes from the shared counter, so each key is
     * distinct.
     */
    private fun <I, O> registerLauncher(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>) {
        val requestKey = "activity_rq#${requestCodeCounter.getAndIncrement()}"
        activityResultRegistry.register(requestKey, this, contract, callback)
    }

    /**
     * Stores the Result for onActivityResult. Title and button are added only when non-null. The
     * reply is a map with "status" (true only for RESULT_OK) and "barcode" when that is non-empty.
     * For example, RESULT_OK with an empty barcode gives {"status": true}.
     */
    fun openFastagScanner(title: String?, button: String?, result: Result) {
        fastagResult = result
        val intent = ActionHelper.openActivateFastagActivity()
        intent.putExtra("remove_back_button", false)
        intent.putExtra("scanOnly", true)
        title?.let{
            intent.putExtra("title", title)
        }
        button?.let{
            intent.putExtra("button", button)
        }
        startActivityForResult(intent, barcodeRequestCode)
    }

    /**
     * Opens this app's details page in system settings. With both a code and a callback, that code
     * is used and onActivityResult runs the callback on return. Otherwise the launch uses
     * pendingPermission's code, such as 11004 for location, so the return goes to the
     * pendingPermission branch. With neither, nothing is launched, but the two settings fields are
     * still overwritten.
     */
    override fun openAppSettings(requestCode: Int?, callBack: (() -> Unit)?) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName)
        settingsRequestCode = requestCode
        settingsCallback = callBack
        if (requestCode != null && callBack != null) {
            startActivityForResult(intent, requestCode)
        } else {
            pendingPermission?.let {
                startActivityForResult(intent, it.requestCode)
            }
        }
    }

    /**
     * The result reaches onResult through the launchCallbacks lookup in onActivityResult.
     */
    override fun launch(intent: Intent, onResult: (ActivityResult) -> Unit) {
        val requestCode = requestCodeCounter.getAndIncrement()
        launchCallbacks[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    /**
     * Tries the scanner, resolution, settings and pendingPermission branches in that order, and at
     * most one of them runs. After that, launchCallbacks and permissionHelperUtil are checked for
     * every code, whichever branch ran.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // failures while dispatching results are ignored
        runCatching {
                if (requestCode == barcodeRequestCode) {
                    val map = hashMapOf<String, Any?>()
                    data?.getStringExtra("barcode")?.let{
                        if (it.isNotEmpty()) it else null
                    }
                        ?.let {
                            map.put("barcode", it)
                        }
                    map.put("status", resultCode == Activity.RESULT_OK)
                    replyResult(fastagResult, map)
                } else if (requestCode == resolutionRequestCode) {
                    if (resultCode == RESULT_OK) {
                        resolutionCallback.invoke(RESULT_OK)
                    } else {
                        resolutionCallback.invoke(RESULT_CANCELED)
                    }
                } else if (settingsRequestCode != null && requestCode == settingsRequestCode) {
                    settingsCallback?.invoke()
                } else {
                    pendingPermission?.let {
                        if (it.requestCode == requestCode) {
                            val result = pendingPermissionResult
                            pendingPermissionResult = null
                            pendingPermission = null
                            // Below API 33 a notifications entry counts as granted without a
                            // check. For other cases, a granted permission gives
                            // "permission_granted". A missing permission picks its label from
                            // shouldShowRequestPermissionRationale: for example, location not
                            // granted with rationale false gives "permission_denied".
                            val status = if ((it.name != "notifications" || android.os.Build.VERSION.SDK_INT >= 33) &&
                                ContextCompat.checkSelfPermission(
                                    this,
                                    it.permission
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                if (it.permission.let { perm ->
                                        shouldShowRequestPermissionRationale(
                                            perm
                                        )
                                    }) "permission_permanently_denied" else "permission_denied"
                            } else {
                                "permission_granted"
                            }
                            replyResult(result, status)
                        }
                    }
                }
            // The callback is invoked first and its entry removed afterwards.
            if (launchCallbacks.containsKey(requestCode)) {
                launchCallbacks[requestCode]?.invoke(ActivityResult(resultCode, data))
                launchCallbacks.remove(requestCode)
            }
            // Sees every result, and stops receiving results once it returns true.
            permissionHelperUtil?.let {
                if(it.onActivityResult(this, requestCode, resultCode, data)){
                    permissionHelperUtil = null
                }
            }
            }
        }

    /**
     * With no Dart listener attached, the activity finishes directly instead of passing the back
     * press to Flutter.
     */
    override fun onBackPressed() {
        if(flutterState.selfRef == null){
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Prefers the engine from flutterState, so the cached engine is reused. The superclass creates
     * one only when that engine is null.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return flutterState.engine ?: super.provideFlutterEngine(context)
    }

    /**
     * Clears the method handler before removing the engine from the cache under the same engineId
     * that onCreate used.
     */
    override fun onDestroy() {
        Timber.e("Custom flutter activity onDestroy() $engineId")
        flutterState.channel.apply {
            setMethodCallHandler(null)
        }
        FlutterEngineCache.getInstance().remove(engineId)
        super.onDestroy()
    }

    override fun detachFromFlutterEngine() {
        super.detachFromFlutterEngine()
        Timber.e("Custom flutter activity onPreEngineRestart() $engineId")
    }

    /**
     * A non-empty payload restarts this screen in a fresh task with the same intent and finishes
     * the current instance. super.onNewIntent still runs in every case.
     */
    override fun onNewIntent(intent: Intent) {
        Timber.e("onNewIntent")
        val data = intent.getStringExtra(extraPayloadDataKey)?.let {
            if(it.isNotEmpty()) it else null
        }

        data?.let{
            Timber.e("intent data = $it")
            intent.putExtra(extraPayloadDataKey, it)
            intent.apply{
                // Assigning flags replaces any flags the intent already had before NEW_TASK is
                // added.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            finish()
        }
        super.onNewIntent(intent)
    }

    /**
     * The engine is cached only if this id has no entry yet, and this happens before
     * super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if(!FlutterEngineCache.getInstance().contains(engineId)){
            FlutterEngineCache.getInstance().put(engineId, flutterState.engine)
        }
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        Timber.e("Custom flutter activity onCreate() $engineId")

        // On API 30 and above, picks the display mode with the highest refresh rate above 60. For
        // example, modes at 60 and 120 select the 120 mode. If no mode exceeds 60, the id stays 0,
        // which LayoutParams treats as no preference.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            try {
                // display can be null here. The resulting exception is caught by the catch below,
                // along with any other failure.
                val mDisplayModes = display!!.supportedModes

                val lp = window.attributes
                var maxRefresh = 60f
                var maxRefreshId = 0
                for (i in mDisplayModes.indices) {
                    val displayMode = mDisplayModes[i]
                    if (maxRefresh < displayMode.refreshRate) {
                        maxRefresh = displayMode.refreshRate
                        maxRefreshId = displayMode.modeId
                    }
                }
                lp.preferredDisplayModeId = maxRefreshId // Setting preferred display id to max refresh mode id found
                Log.i("TAG", String.format("%f", maxRefresh)) // Logging new refresh value for debug
                window.attributes = lp
            } catch (e: Exception) {
                Timber.e("error setting refresh rate")
            }
        }
        (this.application as? BaseApplication)?.eventSink = flutterState.eventSink

        // Connectivity changes are observed only while this activity's lifecycle is active.
        viewModel.connectionLiveData.observe(this, ConnectivityObserver())

        // The method channel and the event stream both use flutterState's engine, so they share
        // its dart executor.
        with(flutterState){
            channel.setMethodCallHandler(object : FlutterChannelUtil.MethodCallHandlerImpl() {
                override fun getActivity(): CustomFlutterActivity = this@CustomFlutterActivity
            })
            // Dart subscribes on this channel name. onListen and onCancel set and clear the
            // selfRef that sendPwaEvent checks.
            EventChannel(this.engine.dartExecutor, "flutter_event_channel").setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    // Dart first gets the request headers, the stored credentials and the app data,
                    // then the events kept while it was not listening.
                    events?.let { sink ->
                        val preferences = FlutterBridgeHelper.sharedPrefs
                        sink.success(FlutterBridgeHelper.buildHeaders().toJson())
                        sink.success(hashMapOf<String, Any?>(
                            "type" to "credentials",
                            "auth_token" to "${preferences?.getString("auth_token", "")}",
                            "refresh_token" to "${preferences?.getString("refresh_token", "")}",
                            "refresh_token_url" to "${preferences?.getString("refresh_token_url", "")}",
                            "user_id" to "${preferences?.getInt("USER_ID", -1)}",
                            "user_mobile_number" to "${preferences?.getString("user_mobile_no", "")}"
                        ).toJson())
                        sink.success(FlutterBridgeHelper.buildExtraData(false).apply { this["type"] = "extra_data" }.toJson())
                    }
                    // selfRef is set only after the initial messages, so those messages always
                    // arrive first. Until then, sendPwaEvent only logs.
                    selfRef = events
                }

                override fun onCancel(arguments: Any?) {
                    selfRef = null
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MoEInAppHelper.getInstance().onConfigurationChanged()
    }

    override fun onStart() {
        super.onStart()
        MoEInAppHelper.getInstance().showInApp(this)
    }

    /**
     * A pending Result after returning to the screen is first offered to
     * resolvePendingPermissions. If that has no status map to resolve, the notification path
     * re-reads POST_NOTIFICATIONS, with any failure swallowed.
     */
    override fun onResume() {
        Timber.e("Custom flutter activity onResume() ${engineId}")
        super.onResume()
        if (pendingPermissionResult != null) {
            if (!resolvePendingPermissions()) {
                runCatching {
                    onNotificationPermissionResult(null)
                }
            }
        }
    }

    override fun onPause() {
        Timber.e("Custom flutter activity onPause() ${engineId}")
        super.onPause()
    }

    override fun onStop() {
        Timber.e("Custom flutter activity onStop() ${engineId}")
        super.onStop()
    }

    /**
     * permissionHelperUtil is checked first and stops all other handling when it returns true. The
     * remaining branches are checked in order, and unmatched codes fall through to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        permissionHelperUtil?.let {
            if(it.onRequestPermissionsResult(this, requestCode, permissions, grantResults)){
                permissionHelperUtil = null
                return
            }
        }
        // 10098 is the code checkPermissions uses when several denied permissions are requested at
        // once.
        if (requestCode == 10098) {
            resolvePendingPermissions()
        } else if (requestCode == 10097 && permissions.firstOrNull() == Manifest.permission.POST_NOTIFICATIONS) {
            onNotificationPermissionResult(grantResults)
        } else if(pendingPermission != null && pendingPermissionResult != null && requestCode == pendingPermission?.requestCode && permissions.firstOrNull() == pendingPermission?.permission){
            val pendingPermissionResult = pendingPermissionResult
            val pendingPermission = pendingPermission
            this.pendingPermissionResult = null
            this.pendingPermission = null
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
                replyResult(pendingPermissionResult, "permission_granted")
            else
                replyResult(
                    pendingPermissionResult,
                    if (pendingPermission?.permission?.let { shouldShowRequestPermissionRationale(it) }
                            ?: false)
                        "permission_permanently_denied" else
                        "permission_denied"
                )
        } else if(permissionCallbacks.containsKey(requestCode)) {
            val callback = permissionCallbacks[requestCode]
            // An empty grantResults array gives false.
            val result = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            permissionCallbacks.remove(requestCode)
            callback?.invoke(result)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Accepts either a "permission_types" list or a single "permission_type", and builds a status
     * map for the known types. The map is returned as is when all are granted, when "event" is
     * "ask", or when openSettings is true. Otherwise denied types are requested, or permanently
     * denied ones are sent to settings. Example: ["camera","location"] with only location denied
     * calls permission for ACCESS_FINE_LOCATION and replies {camera, location} with location
     * re-checked.
     */
    fun checkPermissions(result: Result, methodCall: MethodCall, openSettings: Boolean) {
        val pValue =
            methodCall.argument<List<String>>("permission_types") ?: methodCall.argument<String>(
                "permission_type"
            )
                ?.let { listOf(it) }

        pValue?.takeIf{
            it.isNotEmpty()
        }?.apply {
            val map = hashMapOf<String, String>()
            var isAllPermissionGranted = true
            this.forEach {permissionType ->
                permissionType.apply {
                    // Unknown types are left out of the map and do not affect
                    // isAllPermissionGranted.
                    getPermissionTypeModel(permissionType)?.let { model ->
                        PermissionHelper().checkPermissionStatus(activity, model.permission).let {status ->
                            if(status != "permission_granted") isAllPermissionGranted = false
                            map[permissionType] = status
                        }
                    }
                }
            }
            if(!isAllPermissionGranted && methodCall.argument<String?>("event") != "ask" && !openSettings){
                // Holds only the entries whose status is exactly "permission_denied".
                val allPermissionsDenied = map.filter{ it.value == "permission_denied" }.takeIf{ it.isNotEmpty() }
                if(allPermissionsDenied != null) {
                    val model = allPermissionsDenied.keys.mapNotNull { getPermissionTypeModel(it) }
                    val permissionStringArray = model.map { it.permission }.toTypedArray()

                    // A single denied permission goes through permission(), whose callback re-reads
                    // its status into the map and replies. Several denied permissions share code
                    // 10098 and are re-checked in resolvePendingPermissions.
                    if (permissionStringArray.size == 1) {
                        permission(permissionStringArray.first()) {
                            map[allPermissionsDenied.keys.first()] = PermissionHelper().checkPermissionStatus(activity, permissionStringArray.first())
                            replyResult(result, map)
                        }
                    } else {
                        pendingPermissionResults = map
                        pendingPermissionResult = result
                        requestPermissions(
                            permissionStringArray,
                            10098
                        )
                    }
                } else {
                    // Reached when some type is not granted but none has the plain denied status.
                    pendingPermissionResults = map
                    pendingPermissionResult = result
                    val settingsTypes = map.filter{ it.value == "permission_permanently_denied" }.takeIf{ it.isNotEmpty() }?.keys
                    val newRequestCode = requestCodeCounter.getAndIncrement()
                    // Only when the first permanently denied key is notifications does this open
                    // the notification settings page. On return, settingsCallback calls
                    // checkPermissions again with openSettings true, which replies with the fresh
                    // map.
                    if(settingsTypes?.firstOrNull() == "notifications") {
                        val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                        settingsRequestCode = newRequestCode
                        settingsCallback = {
                            checkPermissions(result, methodCall, true)
                        }
                        startActivityForResult(intent, newRequestCode)
                    } else if (settingsTypes != null) {
                        // Stores the first permanently denied type that maps to a model, then
                        // opens app settings. The same re-check runs on return.
                        pendingPermission = settingsTypes.firstNotNullOfOrNull{ getPermissionTypeModel(it) }
                        openAppSettings(newRequestCode) {
                            checkPermissions(result, methodCall, true)
                        }
                    } else {
                        // Reached when no status is plain or permanently denied.
                        replyResult(result, "permission_type or permission_types's list is required")
                    }
                }
            } else {
                replyResult(result, map)
            }
        } ?: replyResult(result, "permission_type or permission_types's list is required")
    }

    /**
     * Returns at once if nothing is pending. A null grantResults (from onResume) skips the granted
     * branch and re-reads the permission. Below API 33 that re-read counts as
     * "permission_granted".
     */
    private fun onNotificationPermissionResult(grantResults: IntArray?) {
        val pendingPermissionResult = pendingPermissionResult ?: return
        this.pendingPermissionResult = null
        if (grantResults?.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            replyResult(pendingPermissionResult, "permission_granted")
        else
            replyResult(
                pendingPermissionResult,
                if (android.os.Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
                        "permission_permanently_denied" else
                        "permission_denied" else
                    "permission_granted"
            )
    }

    /**
     * Does work only when both a Result and a status map are pending, and clears both before
     * replying. filter copies the non-granted entries first, so writing new statuses into
     * pendingResult does not change the map being iterated. The same map, updated, is the reply.
     */
    private fun resolvePendingPermissions(): Boolean {
        val result = pendingPermissionResult
        val pendingResult = pendingPermissionResults
        if (result != null && pendingResult != null) {
            pendingPermissionResult = null
            pendingPermissionResults = null
            pendingResult.filter{ it.value != "permission_granted" }.forEach { entry ->
                getPermissionTypeModel(entry.key)?.let { model ->
                    pendingResult[entry.key] = PermissionHelper().checkPermissionStatus(activity, model.permission)
                }
            }
            replyResult(result, pendingResult)
            return true
        }
        return false
    }
}
