/*
 * Tracks analytics events by building a session-tagged payload and either queuing it through
 * EmsAnalytics for batch upload or posting it directly through Retrofit. getSessionData derives
 * the anonymous id, session id and session start time from shared preferences, and callers pass
 * its result to trackEventWithAttributes. canTrack reads remote config to decide whether tracking
 * is allowed and also sets emsBatchSupport, which trackEventWithAttributes reads right afterwards,
 * so canTrack must run first. A failed direct send is stored through EmsAnalytics, and
 * performNetworkCall later re-sends stored events in one request, stamping each with its age and
 * uid.
 */
package com.pelrarel.base.helper.ems

import android.content.Context
import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.ems.EmsAnalytics
import com.pelrarel.base.ems.db.EventModel
import com.pelrarel.base.extension.appLaunchCount
import com.pelrarel.base.extension.authToken
import com.pelrarel.base.extension.getClientID
import com.pelrarel.base.extension.getClientSecrete
import com.pelrarel.base.extension.getCurrentUserLatLng
import com.pelrarel.base.extension.getDeviceName
import com.pelrarel.base.extension.getEmsTrackerUrl
import com.pelrarel.base.extension.getTotalRamFromSharedPref
import com.pelrarel.base.extension.getUserID
import com.pelrarel.base.extension.isUserLoggedIn
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.network.RetrofitProviderHelper
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.base.util.hash
import com.pelrarel.flutterHelper.UploadApi
import com.pelrarel.ui.getString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException

object EMSTracker {

    /**
     * All values are strings because they are sent both as header values and as payload fields.
     */
    data class SessionData(
        val startTime: String,
        val sessionId: String,
        val anonymousId: String,
        val timeInMilliSeconds: String
    )

    /**
     * Built lazily on first request from the application object, so it never holds a caller's
     * context.
     */
    internal val provider: RetrofitProviderHelper by lazy {
        val baseApplication = BaseApplication.baseApplication()
        RetrofitProviderHelper(
            baseApplication,
            EmsRetrofitBridge(baseApplication)
        )
    }

    /**
     * Created on first use from the shared provider; handleClickHouseRequest is its only user
     * here.
     */
    private val service: UploadApi by lazy {
        provider.provideDefaultRetrofit(false).create(UploadApi::class.java)
    }

    //Session management variables
    private const val EMS_SESSION_START_TIME = "ems_session_start_time"
    private const val EMS_ANONYMOUS_ID = "ems_anonymous_id"
    private const val EMS_SESSION_ID = "ems_session_id"
    private const val EMS_SESSION_EVENT_TIME = "ems_session_event_time"
    /**
     * 1000 * 60 * 15 = 900000 ms, i.e. 15 minutes; getSessionData starts a new session when the
     * gap between two events reaches this.
     */
    private var defaultSessionTimeMs = 1000 * 60 * 15
    /**
     * Defaults to true, is overwritten by canTrack whenever the remote config string is non-empty,
     * and decides in trackEventWithAttributes between batching and sending right away.
     */
    internal var emsBatchSupport = true

    /**
     * Method to check which type of event is allowed(logged-in or logged-out)
     * Default will be logged-in.
     */
    internal fun canTrack(context: Context): Boolean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configString = firebaseRemoteConfig.getString("ems_event_config", "")
        // Starts from login state, so without remote config only logged-in users are tracked.
        var isTrackingAllowed = context.isUserLoggedIn()
        // Malformed JSON throws into the empty catch, which keeps whatever result was reached
        // before the failure and leaves emsBatchSupport at its previous value.
        try {
            if (configString.isNotEmpty()) {
                val config = JSONObject(configString)
                // The optBoolean default is the negated login result, so a missing key keeps that
                // result; for example, logged out with the key absent gives !optBoolean(..., true)
                // = false.
                isTrackingAllowed = !config.optBoolean("isTrackingDisable", !isTrackingAllowed)
                // A logged-out user who passed the disable check is tracked only when
                // emsWithoutLogin is true.
                if (isTrackingAllowed && !context.isUserLoggedIn()) {
                    isTrackingAllowed = config.optBoolean("emsWithoutLogin", false)
                }
                emsBatchSupport = config.optBoolean("emsBatchSupport", true)
            }
        } catch (e: Throwable) {

        }
        return isTrackingAllowed
    }

    /**
     * Method to get the anonymousId.
     * A new anonymousId is generated and stored if none is stored yet
     */
    private fun getAnonymousId(context: Context, currentTime: Long): String {
        val sharedPreferences = getSharedPreferenceInstance(context)
        var anonymousId = sharedPreferences.getString(EMS_ANONYMOUS_ID, "")
        if (anonymousId.isNullOrEmpty()) {
            // The id is the hashed device id plus the current time in seconds; for example,
            // 123456789 ms gives the suffix 123456. Once stored, it is reused by every later
            // session.
            anonymousId = "${getDeviceId(context).hash()}_${currentTime / 1000}"
            sharedPreferences.setValue(EMS_ANONYMOUS_ID, anonymousId)
        }
        return anonymousId
    }

    /**
     * Method to get the request headers for ems event tracking
     */
    private fun getHeaders(context: Context, sessionData: SessionData): HashMap<String, String> {
        // Package info supplies the version code, app name and package name headers.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val userLatLng = context.getCurrentUserLatLng()
        // When no location is known, the string templates turn lat and long into the text "null".
        val headers: HashMap<String, String> = hashMapOf(
            "device-id" to getDeviceId(context),
            "version-name" to getVersionName(context),
            "version-code" to info.versionCode.toString(),
            "app-name" to (info.applicationInfo?.name ?: "P+"),
            "platform" to "Android",
            "device-brand" to Build.MANUFACTURER,
            "device-name" to context.getDeviceName(),
            "device-model" to Build.MODEL,
            "device-ram" to context.getTotalRamFromSharedPref().toString(),
            "os-version" to Build.VERSION.RELEASE,
            "os-name" to Build.VERSION.CODENAME,
            "lat" to "${userLatLng?.userLat}",
            "long" to "${userLatLng?.userLng}",
            "package-name" to info.packageName,
            "Content-Type" to "application/json",
            "Authorization" to context.authToken(),
            "user-id" to context.getUserID().toString(),
            "client-id" to context.getClientID(),
            "client-secret" to context.getClientSecrete(),
            "anonymous-id" to sessionData.anonymousId,
            "session-id" to sessionData.sessionId,
            "session-start-time" to sessionData.startTime,
            "event-time" to sessionData.timeInMilliSeconds,
            "app-launch-count" to context.appLaunchCount().toString()
        )
        return headers
    }

    /**
     * Method to get the body parameters for ems event tracking
     */
    internal fun getParameterBody(
        context: Context,
        eventName: String,
        attributes: Map<String, Any>?,
        sessionData: SessionData
    ): EmsPayload {
        // Copies the caller's attributes into a fresh map so app_launch_count can be added without
        // touching the caller's map; an attribute with that key is overwritten.
        val attributeMaps = hashMapOf<String, Any>()
        if (!attributes.isNullOrEmpty()) {
            attributeMaps.putAll(attributes)
        }
        attributeMaps["app_launch_count"] = context.appLaunchCount()
        // Builds a single-item payload whose last two arguments are zero; handleClickHouseRequest
        // treats a zero sentTimeDiff as not yet stored, and performNetworkCall overwrites
        // sentTimeDiff and sequenceId.
        return EmsPayload(
            data = listOf(
                EmsPayloadData(
                    eventName,
                    sessionData.timeInMilliSeconds,
                    sessionData.startTime,
                    sessionData.sessionId,
                    attributeMaps,
                    0L,
                    0L
                )
            )
        )
    }

    /**
     * Method to get the session Id
     */
    private fun getSessionId(
        context: Context, currentTime: Long,
        anonymousId: String, reCreate: Boolean
    ): String {
        val sharedPreferences = getSharedPreferenceInstance(context)
        var sessionId = sharedPreferences.getString(EMS_SESSION_ID, "")
        // Because && binds tighter, this reads as empty || (nonEmpty && reCreate). The new id is
        // the hashed anonymous id plus the time in seconds.
        if (sessionId.isNullOrEmpty() || sessionId.isNotEmpty() && reCreate) {
            sessionId = "${anonymousId.hash()}_${currentTime / 1000}"
            sharedPreferences.setValue(EMS_SESSION_ID, sessionId)
        }
        return sessionId
    }

    /**
     * Method to get the session start time
     */
    private fun getSessionStartTime(context: Context, currentTime: Long, reCreate: Boolean): String {
        val sharedPreferences = getSharedPreferenceInstance(context)
        val sessionStartTime = sharedPreferences.getLong(EMS_SESSION_START_TIME, 0)
        // Zero means nothing is stored yet; otherwise the stored start is kept unless the session
        // rolled over, in which case the current time is saved.
        return if (sessionStartTime != 0L && !reCreate) {
            sessionStartTime.toString()
        } else {
            sharedPreferences.setValue(EMS_SESSION_START_TIME, currentTime)
            currentTime.toString()
        }
    }

    /**
     * Method to make ems event api call
     */
    internal suspend fun handleClickHouseRequest(
        context: Context, parameterBody: EmsPayload,
        sessionData: SessionData
    ): Boolean {
        // The URL is read from context on each call and passed to sendEmsPayload.
        val url: String = context.getEmsTrackerUrl()
        val headers: HashMap<String, String> = getHeaders(context, sessionData)
        // Only IOException is mapped to null and counted as a failure; any other exception
        // propagates to the caller.
        val response = try {
            service.sendEmsPayload(
                url, headers,
                parameterBody
            ).await()
        } catch (e: IOException) {
            null
        }
        // Non-successful HTTP responses also take the failure branch.
        return if (response?.isSuccessful == true) {
            print("Successfully logged the Ems Tracker event")
            true
        } else {
            print("api failed Ems Tracker event")
            // Only events that were not already stored for a later retry are stored
            val firstEventData = parameterBody.data.firstOrNull()
                ?.takeIf { it.sentTimeDiff == 0L }
            firstEventData?.let {
                EmsAnalytics.getInstance()
                    .logEvent(context, it.eventName, parameterBody)
            }
            false
        }
    }

    /**
     * Method returns all the session related data.
     * Starts a new session when the time since the last event reaches the default session time.
     */
    fun getSessionData(context: Context, currentTime: Long = System.currentTimeMillis()): SessionData {
        val sharedPreferences = getSharedPreferenceInstance(context)
        // Zero means no earlier event has been recorded.
        val existEventTime = sharedPreferences.getLong(EMS_SESSION_EVENT_TIME, 0)
        // Will update the latest event time in shared pref
        sharedPreferences.setValue(EMS_SESSION_EVENT_TIME, currentTime)
        val reCreate = if (existEventTime != 0L) {
            val diff = currentTime - existEventTime
            print("ems diff: $diff, margin: $defaultSessionTimeMs")
            // For example, a last event at 1000000 and a current time of 1900000 give a diff of
            // 900000, which starts a new session; a current time of 1899999 keeps the old one.
            diff >= defaultSessionTimeMs
        } else false
        // The anonymous id is fetched first because the session id is derived from its hash.
        val anonymousId = getAnonymousId(context, currentTime)
        val sessionId = getSessionId(context, currentTime, anonymousId, reCreate)
        val sessionStartTime = getSessionStartTime(context, currentTime, reCreate)
        return SessionData(
            startTime = sessionStartTime, sessionId = sessionId, anonymousId = anonymousId,
            timeInMilliSeconds = currentTime.toString()
        )
    }

    /**
     * Method to send the stored events in one network call and return whether it succeeded
     */
    suspend fun performNetworkCall(context: Context, body: List<EventModel>?): Boolean {
        // Null or empty input returns false without any network call.
        if (body.isNullOrEmpty()) return false
        // Fetching session data here also updates the stored last-event time.
        val sessionData = getSessionData(context)
        val emsPayloadData = mutableListOf<EmsPayloadData>()
        body.forEach {
            // Only the first data item of each stored payload is sent; payloads built by
            // getParameterBody hold exactly one.
            it.eventData.data.firstOrNull()?.let { emsData ->
                val timeDiff = System.currentTimeMillis() - it.createdAt.time
                emsData.sentTimeDiff = timeDiff
                // The stored record's uid becomes the item's sequence id.
                emsData.sequenceId = it.uid
                emsPayloadData.add(emsData)
            }
        }
        // Records with empty data lists are skipped, and false is returned when none remain.
        if (emsPayloadData.isNotEmpty()) {
            // Each item keeps its own session fields, while the headers carry the current session.
            val body = EmsPayload(data = emsPayloadData)
            return handleClickHouseRequest(context, body, sessionData)
        }
        return false
    }

    /**
     * Tracks an event with optional attributes. Depending on the remote config the event is
     * stored for batch sending or sent right away.
     *
     * @param eventName name of the event to be logged
     * @param attributes additional attributes of the event
     * @param sessionData the current session data
     */
    fun trackEventWithAttributes(
        eventName: String,
        attributes: Map<String, Any>? = null,
        sessionData: SessionData
    ) {
        // Each call launches in a new scope on the Default dispatcher, so the caller cannot await
        // or cancel it; the application object serves as the context.
        CoroutineScope(Dispatchers.Default).launch {
            val context = BaseApplication.baseApplication()
            // canTrack also refreshes emsBatchSupport, which the branch below reads.
            if (canTrack(context)) {
                val body = getParameterBody(context, eventName, attributes, sessionData)
                if (emsBatchSupport) {
                    EmsAnalytics.getInstance().logEvent(context, eventName, body)
                } else {
                    // The result is ignored; on failure, handleClickHouseRequest stores the event
                    // for a later batch.
                    handleClickHouseRequest(context, body, sessionData)
                }
            }
        }
    }
}
