/*
 * Builds what native code hands to the Flutter side. That covers event payloads posted as JSON
 * through the application's event sink, a headers map of app, device and user details, a map of
 * remote config values, and intents that open CustomFlutterActivity on a cached-engine id. Events
 * go out through sendEvent, which copies the payload, stamps a type key and drops the event when
 * no sink exists yet. Senders such as sendFingerprintData therefore lose anything sent before
 * Flutter attaches. One preferences instance, fetched when the object first initialises, backs the
 * builders.
 */
package com.pelrarel.flutterHelper

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import com.appsflyer.AppsFlyerLib
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.extension.getCityFromSharedPref
import com.pelrarel.base.extension.getClientIdFromSharedPref
import com.pelrarel.base.extension.getClientSecretFromSharedPref
import com.pelrarel.base.extension.getCurrentUserLatLng
import com.pelrarel.base.extension.getPinCodeFromSharedPref
import com.pelrarel.base.extension.getScreenHeightFromSharedPref
import com.pelrarel.base.extension.getScreenWidthFromSharedPref
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.extension.getIMEIForAvailableDevices
import com.pelrarel.base.util.getDeviceName
import com.pelrarel.base.util.getOsName
import androidx.core.content.pm.PackageInfoCompat
import com.pelrarel.base.util.toJson
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import timber.log.Timber

object FlutterBridgeHelper {

    /**
     * Nullable, so every read below needs a fallback: app_detail_data_key becomes null and
     * device-id an empty string when it is missing.
     */
    val sharedPrefs: SharedPreferences? = getSharedPreferenceInstance(AppProvider.getInstance().app)

    var eventSink: MethodChannel.Result? = null

    /**
     * The application's event sink (Dart's event channel through the current Flutter screen).
     */
    fun getPlatformEventSinkInstance(): EventChannel.EventSink? =
        (AppProvider.getInstance().app.applicationContext as? BaseApplication)?.eventSink

    /**
     * Copies the caller's map with type added, then posts it as JSON to the application's
     * eventSink. With no sink, the event is logged by key and dropped, not queued.
     */
    fun sendEvent(type: String, eventData: Map<String, Any?>) {
        val data = HashMap(eventData)
        var eventSent:Boolean =  false;
        // Only the keys are logged, values may hold credentials.
        Timber.d("event data - ${data.keys}")
        // Set after the copy, so it replaces any type key in eventData, e.g. {type: a, x: 1} sent
        // with type b goes out as {type: b, x: 1}.
        data["type"] = type
        Timber.e("Data in EngineBindingsDelegate 1: ${data.keys}")
        // Sending needs the application context to be a BaseApplication; any other context leaves
        // eventSent false.
        var baseApplication = (AppProvider.getInstance()
            .app.applicationContext) as? BaseApplication
        if (baseApplication != null) {
            var appEventSink = baseApplication.eventSink;
            if(appEventSink !=null){
                // Dart receives one JSON string, not a map.
                appEventSink!!.success(data.toJson())
                eventSent = true;
            }
        }
        if(eventSent == false){
            Timber.e("Events before flutter init "+data.keys)
        }
    }

    /**
     * Returns the stored app_detail_data_key string only when cache is true ('' if never stored),
     * and always a REMOTE_CONFIG map.
     */
    fun buildExtraData(cache: Boolean): HashMap<String, Any?> {
        val data: HashMap<String, Any?> = hashMapOf()
        if (cache) {
            data["app_detail_data_key"] = sharedPrefs?.getString(
                "app_detail_data_key",
                ""
            )
        }
        Timber.v("APP_DETAIL_DATA_KEY getextradata - ${data["app_detail_data_key"]}")
        val nativeFlutterChooserMethod =
            FirebaseRemoteConfig.getInstance()
                .getString("native_flutter_chooser_v2")
        val cardConsentUserData =
            FirebaseRemoteConfig.getInstance()
                .getString("card_user_consent_data")
        // Firebase's getLong gives 0 for a key with no value, so toast_data then carries 0.
        val userErrorCodeRange =
            FirebaseRemoteConfig.getInstance()
                .getLong("min_error_code_range")
        val disableDueToPath =
            FirebaseRemoteConfig.getInstance()
                .getBoolean("remote_disable_api_path_new")
        val cacheConfig =
            FirebaseRemoteConfig.getInstance()
                .getString("cache_config")
        // The fixed entries use their own keys: native_flutter_chooser holds
        // native_flutter_chooser_v2's value, and toast_data nests a Long and a Boolean rather than
        // strings.
        val remoteConfigData = hashMapOf(
            "native_flutter_chooser" to nativeFlutterChooserMethod,
            "card_user_consent_data" to cardConsentUserData,
            "toast_data" to hashMapOf(
                "min_error_code_range" to userErrorCodeRange,
                "disable_api_path" to disableDueToPath
            ),
            "cache_config" to cacheConfig
        )
        // Every key from getAll is then added as a string at the top level. A defined
        // min_error_code_range therefore appears twice, as a Long inside toast_data and as text
        // here, and a cache_config key overwrites the entry above with the same text.
        FirebaseRemoteConfig.getInstance().all.iterator().forEach {
            remoteConfigData[it.key] = (it.value as FirebaseRemoteConfigValueImpl).asString()
            Timber.e(
                "getExtraData ${it.key} = ${
                    (it.value as FirebaseRemoteConfigValueImpl).asString()
                }"
            )
        }
        data["REMOTE_CONFIG"] = remoteConfigData
        return data
    }

    /**
     * Only names an engine id for CustomFlutterActivity; this method neither creates nor caches
     * that engine.
     */
    fun createRedirectIntent(redirectData: Map<String, Any?>, context: Context): Intent {
        val extraData = HashMap(redirectData)
        // Post-increment: with pendingRequestCode at 3 the id is flutter_engine3 and the counter
        // moves to 4, so successive calls get distinct ids.
        val engineId = "flutter_engine${CustomFlutterActivity.pendingRequestCode++}"
        val intent = FlutterActivity.CachedEngineIntentBuilder(
            CustomFlutterActivity::class.java, engineId
        )
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .build(context)

        // Also stored under engineIdKey, so the activity can read the id back from its extras.
        intent.putExtra(CustomFlutterActivity.engineIdKey, engineId)
        // Overrides any type taken from the caller's map before it is serialised.
        extraData["type"] = "redirection"
        // E.g. {page: x} is sent as the JSON of {page: x, type: redirection}.
        intent.putExtra(CustomFlutterActivity.extraPayloadDataKey, extraData.toJson())

        return intent
    }

    /**
     * Returns {type: headers, data: {...}}; each call reads preferences, package info, fingerprint
     * ids and location again rather than caching them.
     */
    fun buildHeaders(): HashMap<String, Any?> {
        // Empty both when the key is missing and when preferences are unavailable.
        val fUid = sharedPrefs?.getString("device_id", "") ?: ""
        val data: HashMap<String, Any?> = hashMapOf()
        data["type"] = "headers"
        // lat and long are empty when no location is stored, otherwise the coordinate as text,
        // e.g. 12.5 becomes "12.5".
        data["data"] = hashMapOf(
            "content-type" to "application/json",
            "version-name" to (AppProvider.getInstance().app.applicationContext)
                .getVersionName(),
            "appsflyer-id" to AppsFlyerLib.getInstance()
                .getAppsFlyerUID(AppProvider.getInstance().app.applicationContext)
                .orEmpty(),
            "version-code" to (AppProvider.getInstance().app.applicationContext)
                .getVersionCode().toString(),
            "platform" to "android",
            "Screen-Height" to (AppProvider.getInstance().app.getScreenHeightFromSharedPref()).toString(),
            "Screen-Width" to (AppProvider.getInstance().app.getScreenWidthFromSharedPref()).toString(),
            "device-brand" to Build.MANUFACTURER,
            "device-name" to getDeviceName(),
            "device-model" to Build.MODEL,
            "os-name" to getOsName(),
            "os-version" to Build.VERSION.RELEASE,
            "client-secret" to (AppProvider.getInstance().app.getClientSecretFromSharedPref()).toString(),
            "client-id" to (AppProvider.getInstance().app.getClientIdFromSharedPref()).toString(),
            "imei" to getIMEIForAvailableDevices((AppProvider.getInstance().app).applicationContext),
            "device-id" to fUid,
            "device-unique-id" to (BaseApplication.baseApplication().visitorId)
                .orEmpty(),
            "psk" to (BaseApplication.baseApplication().visitorInhouseId)
                .orEmpty(),
            "device-request-id" to (BaseApplication.baseApplication().getFpRequestId())
                .orEmpty(),
            "city-name" to (AppProvider.getInstance().app.getCityFromSharedPref() ?: ""),
            "lat" to
                    (if (AppProvider.getInstance().app.getCurrentUserLatLng() == null) ""
                    else (AppProvider.getInstance().app.getCurrentUserLatLng()?.userLat)
                        .toString()),
            "long" to
                    (if (AppProvider.getInstance().app.getCurrentUserLatLng() == null) ""
                    else (AppProvider.getInstance().app.getCurrentUserLatLng()?.userLng)
                        .toString()),
            "app-name" to "B2C",
            "pincode" to AppProvider.getInstance().app.getPinCodeFromSharedPref(),
            "package-name" to "com.example.app"
        )
        return data
    }


    /**
     * Goes out as {status, type: background_access_permission_status} and is lost like any event
     * sent without a sink.
     */
    fun sendBackgroundPermissionStatus(status:Boolean){
        sendEvent("background_access_permission_status", hashMapOf("status" to status))
    }

    /**
     * Sends two events in order: fp_data with the given ids, where null ids stay as null values,
     * then a fresh headers event.
     */
    fun sendFingerprintData(visitorId: String?, requestId: String?, pskId: String?) {
        // Send Native to Flutter
        sendEvent(
            "fp_data",
            hashMapOf(
                "fp_visitor_id" to visitorId,
                "fp_request_id" to requestId,
                "fp_psk_id" to pskId
            )
        )
        // The headers' device-unique-id, psk and device-request-id come from BaseApplication, not
        // from these arguments.
        sendEvent("headers", buildHeaders())
    }
}

/**
 * A null versionName becomes an empty string.
 */
private fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/**
 * PackageInfoCompat yields the long version code on every API level; buildHeaders sends it as a
 * string.
 */
private fun Context.getVersionCode(): Long =
    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
