/*
 * Provides the process-wide Application. It tracks live activities, holds a shared Flutter engine
 * group and resolves a device visitor id and request id. The constructor publishes the instance
 * through the companion, and onCreate registers lifecycle callbacks that keep the activity count,
 * the current BaseActivity and the Flutter event sink up to date. Visitor data comes from
 * SharedPreferences when cached. Otherwise it comes from a client built with a Remote Config key,
 * whose success callback persists the ids, notifies the caller and forwards them to Flutter.
 */
package com.pelrarel.base.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import com.zalmeza.android.fpjs_pro.Configuration
import com.zalmeza.android.fpjs_pro.ZalmeZaFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.extension.getAndroidID
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.flutterHelper.CustomFlutterActivity
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.ui.customRunOnUiThread
import com.pelrarel.ui.getBoolean
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.plugin.common.EventChannel
import timber.log.Timber

open class BaseApplication : Application() {
    /**
     * Not assigned in this class; reading it before other code sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var intentHelper: ActionHelper.IntentHelper

    var exceptionHandler: ExceptionHandler? = null

    /**
     * Counts created minus destroyed activities; decrements stop at zero, so the value never goes
     * negative.
     */
    var activityStackCount: Int = 0

    /**
     * Holds the most recently created or resumed activity, or null when that activity is not a
     * BaseActivity; pause and destroy never clear it.
     */
    var currentActivity: BaseActivity<*>? = null

    lateinit var engines: FlutterEngineGroup

    init {
        // Runs during construction, before onCreate, so the companion accessor works as soon as
        // the Application object exists.
        instance = this
    }

    fun exceptionHandler(): ExceptionHandler? = exceptionHandler

    interface ExceptionHandler {
        fun recordException(throwable: Throwable)
        fun recordEvent(key: String, value: Any?)
        fun sendFpData(cb: () -> Unit)
    }

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityStackCount++
                currentActivity = activity as? BaseActivity<*>
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

                currentActivity = activity as? BaseActivity<*>

                // Only Flutter-hosting activities replace the sink; resuming any other activity
                // leaves the previous sink in place.
                if (activity is CustomFlutterActivity)
                    eventSink = activity.flutterState.eventSink
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activityStackCount > 0)
                    activityStackCount--

            }

        })

        // Created once per process in onCreate; engines spawned from this group share resources.
        engines = FlutterEngineGroup(this)


    }


    companion object {
        private var instance: BaseApplication? = null

        fun baseApplication(): BaseApplication {
            // Throws NullPointerException if called before the Application has been constructed.
            return instance!!
        }
    }

    var eventSink: EventChannel.EventSink? = null

    var visitorId: String? = null
        get() {
            if (field == null) {
                initVisitorId()
            }
            return field
        }

    var visitorInhouseId: String? = null
        get() {
            if (field == null) {
                initVisitorId()
            }
            return field
        }

    var requestId: String? = null

    fun getFpRequestId(): String? {
        if (requestId == null) {
            initVisitorId()
        }
        return requestId
    }

    fun initVisitorId() {
        val fileName = "park_plus_preference_file_2"
        val sharedPreferences = getSharedPreferences(fileName, Context.MODE_PRIVATE)
        // Falls back to the Android ID when no visitor id is stored, so the getter yields a value
        // even before any SDK request succeeded.
        visitorId = sharedPreferences.getString("fp_visitor_id", this.getAndroidID())
        visitorInhouseId = sharedPreferences.getString("fp_visitor_inhouse_id", "")
        requestId = sharedPreferences.getString("fp_request_id", "")
    }

    interface FpData {
        fun fingerPrintData(visitorId: String?, requestId: String?)
    }

    fun getFingerPrintData(
        fpData: FpData
    ) {
        val fileName = "park_plus_preference_file_2"
        val sharedPreferences = getSharedPreferences(fileName, Context.MODE_PRIVATE)
        // Cached path: once a visitor id is stored, fpData is called synchronously and neither
        // Remote Config nor the SDK is consulted.
        if (sharedPreferences.contains("fp_visitor_id")) {
            visitorId = sharedPreferences.getString("fp_visitor_id", this.getAndroidID())
            requestId = sharedPreferences.getString("fp_request_id", "")
            fpData.fingerPrintData(visitorId, requestId)
            return
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults to true, so a missing or unfetched flag still enables the lookup; when it is
        // false the method returns without ever calling fpData.
        val isEnabled = remoteConfig.getBoolean(key = "is_fingerprint_sdk_enabled", defaultValue = true)
        if (isEnabled) {
            try {
                var apiKey = FirebaseRemoteConfig.getInstance().getString("fingerprint_api_key")
                if (apiKey.isEmpty()) {
                    apiKey = "YOUR_FINGERPRINT_API_KEY"
                }

                val fpjsClient = ZalmeZaFactory(applicationContext)
                    .createInstance(
                        Configuration(
                            apiKey,
                            Configuration.Region.AP
                        )
                    )

                val sharedPrefs = getSharedPreferenceInstance(this)
                // The stored user id may have been written as an Int or as a Long
                val userId: Int = try {
                    sharedPrefs.getInt("USER_ID", -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sharedPrefs.getLong("USER_ID", -1L).toInt()
                }
                // Asynchronous; on error only a log line is written and fpData is never called, so
                // callers cannot count on a callback.
                fpjsClient.getVisitorId(userId.toString(), { result ->
                    visitorId = result.visitorId
                    requestId = result.requestId

                    // Persisted before fpData runs, so any later call takes the cached path and
                    // skips the SDK.
                    sharedPreferences.edit {
                        putString("fp_visitor_id", visitorId)
                        putString("fp_request_id", requestId)
                    }

                    fpData.fingerPrintData(visitorId, requestId)

                    sharedPrefs.setValue("fp_visitor_id", visitorId)
                    sharedPrefs.setValue("fp_request_id", requestId)

                    // Forwards both ids to Flutter on the UI thread, together with the stored
                    // in-house id, which defaults to an empty string.
                    customRunOnUiThread {
                        FlutterBridgeHelper.sendFingerprintData(
                            visitorId, requestId,
                            sharedPreferences.getString("fp_visitor_inhouse_id", "")
                        )
                    }
                    Timber.e("Fingerprint id = $visitorId")
                }, { error ->
                    Timber.e("Fingerprint error = req = ${error.requestId} ${error.description}")
                })
            } catch (e: Throwable) {
                // Any throwable while building the client or starting the request sets both ids to
                // this literal, without persisting it or calling fpData.
                visitorId = "--disabled--"
                requestId = "--disabled--"
            }

        }
    }
}
