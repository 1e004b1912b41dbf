/*
 * Sends one named analytics event to several tracking services through a single process-wide
 * instance. fireEvent adds the notification permission status and EMS session fields to the
 * caller's map and drops empty values. It forwards the result to EMS, then merges it with the
 * device and user properties from getRequiredProperties into a MoEngage Properties, a Firebase
 * Bundle and a ClickHouse AttributeMap. The optional target list picks which services receive the
 * event, and setUserAttribute passes user attributes straight to MoEngage.
 */
package com.pelrarel.base.helper

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Properties
import com.garvalin.clickhouse_module.AttributeMap
import com.garvalin.clickhouse_module.ClickHouseAnalytics
import com.garvalin.clickhouse_module.ClickHouseCallback
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.extension.appLaunchCount
import com.pelrarel.base.extension.getDeviceName
import com.pelrarel.base.extension.getUserFirstName
import com.pelrarel.base.extension.getUserID
import com.pelrarel.base.extension.getUserLastName
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.isUserLoggedIn
import com.pelrarel.base.helper.ems.EMSTracker
import com.pelrarel.base.network.util.getVersionCode
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.PermissionHelper
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.ui.getBoolean
import timber.log.Timber

/**
 * The constructor is private, so getInstance is the only way to obtain an instance.
 */
class AnalyticsEventFactory private constructor(
    private var firebaseAnalytics: FirebaseAnalytics,
    private var facebookLogger: AppEventsLogger
) {
    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it at the unlocked first check.
         */
        @Volatile
        private var instance: AnalyticsEventFactory? = null

        /**
         * Uses double-checked locking, so the lock is taken only until the first instance exists.
         * Both loggers are built from the application context, so the singleton never keeps an
         * Activity alive.
         */
        fun getInstance(context: Context): AnalyticsEventFactory {
            if (instance == null) {
                synchronized(AnalyticsEventFactory::class.java) {
                    if (instance == null) {
                        instance = AnalyticsEventFactory(
                            FirebaseAnalytics.getInstance(context.applicationContext),
                            AppEventsLogger.newLogger(context.applicationContext)
                        )
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Writes action_taken only when the map is not null, does not already contain that key, and an
     * activity is current. A null map makes the comparison null == false, which is false, so
     * nothing happens. Any exception is swallowed.
     */
    private fun addNotificationStatus(eventMap: HashMap<String, String>?) {
        try {
            if (eventMap?.containsKey("action_taken") == false) {
                BaseApplication.baseApplication().currentActivity?.let { activity ->
                    eventMap["action_taken"] = "notif_status_" +
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                PermissionHelper().checkPermissionStatus(
                                    activity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                )
                            else "permission_granted"
                }
            }
        } catch (e: Throwable) {
            //no op
        }
    }

    /**
     * Built again for each event, so time_stamp is the moment of that call. Several of these
     * values may be null when the user is not logged in.
     */
    private fun getRequiredProperties(context: Context): HashMap<String, Any?> {
        val properties = HashMap<String, Any?>()
        properties["app_version"] = context.getVersionName()
        properties["build_number"] = context.getVersionCode()
        properties["os_version"] = android.os.Build.VERSION.RELEASE
        properties["device_name"] = context.getDeviceName()
        properties["device_id"] = getDeviceId(context)
        properties["platform"] = "Android"
        properties["mobile_number"] = context.getUserMobileNo()
        properties["time_stamp"] = System.currentTimeMillis()
        properties["is_logged_in"] = context.isUserLoggedIn()
        properties["app_launch_count"] = context.appLaunchCount()
        properties["first_name"] = context.getUserFirstName()
        properties["last_name"] = context.getUserLastName()
        properties["user_id"] = context.getUserID()
        return properties
    }

    /**
     * Mutates the caller's eventMap. It removes "target" and adds the action_taken and session
     * keys.
     */
    fun fireEvent(
        eventName: String,
        eventMap: HashMap<String, String>? = null,
        context: Context,
        fireClickHouse: Boolean = true,
        target: List<String>? = null,
    ) {
        try {
            // Drops a "target" key so it is not sent as an event attribute.
            eventMap?.remove("target")
        } catch (e: Throwable) {
            //no op
        }
        addNotificationStatus(eventMap)

        val sessionData =
            EMSTracker.getSessionData(
                BaseApplication.baseApplication()
            )
        eventMap?.put("event_created_time", sessionData.timeInMilliSeconds)
        eventMap?.put("session_start_time", sessionData.startTime)
        eventMap?.put("session_id", sessionData.sessionId)
        eventMap?.put("anonymous_id", sessionData.anonymousId)

        // Keeps only non-empty values. A null eventMap makes eventData null, and then only the
        // required properties are sent.
        val eventData = eventMap?.filter { it.value.toString().isNotEmpty() }
        // A null or empty target sends to EMS, MOE, APPSFLYER and CLICKHOUSE. For example, target
        // = ["FIREBASE"] skips all four and logs only to Firebase.
        if (target.isNullOrEmpty() || target.contains("EMS")) {
            try {
                EMSTracker.trackEventWithAttributes(
                    eventName,
                    eventData,
                    sessionData
                )
            } catch (_: Throwable) {
                //no op
            }
        }

        val attributes = Properties()
        val firebaseBundle = Bundle()
        val clickHouseAttributeMap = AttributeMap()
        eventData?.forEach {
            attributes.addAttribute(it.key, it.value)
            firebaseBundle.putString(it.key, it.value.toString())
            clickHouseAttributeMap.addAttribute(
                it.key, (it.value ?: "").toString()
            )
        }

        // Added after the event data. In the bundle and the AppsFlyer map, a required property
        // therefore overrides an event key with the same name.
        val reqProperties = getRequiredProperties(context)
        reqProperties.keys.forEach {
            attributes.addAttribute(it, reqProperties[it])
            // A null property becomes the text "null" in the bundle and the ClickHouse map,
            // because toString is called on a nullable value.
            firebaseBundle.putString(it, reqProperties[it].toString())
            clickHouseAttributeMap.addAttribute(it, reqProperties[it].toString())
        }

        if (target.isNullOrEmpty() || target.contains("MOE")) {
            MoEHelper.getInstance(context).trackEvent(eventName, attributes)
        }

        if (target.isNullOrEmpty() || target.contains("APPSFLYER")) {
            val props = HashMap<String, Any?>()
            eventData?.let { props.putAll(it) }
            props.putAll(reqProperties)
            AppsFlyerLib.getInstance().logEvent(context, eventName, props)
        }

        // Unlike the other services, Firebase and Facebook are skipped when target is null or
        // empty. They receive the event only when named explicitly.
        target?.takeIf { it.contains("FIREBASE") }?.let {
            firebaseAnalytics.logEvent(eventName, firebaseBundle)
        }

        target?.takeIf { it.contains("FACEBOOK") }?.let {
            facebookLogger.logEvent(eventName, firebaseBundle)
        }

        // A remote flag, passed to ClickHouse to choose delayed syncing. It is read even when
        // ClickHouse is skipped.
        val delayedSend = FirebaseRemoteConfig.getInstance().getBoolean("event_log_delayed_sync_v2", false)
        if (target.isNullOrEmpty() || target.contains("CLICKHOUSE")) {
            // ClickHouse needs both a matching target and fireClickHouse set to true. Results are
            // only logged, never retried.
            if (fireClickHouse)
                ClickHouseAnalytics.getInstance(context).logEvent(eventName, clickHouseAttributeMap, object :
                    ClickHouseCallback {
                    override fun onFailure(errorCode: Int, errorMsg: String, exception: Exception) {
                        Timber.e("onFailure :: errorCode = $errorCode, errorMsg = $errorMsg, exception = ${exception.message}")
                    }

                    override fun onSuccess(msg: String) {
                        Timber.d("$eventName Click house event success $msg EventData: $eventData ")
                    }
                }, delayedSend)

        }
    }

    /**
     * Returns the shared instance rather than this object.
     */
    fun readResolve(context: Context): AnalyticsEventFactory {
        return getInstance(context)
    }

    fun setSegmentProperties(mobileNumber: String, context: Context) {
    }

    /**
     * Sent only to MoEngage, with no target filtering.
     */
    fun setUserAttribute(attributeName: String, attributeValue: String, context: Context) {
        MoEHelper.getInstance(context)
            .setUserAttribute(attributeName, attributeValue)
    }
}
