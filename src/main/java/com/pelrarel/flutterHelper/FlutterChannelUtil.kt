/*
 * Takes method calls arriving on a Flutter MethodChannel and carries each one out on the Android
 * side. The single `onMethodCall` switches on the method name, reads arguments and shared
 * preferences, and then does the work: starting activities, firing analytics, writing notification
 * rows or updating SDK user attributes. Each branch answers Flutter in one of four ways: through
 * `result` at once, from a coroutine, through `FlutterBridgeHelper.sendEvent`, or by storing
 * `result` in `FlutterBridgeHelper.eventSink` so it can be answered later. Subclasses supply
 * `getActivity`, which many branches call while the call is being handled. A method name that
 * matches no branch falls through the `when` and gets no reply.
 */
package com.pelrarel.flutterHelper

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.appsflyer.AppsFlyerLib
import com.garvalin.clickhouse_module.ClickHouseEvents
import com.google.gson.Gson
import com.moe.pushlibrary.MoEHelper
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.core.DeeplinkHandler
import com.pelrarel.base.extension.clearSharedPrefData
import com.pelrarel.base.extension.clearUserTagInfraCahce
import com.pelrarel.base.extension.isPackageInstalled
import com.pelrarel.base.extension.saveHiveDbPath
import com.pelrarel.base.extension.setAuthToken
import com.pelrarel.base.extension.setDeviceDetailUserAttributes
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.FlutterTransparentActivity
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.AudioUtil
import com.pelrarel.base.util.LocationHelperNew
import com.pelrarel.base.util.SecurityUtil
import com.pelrarel.base.util.WebEventHelper
import com.pelrarel.base.util.WebViewEventHelper
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getTotalContacts
import com.pelrarel.base.util.toJson
import com.pelrarel.base.util.toMap
import com.pelrarel.models.NavigationData
import com.pelrarel.models.UserDetailsDM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Serves as an outer namespace for `MethodCallHandlerImpl` and holds no state of its own.
 */
class FlutterChannelUtil() {
    /**
     * Abstract so that a host activity can supply itself through `getActivity`; every branch that
     * starts an activity or calls activity methods depends on that value.
     */
    abstract class MethodCallHandlerImpl : io.flutter.plugin.common.MethodChannel.MethodCallHandler {
        /**
         * Branches differ in how they answer: some call `result` inline, some from a coroutine on
         * Default, IO or Main, some hand `result` to another object, and some, such as
         * `save_hive_path` or `notification_tones`, never touch it.
         */
        override fun onMethodCall(methodCall: io.flutter.plugin.common.MethodCall, result: io.flutter.plugin.common.MethodChannel.Result) {

            // Read once per call and captured by the coroutines below, so those coroutines use
            // this same instance after `onMethodCall` has returned.
            val sharedPreferneceInstance = getSharedPreferenceInstance(AppProvider.getInstance().app)
            // Logs every incoming method name at error level, whichever branch handles it.
            Timber.e("Event from fluter = ${methodCall.method}")
            when (methodCall.method) {

                "scan_fastag" -> {
                    // The title and button arguments, which may be null, go to the scanner
                    // together with `result`, so the activity gives the reply rather than this
                    // branch.
                    val activity = getActivity()
                    if (activity is CustomFlutterActivity) {
                        activity.openFastagScanner(
                            methodCall.argument<String>("title"),
                            methodCall.argument<String>("button"),
                            result
                        )
                    }
                }

                "physical_activity_permission_granted" -> {
                    // Only logs; nothing is sent back on `result` or on the event channel.
                    Timber.d("physical_activity_permission_granted - android event received")
                    val trips =  FlutterBridgeHelper.eventSink
                }

                "fitbit_trip_status" -> {
                    val trips =  FlutterBridgeHelper.eventSink
                    // Reads the stored trip status, with "" when the key is absent.
                    val status = getSharedPreferenceInstance(AppProvider.getInstance().app.applicationContext)
                        .getString("trip_status","")

                    // An exit status is reset in preferences but still sent now, because `status`
                    // was read first; a later call reports "" until something stores a new status.
                    if (status == "activity_transition_exit"){
                        getSharedPreferenceInstance(AppProvider.getInstance().app.applicationContext)
                            .setValue("trip_status","")

                    }


                    // The status goes back as a `fitbit_trip_status` event with a `status` key,
                    // not as the reply to this call.
                    FlutterBridgeHelper.sendEvent("fitbit_trip_status", mapOf(Pair("status", status)))
                }

                "location_all_time_allow_permssion" -> {
                    // The extra asks `FlutterTransparentActivity` for the background-location
                    // permission flow; the intent is built on the application context but started
                    // from the current activity, and no reply is sent.
                    val intent = Intent(AppProvider.getInstance().app, FlutterTransparentActivity::class.java)
                    intent.putExtra("is_background_access_permission",true)
                    getActivity().startActivity(intent)
                }

                "getSecureKey" -> {
                    // The Authorization argument is optional: when it is null, the stored
                    // `auth_token` is used, and "" when that is missing too.
                    var authToken = methodCall.argument<String>("Authorization")
                    val path = methodCall.argument<String>("path")
                    val eventSink =  FlutterBridgeHelper.eventSink

                    val context = getActivity()
                    try {
                        if (authToken == null) {
                            authToken = getSharedPreferenceInstance(context).getString("auth_token", "")?: ""
                        }
                        // `getMySecureKey` returns a pair: `first` is sent as `new-device-id` and
                        // `second`, turned into a string, as `epoch-time`, beside the token that
                        // was used.
                        val securityUtil = SecurityUtil(context.applicationContext)
                        val secureKey = securityUtil.getMySecureKey(authToken, path)
                        val jsonObject = JSONObject()
                        jsonObject.put("new-device-id",  secureKey.first)
                        jsonObject.put("epoch-time",  secureKey.second.toString())
                        jsonObject.put("Authorization", authToken)
                        // Converted to a map because the channel codec can carry maps but not a
                        // `JSONObject`.
                        result.success( jsonObject.toMap())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from reading the key becomes a channel error with code
                        // "404", the exception message and no details.
                        result.error(
                            "404",
                            e.message,
                            null
                        );
                    }
                }

                "permission" -> {
                    val activity = getActivity()
                    if (activity is CustomFlutterActivity) {
                        // The activity takes over `result` and answers the permission request
                        // itself; the final `false` is passed through unchanged.
                        activity.checkPermissions(result, methodCall, false)
                    } else {
                        // The string "ERROR" is the reply when the activity is not a
                        // `CustomFlutterActivity`.
                        result.success("ERROR")
                    }
                }
                "input_tag_file_chooser" -> {
                    val activity = getActivity()
                    // Only an activity that implements `WebEventHelper` gets the chooser, and
                    // `result` goes to it; otherwise this call gets no reply.
                    if (activity is WebEventHelper) {
                        WebViewEventHelper(activity).showInputTagFileChooser(result)
                    }
                }
                "payment_linking" -> {
                    val eventSink = FlutterBridgeHelper.eventSink
                    // `result` is stored in the shared `eventSink` slot instead of being answered
                    // here, so the answer comes from code that later reads that slot; any other
                    // branch that stores there replaces it.
                    FlutterBridgeHelper.eventSink = result
                    // The raw arguments go through `toString`; a map argument such as amount 10
                    // arrives as the text `{amount=10}`.
                    val paymentData = methodCall.arguments.toString()
                    Timber.e("Payment data = $paymentData")
                    val intent = Intent(getActivity(), PaymentHelperActivity::class.java)
                    intent.putExtra("PAYMENT_RESPONSE_KEY", paymentData)
                    // `EVENT_NAME` tells `PaymentHelperActivity` which flow to run; this one uses
                    // `payment_linking`.
                    intent.putExtra("EVENT_NAME", "payment_linking")
                    getActivity().startActivity(intent)

                }

                "payment_make_payment" -> {
                    val eventSink = FlutterBridgeHelper.eventSink
                    // Same hand-off of `result` through `eventSink` as the linking branch.
                    FlutterBridgeHelper.eventSink = result
                    val paymentData = methodCall.arguments.toString()
                    Timber.e("Payment data = $paymentData")
                    val intent = Intent(getActivity(), PaymentHelperActivity::class.java)
                    intent.putExtra("PAYMENT_RESPONSE_KEY", paymentData)
                    // This branch sends `make_payment` as `EVENT_NAME`, which differs from its
                    // channel method name.
                    intent.putExtra("EVENT_NAME", "make_payment")
                    getActivity().startActivity(intent)

                }

                "notification_read" -> {
                    // Runs on the Default dispatcher and never answers `result`; the caller only
                    // gets the side effects.
                    CoroutineScope(Dispatchers.Default).launch {
                        val data = HashMap<String, String>()
                        try {
                            // Each missing field defaults: `{id: 5}` gives type
                            // `notification_read`, id "5", and "" for message, notificationId and
                            // timePeriod.
                            val dt = methodCall.argument<HashMap<*, *>>("data")
                            data["type"] = dt?.get("type")?.toString() ?: "notification_read"
                            data["id"] = dt?.get("id")?.toString() ?: ""
                            data["message"] = dt?.get("message")?.toString() ?: ""
                            data["notificationId"] = dt?.get("notificationId")?.toString() ?: ""
                            data["timePeriod"] = dt?.get("timePeriod")?.toString() ?: ""
                            data["type"] = dt?.get("type")?.toString() ?: "notification_read"
                            // Sent only to the CLICKHOUSE target, with the boolean flag set to
                            // true.
                            AnalyticsEventFactory.getInstance(AppProvider.getInstance().app)
                                .fireEvent(
                                    ClickHouseEvents.READ_NOTIFICATION_EVENT,
                                    data,
                                    AppProvider.getInstance().app,
                                    true,
                                    listOf("CLICKHOUSE")
                                )


                            // A missing `notificationIds` list becomes empty, which skips the
                            // database; a null database or DAO also skips it through the safe
                            // calls.
                            val notificationIds = methodCall.argument<List<String>>("notificationIds")?: emptyList()
                            Timber.d("Got notification list : =$notificationIds")
                            if (notificationIds.isNotEmpty()) {
                                MDBHelper.getMyDatabase(AppProvider.getInstance().app)
                                    ?.notificationDao()?.apply {
                                    notificationIds.forEach {
                                        Timber.d("Got notification id : =$it")
                                        // Marks each id read one at a time, in list order.
                                        updateNotificationReadWithIdStatus(it)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            // On failure the same event is still fired, carrying whatever fields
                            // were filled before the exception.
                            AnalyticsEventFactory.getInstance(AppProvider.getInstance().app)
                                .fireEvent(
                                    ClickHouseEvents.READ_NOTIFICATION_EVENT,
                                    data,
                                    AppProvider.getInstance().app,
                                    true,
                                    listOf("CLICKHOUSE")
                                )

                        }
                    }
                }
                "tag_added" -> {
                    // Records that a tag was added and clears the cached tag data before the home
                    // view is rebuilt on the main thread; no reply is sent.
                    getSharedPreferenceInstance(AppProvider.getInstance().app).setValue("TAG_ADDED", true)
                    AppProvider.getInstance().app.clearUserTagInfraCahce()
                    CoroutineScope(Dispatchers.Main).launch {
                        CommonViewModel(AppProvider.getInstance().app).onCreateHomeView()
                    }
                }
                "is_cred_installed" -> {
                    val packageManager: PackageManager = getActivity().getPackageManager()
                    // Checks whether one fixed package name is installed and replies with the
                    // boolean.
                    val isCredInstalled: Boolean = packageManager.isPackageInstalled("com.dreamplug.androidapp")
                    Timber.e("cred present = $isCredInstalled")
                    result.success(isCredInstalled)
                }

                "rating_update" -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        // Filled step by step, so a failure part-way leaves only the fields set so
                        // far for the event fired after the `try`.
                        val data = HashMap<String, String>()
                        try {
                            val transaction_tid = methodCall.argument<String>("transaction_tid")
                            val target_user = methodCall.argument<String>("target_user")
                            // Questions are joined with commas, so `["a","b"]` becomes "a,b"; a
                            // missing list becomes "".
                            val questions_list= methodCall.argument<List<String>>("questions_list")?: emptyList()
                            data["event_scenario"] = "rating_submitted"
                            data["transaction_tid"] = transaction_tid ?: ""
                            data["target_user"] = target_user ?: ""
                            data["questions"] = questions_list.joinToString(",")

                            // A missing rating is stored as -1.
                            val rating = methodCall.argument<Int>("rating")?: -1
                            Timber.d("Got notification list : =$rating")
                            if (questions_list.isNotEmpty()) {
                                MDBHelper.getMyDatabase(AppProvider.getInstance().app)?.notificationDao()
                                    ?.apply {
                                        Timber.d("Got notification id : =$transaction_tid")
                                        // The rating row is keyed by `transaction_tid`, "" when it
                                        // is absent; the literal 2 and the question list are
                                        // passed through unchanged.
                                        updateNotificationRatingStatusWithId(transaction_tid ?:"",rating,2,questions_list)
                                    }
                            }else{
                                MDBHelper.getMyDatabase(AppProvider.getInstance().app)?.notificationDao()
                                    ?.apply {
                                        Timber.d("Got notification id : =$transaction_tid")
                                        updateNotificationRatingStatusWithId(transaction_tid ?:"",rating,2,questions_list)
                                    }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // Outside the `try`, so the `RATING_FEEDBACK` event fires whether or not
                        // the database update succeeded.
                        AnalyticsEventFactory.getInstance(AppProvider.getInstance().app)
                            .fireEvent(
                                ClickHouseEvents.RATING_FEEDBACK,
                                data,
                                AppProvider.getInstance().app,
                                true,
                                listOf("CLICKHOUSE")
                            )
                    }
                }
                "IMAGE_PICKER" -> {
                    val eventSink = FlutterBridgeHelper.eventSink
                    // `result` is stored in `eventSink`, so the image picker's answer arrives
                    // there later rather than here.
                    FlutterBridgeHelper.eventSink = result
                    val intent = Intent(AppProvider.getInstance().app, FlutterTransparentActivity::class.java)
                    val isCamera = methodCall.argument<Boolean>("isCamera")
                    val controllerId = methodCall.argument<Int>("controller_id")
                    // Both extras may be null when Flutter leaves them out; the transparent
                    // activity reads them back by these keys.
                    intent.putExtra("isCamera",isCamera)
                    intent.putExtra("controller_id",controllerId)
                    getActivity().startActivity(intent)
                }

                "contact_from_native" -> {
                    // Replies with the contacts as one JSON string, not as a structured list.
                    result.success(getActivity().getTotalContacts().toJson())
                }

                "on_user_login" -> {
                    val eventSink =  FlutterBridgeHelper.eventSink
                    // The user arrives as a JSON string and is parsed into `UserDetailsDM`; a null
                    // or unparsable value skips every attribute update, but the device-id reply
                    // below is still sent.
                    val userDetails = methodCall.argument<String>("user")
                    Timber.e("Onboard response = $userDetails")
                    val user: UserDetailsDM? = userDetails.fromJson<UserDetailsDM>()
                    val mobNo: String? = user?.phoneNumber
                    if (user != null) {
                        Timber.e("Onboard response data = $user")
                        val moEngageUserAttribute = MoEHelper.getInstance(AppProvider.getInstance().app)

                        // MoEngage user attributes
                        mobNo?.let {
                            // The phone number becomes the unique id only when it is present,
                            // while `setNumber` gets "" when it is absent.
                            moEngageUserAttribute.setUniqueId(it)
                        }
                        moEngageUserAttribute.setNumber(mobNo ?: "")

                        // first & last
                        val tempUserFirstName: String =
                            if (!user.firstName.isNullOrEmpty()) {
                                val firstName = user.firstName!!
                                MoEHelper.getInstance(AppProvider.getInstance().app).setFirstName(user.firstName!!)
                                firstName
                            } else ""
                        val tempUserLastName: String =
                            if (!user.lastName.isNullOrEmpty()) {
                                val lastName = user.lastName!!
                                MoEHelper.getInstance(AppProvider.getInstance().app).setLastName(user.lastName!!)
                                lastName
                            } else ""


                        AppProvider.getInstance().app.setDeviceDetailUserAttributes()

                        if (tempUserFirstName.isNotEmpty() || tempUserLastName.isNotEmpty()) {
                            // The full name joins both parts with a space, so first name "A" with
                            // no last name gives "A " with a trailing space.
                            MoEHelper.getInstance(AppProvider.getInstance().app)
                                .setFullName("${tempUserFirstName} ${tempUserLastName}")
                        }

                        // AppsFlyer customer user id
                        user.id?.let {
                            Timber.v("OTPViewModel>> UserId $it")
                            // The AppsFlyer customer user id is the user id turned into a string,
                            // set only when the id is present.
                            AppsFlyerLib.getInstance().setCustomerUserId(it.toString())
                        }

                        //  set user email id
                        if (!user.emailId.isNullOrEmpty()) {
                            MoEHelper.getInstance(AppProvider.getInstance().app).setEmail(user.emailId!!)
                        }

                        // `USER_ID` is written even when `user.id` is null.
                        getSharedPreferenceInstance(
                            AppProvider.getInstance().app
                        ).setValue("USER_ID", user.id)

                        // `sharedPrefs` may be null, and then the mobile number is not saved.
                        FlutterBridgeHelper.sharedPrefs?.setValue("user_mobile_no", mobNo)

                        HashMap<String, String>().put("phone", mobNo.toString())
                        CoroutineScope(Dispatchers.Default).launch { }

                        AnalyticsEventFactory.getInstance(AppProvider.getInstance().app)
                            .setSegmentProperties(user.phoneNumber.toString(),AppProvider.getInstance().app)
                    }

                    // The reply is built whether or not a user was parsed; missing keys give "",
                    // and the stored `advertising_id_client` value is sent under `ad_id`.
                    val advertisingID = sharedPreferneceInstance.getString("device_id", "")
                    val clientAdvertisingID = sharedPreferneceInstance.getString("advertising_id_client", "")
                    val fcmToken = sharedPreferneceInstance.getString("fcm_token", "")
                    result.success(
                        mapOf(
                            Pair("device_id", advertisingID),
                            Pair("fcm_token", fcmToken),
                            Pair("ad_id", clientAdvertisingID)
                        )
                    )

                }
                "pwa_events" -> {
                    val event = methodCall.argument<String?>("event")
                    val tag = methodCall.argument<String>("title")
                    val data = methodCall.argument<Any?>("data")
                    val controllerTag = methodCall.argument<String?>("controller_tag")
                    Timber.e("handlePwaEvent data = ${data}")
                    // The payload becomes text: a map becomes a JSON object string, a list a JSON
                    // array string, and anything else its `toString`, so null becomes "null".
                    val dataWithString =  when (data) {
                      is Map<*,*> -> JSONObject(data).toString()
                        is List<*> -> JSONArray(data).toString()
                        else -> data.toString()
                    }
                    // The JavaScript event fires only for a non-null event name and a
                    // `WebEventHelper` activity, yet Flutter always gets `true`.
                    if (event != null) {
                        val activity = getActivity()
                        if (activity is WebEventHelper) {
                            WebViewEventHelper(activity, controllerTag).
                                fireJavaScriptEvent(event, tag, dataWithString)
                        }
                    }
                    result.success(true)
                }

                "native_page" -> {
                    val screenId = methodCall.argument<Int>("screen_id")
                    @Suppress("UNCHECKED_CAST")
                    val arguments = methodCall.argument<HashMap<String, Any>>("arguments")
                    // Arguments are turned into JSON and parsed as `NavigationData` only when
                    // non-empty; both the raw map and the parsed value go to the deeplink
                    // resolver.
                    val navigationData =
                        if (arguments.isNullOrEmpty()) null else arguments.toJson()
                            .fromJson<NavigationData>()
                    // The resolver maps the screen id to an intent; a null intent makes the reply
                    // `false`.
                    val intent = DeeplinkHandler.resolveArgumentsForScreenId(screenId,arguments,navigationData)
                    if (intent != null) {
                        (getActivity() as? CustomFlutterActivity)?.launch(intent) {
                            if (it.resultCode == Activity.RESULT_OK) {
                                // On success the `native_page` event carries `{value: "", type:
                                // "str"}`, and the call replies `true`.
                                val data = createTypedValueMap("str", "")
                                FlutterBridgeHelper.sendEvent("native_page", data)
                                result.success(true)
                            } else {
                                // Any other result code replies `false`; returned data is
                                // forwarded only for the three screen ids below, and other ids
                                // send nothing.
                                result.success(false)
                                if (it.data != null) {
                                    when (screenId) {
                                        SCREEN_ID_CREDIT_SCORE -> {
                                            val map =
                                                HashMap<String, HashMap<String, String>>()
                                            val internalMap = HashMap<String, String>()
                                            // `toString` turns a missing `url` extra into the text
                                            // "null".
                                            internalMap["value"] =
                                                it.data?.getStringExtra("url").toString()
                                            internalMap["type"] = "url"
                                            map["data"] = internalMap
                                            FlutterBridgeHelper.sendEvent(EVENT_EVALUATE_CREDIT_SCORE_RESPONSE, map)
                                        }

                                        SCREEN_ID_SETU_CONSENT_INIT -> {
                                            val map =
                                                HashMap<String, HashMap<String, String>>()
                                            val internalMap = HashMap<String, String>()
                                            // Same url-forwarding shape as the credit-score case,
                                            // sent under the consent-fetch event.
                                            internalMap["value"] = it.data?.getStringExtra("url").toString()
                                            internalMap["type"] = "url"
                                            map["data"] = internalMap
                                            FlutterBridgeHelper.sendEvent(EVENT_CALL_SETU_CONSENT_FETCH_ACCOUNT_RESPONSE, map)
                                        }

                                        SCREEN_ID_PROV_CONSENT_ENHANCE_DATA -> {
                                            val map =
                                                HashMap<String, HashMap<String, String>>()
                                            val internalMap = HashMap<String, String>()
                                            // Same shape again, sent under the enhance-data event.
                                            internalMap["value"] =
                                                it.data?.getStringExtra("url").toString()
                                            internalMap["type"] = "url"
                                            map["data"] = internalMap
                                            FlutterBridgeHelper.sendEvent(EVENT_PROV_CONSENT_ENHANCE_DATA_RESPONSE, map)
                                        }
                                    }
                                }
                            }
                        } ?: getActivity().startActivity(intent)
                    } else {
                        result.success(false)
                    }
                }

                "save_hive_path" -> {
                    val hivePath = methodCall.argument<String?>("hive_db_path")
                    // A null path is passed straight to `saveHiveDbPath`; no reply is sent.
                    AppProvider.getInstance().app.saveHiveDbPath(hivePath)
                }
                "logout_from_native" -> {
                    // Clears the stored preference data; Flutter gets no reply.
                    AppProvider.getInstance().app.clearSharedPrefData()
                }
                "save_auth_token" -> {
                    val authToken = methodCall.argument<String>("refreshed_auth_token")
                    // A missing token leaves the stored one unchanged.
                    if(authToken != null){
                        AppProvider.getInstance().app.setAuthToken(authToken)
                    }
                }

                "location" -> {
                    // Only map arguments reach the location helper, which answers through the
                    // callback; anything else replies `null` at once.
                    if(methodCall.arguments != null && methodCall.arguments is Map<*, *>) {
                        LocationHelperNew(getActivity(), getActivity() as WebEventHelper).resolveAction( methodCall.arguments as Map<String, Any?>) { result.success(it) }
                    }else {
                        result.success(null)
                    }
                }

                "show_toast" -> {
                    val msg = methodCall.argument<String>("message")
                    val isError = methodCall.argument<Boolean>("is_error")
                    // A missing message shows an empty toast, and a missing `is_error` counts as
                    // an error.
                    AppProvider.getInstance().app.showToast(msg.orEmpty(), isError ?: true)
                }

                "link_simpl" -> {
                    val eventSink = FlutterBridgeHelper.eventSink
                    // `result` is stored in `eventSink`; if a URL argument is missing or is not a
                    // string, the cast throws, the error is only printed, and the stored result
                    // stays unanswered.
                    FlutterBridgeHelper.eventSink = result
                    val args = methodCall.arguments as Map<String, Any>
                    val activity: Activity = getActivity()
                    try {
                        val method = args["web_view_url"] as String
                        val redirectionUrl = args["redirection_url"] as String
                        Timber.e("method simpl= $method $redirectionUrl")
                        // Opens the web view with title "Link", marked not-for-PWA, with the
                        // redirection URL as the callback URL to watch for.
                        activity.startActivity(
                            ActionHelper.openWebView(
                                method,
                                title = "Link",
                                notForPWA = true,
                                simplCallbackUrl = redirectionUrl,
                            )
                        )
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                "play_audio" -> {
                    // Non-map arguments become null; the callback's value is the reply.
                    AudioUtil().playSound((methodCall.arguments as? Map<String, Any>)) { result.success(it) }
                }
                "send_fp_data" -> {
                    // The exception handler may be null, and then nothing is sent; the callback is
                    // empty and Flutter gets no reply.
                    BaseApplication.baseApplication().exceptionHandler()?.sendFpData { }
                }
                "send_events" -> {
                    // Without `event_name` nothing fires; `fire_click_house` defaults to true, and
                    // each target is turned into a string.
                    val event = methodCall.argument<String>("event_name")
                    val data = methodCall.argument<HashMap<String, Any?>?>("params")
                    val targets = methodCall.argument<List<*>?>("target").orEmpty()
                    val fireClickHouse = methodCall.argument<Boolean?>("fire_click_house") ?: true
                    event?.let {
                        AnalyticsEventFactory.getInstance(AppProvider.getInstance().app).fireEvent(
                            eventName = event,
                            eventMap =
                            data?.filterValues { it != null }?.mapValuesTo(HashMap()) { entry ->
                                // simple values are sent as text, anything else as JSON
                                when (val value = entry.value) {
                                    is String, is Int, is Double, is Float, is Boolean -> value.toString()
                                    else -> Gson().toJson(value)
                                }
                            },
                            context = AppProvider.getInstance().app,
                            fireClickHouse = fireClickHouse,
                            target = targets.map { it.toString() }
                        )
                    }
                }
                "notification_db_data" -> {
                    // Loads trip notifications with the argument 1 on the IO dispatcher and sends
                    // them as an event instead of answering `result`.
                    CoroutineScope(Dispatchers.IO).launch {
                        val notifList = MDBHelper.getMyDatabase(AppProvider.getInstance().app)?.notificationDao()?.getTripNotifications(1)
                        val gson = Gson()
                        val jsonArray = JSONArray()
                        for(item in notifList?:listOf()){
                            // Each row is serialised with Gson and re-parsed into a `JSONObject`,
                            // so an empty or null list sends the text "[]".
                            val jsonObject = JSONObject(gson.toJson(item))
                            jsonArray.put(jsonObject)
                        }
                        // `user_id` defaults to "0"; `status_code` 200 and `status` true are fixed
                        // values.
                        FlutterBridgeHelper.sendEvent(ANDROID_NOTIF_DATA, mapOf(Pair("data",jsonArray.toString()),Pair("user_id",  sharedPreferneceInstance.getString("user_id", "0")?: "0"),Pair("status_code", 200), Pair("status", true)))
                    }
                }
                "notification_tones_get" -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        val isNotificationMute = sharedPreferneceInstance.getBoolean("isNotificationMute",false)
                        // Replies from a coroutine; the value is false when the flag was never
                        // stored.
                        result.success(isNotificationMute)
                    }
                }
                "notification_tones" -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        // A missing flag stores false; no reply is sent.
                        val isNotificationMute = methodCall.argument<Boolean>("isNotificationMute")?: false
                        sharedPreferneceInstance.setValue("isNotificationMute", isNotificationMute)
                    }
                }
                // Notification inbox (the notif_db1 store).
                "notification_recent_list" -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The loader receives both the preferences and `result`, so any reply
                        // comes from it.
                        RecentNotifsLoader(sharedPreferneceInstance, result).load()
                    }
                }
                "notification_mark_all_read" -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Marking finishes before the reply; if it throws, the coroutine ends and
                        // `true` is never sent.
                        UnreadNotifMarker(methodCall).mark()
                        result.success(true)
                    }
                }
                "notification_read_status" -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The updater gets `result` and gives the reply itself.
                        NotifReadStatusUpdater(methodCall, result).update()
                    }
                }
                "notification_delete_guest" -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Deletion finishes before `true` is sent.
                        GuestNotifsDeleter().delete()
                        result.success(true)
                    }
                }
                "silent_notification_get" -> {
                    // Runs on the calling thread, and the reader answers through `result`.
                    SilentNotifFlagReader(sharedPreferneceInstance, result).read()
                }
                "silent_notification_set" -> {
                    // The setter runs synchronously, before `true` is sent.
                    SilentNotifSetter(methodCall, sharedPreferneceInstance).update()
                    result.success(true)
                }
                "refresh_home_page" -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The refresh runs on the main dispatcher, and `ResultForwarder` then
                        // sends `true`; the 1 is passed through unchanged.
                        HomePageRefresher().refresh()
                        ResultForwarder(result, 1).invoke(true)
                    }
                }
                "get_headers" -> {
                    // `headersAction` runs synchronously before the reply.
                    HeadersPublisher.headersAction.invoke()
                    result.success(true)
                }
                "fresh_home_page" -> {
                    val intent = DeeplinkHandler.getIntentByScreenId(73)
                    if(intent != null){
                        // Android honours CLEAR_TASK only together with NEW_TASK, which this
                        // branch does not add itself; a null intent does nothing, and no reply is
                        // sent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        getActivity().startActivity(intent)
                    }
                }

            }
        }

        /**
         * Must return the activity that is live when the call is handled, since branches start
         * activities and cast it to helper interfaces.
         */
        abstract fun getActivity(): CustomFlutterActivity

        companion object {
            @JvmStatic
            fun createTypedValueMap(type: String, value: String): HashMap<String, String> {
                val map = HashMap<String, String>()
                map["value"] = value
                map["type"] = type
                return map
            }
        }
    }
}
