/*
 * Handles push messages from the push SDK by extending its PushMessageListener, and is driven only
 * by the SDK's callbacks. When a message arrives, it saves an inbox record, logs a received event
 * and may play a horn sound. Before display, it decides whether the SDK renders the message or a
 * worker schedules a custom timer or slider notification, and it picks the channel from stored
 * preferences. On a click, it logs a click event, then either fires an action-button API request
 * or opens SplashActivity with extras chosen by screen id. The callbacks share only the
 * application context and shared-preference keys such as silent_notification, USER_ID and
 * NOTIFICATION_PREFERENCE_MODEL.
 */
package com.welvavik.parkwheels.fcm

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.pushbase.model.action.NavigationAction
import com.moengage.pushbase.push.PushMessageListener
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.activities.SplashActivity
import com.welvavik.parkwheels.models.SliderNotifData
import com.welvavik.parkwheels.models.SliderNotifItem
import com.welvavik.parkwheels.models.TimerWorkerData
import com.welvavik.parkwheels.notificationTimer.SliderNotificationWorker
import com.welvavik.parkwheels.notificationTimer.TimerWorker
import com.welvavik.parkwheels.repo.AppRepo
import com.welvavik.parkwheels.util.AppEventHolder
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.notif_inbox.NotifClickAction
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import com.pelrarel.base.helper.notif_inbox.NotifModel
import com.pelrarel.base.helper.notif_inbox.PromoData
import com.pelrarel.base.util.DateUtil
import com.pelrarel.base.util.InboxNotifType
import com.pelrarel.base.util.fromJson
import com.pelrarel.models.FastagVehicleBankOperator
import com.pelrarel.models.NotificationPreferenceModel
import com.pelrarel.models.RecentRechargeFastags
import com.pelrarel.models.VehicleReminder

import java.util.Date
import java.util.HashMap

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.instance

import timber.log.Timber

/**
 * Every override calls its superclass method, but isNotificationRequired and onNotificationClick
 * call it only on some paths and then return their own fixed value instead of the superclass
 * result.
 */
class CustomPushMessageListener : PushMessageListener() {


    /**
     * Read only by deleteNotificationReceiver, which cancels it through a safe call, so a null
     * timer makes that cancel a no-op.
     */
    var timer: CountDownTimer? = null
    /**
     * Compared with the moe_campaign_name inside moe_cid_attr in playAlert to detect visitor-entry
     * pushes.
     */
    private val EVENT_TYPE_VISITOR_ENTRY = "VISITOR_ENTRY"





    companion object {

        /**
         * Shared-preference key holding a JSON-serialised NotificationPreferenceModel, which
         * customizeNotificationBuilder decodes with Gson to look up per-channel settings.
         */
        const val NOTIFICATION_PREFERENCE_MODEL = "notificationPreferenceModel"

    }

    /**
     * Built lazily, so inside onReceive the property already refers to this same receiver object.
     * Unregistering it there removes the receiver itself, so each registration reacts to at most
     * one broadcast.
     */
    private val deleteNotificationReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                timer?.cancel()
                context?.unregisterReceiver(deleteNotificationReceiver)
            }
        }
    }

    /**
     * Every redirection goes through SplashActivity, which always gets is_from_notification=true
     * and the screen id, plus the extras that the when block below picks for that id. Callers pass
     * their parse defaults straight through, such as vehicleId -1, orderId -1 and lat 0.0, so the
     * target screen sees those sentinels rather than missing extras.
     */
    private fun handleScreenRedirection(
        screenId: Int,
        webUrl: String? = null,
        webTitle: String? = null,
        vehicleId: Int? = null,
        eventName: String? = null,
        reminderData: VehicleReminder?,
        vehicleNo: String? = null,
        orderId: Int? = null,
        projectUniqueId: String? = null,
        lat: Double? = null,
        longitude: Double? = null,
        formatedAddress: String? = null,
        name: String? = null,
        fastagData: FastagVehicleBankOperator? = null,
        showFeedback: Boolean? = null,
        bookingId: Int? = null,
        myFastagData: RecentRechargeFastags? = null,
        vehicleOptionSelected: Int? = 0,
        brandSlug: String?,
        brandCategory: String?
    ) {
        Timber.e("screen id $screenId , $webUrl")
        val pref = getSharedPreferenceInstance(App.applicationContext())
        pref.getString("auth_token", "")
        pref.getString("refresh_token", "")

        val intent = Intent(App.applicationContext(), SplashActivity::class.java)
        intent.putExtra("is_from_notification", true)
        intent.putExtra("screen_id", screenId)
        // Required because the activity is started from the application context rather than an
        // Activity; without it startActivity rejects the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // These three extras are attached for any screen id, but only when non-empty, so an empty
        // web_url leaves web_view_url absent.
        if (!webUrl.isNullOrEmpty()) intent.putExtra("web_view_url", webUrl)
        if (!brandSlug.isNullOrEmpty()) intent.putExtra("brand_slug", brandSlug)
        if (!brandCategory.isNullOrEmpty()) intent.putExtra("brand_category", brandCategory)

        // Ids not listed fall to the empty else branch and get only the common extras above. For
        // example, screen 26 with no order_id in the payload still receives order_id=-1 from the
        // caller's default.
        when (screenId) {
            6 ->{
                // Unlike the conditional put above, this writes web_view_url for screen 6 even
                // when the URL is null or empty, so that screen always finds the key.
                intent.putExtra("web_view_url", webUrl)
                intent.putExtra("web_view_title", webTitle)


            }
            1, 9, 10, 18 -> intent.putExtra("web_view_title", webTitle)
            2, 66 -> {
                // The id extra is left out entirely when the payload had no booking_id, instead of
                // being written as null.
                if (bookingId != null) {
                    intent.putExtra("id", bookingId)
                }
                intent.putExtra("event_name", eventName)
            }
            5 -> {
                // VEHICLE_OPTION_SELECTED is 0 when the payload lacked option_selected, and
                // vehicle_id_key is -1 when vehicle_id was absent or empty.
                intent.putExtra("vehicle_id_key", vehicleId)
                intent.putExtra("VEHICLE_OPTION_SELECTED", vehicleOptionSelected)

            }

            7 -> intent.putExtra(
                "notification_vehicle_reminder",
                reminderData
            )

            8 -> intent.putExtra(
                "vehicle_no",
                vehicleNo
            )

            26, 27, 30, 32, 36, 38 -> intent.putExtra(
                "order_id",
                orderId
            )

            33 -> intent.putExtra(
                "project_unique_id",
                projectUniqueId
            )

            34 -> {
                // When the payload had no latitude key, these arrive as 0.0, 0.0 and empty strings
                // from the caller.
                intent.putExtra("latitude", lat)
                intent.putExtra("longitude", longitude)
                intent.putExtra("formatted_address", formatedAddress)
                intent.putExtra("name", name)

            }

            // fastagData and myFastagData are both decoded by the caller from the same fastag_data
            // JSON, just into two different model types.
            35 -> intent.putExtra(
                "selected_fastag_operator",
                fastagData
            )

            37 -> intent.putExtra(
                "recent_fastag_recharge",
                myFastagData
            )

            else -> {}
        }
        App.applicationContext().startActivity(intent)
    }

    /**
     * A null extras string does nothing. Otherwise the string must be JSON containing api_url and
     * an integer button_id, because getString and getInt throw JSONException when either key is
     * missing or of the wrong type.
     */
    private fun notificationApiRequest(extras: String? = null) {
        extras?.let {
            val json = JSONObject(extras)
            val url = json.getString("api_url")
            val button_id = json.getInt("button_id")
            // Resolved lazily from the app's Kodein container, so the lookup happens when the
            // coroutine first touches appRepo.
            val appRepo by App.kodienInstance.instance<AppRepo>()
            // A new scope is created for each request and nothing here cancels it; the work is
            // moved to Dispatchers.Main for the collect, and every emitted value is ignored.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    appRepo.notificationApiReq(url).collect {
                    }
                }
            }
        }
    }

    /**
     * Posting to the main looper lets this run from any thread, and the 1000 ms delay starts
     * playback one second after the call. MediaPlayer.create returns null when the resource cannot
     * be prepared, which the safe-call run turns into silence. The completion listener stops and
     * releases each player after one play-through, so every call gets a fresh player that frees
     * itself.
     */
    private fun playRingtone(sound:Int){

        Handler(Looper.getMainLooper()).postDelayed({

            val mp = MediaPlayer.create(App.applicationContext(), sound)

            mp?.run {

                if (isPlaying) this.stop()
                setOnCompletionListener { player ->
                    player?.run {
                        stop()
                        release()
                    }
                }

                start()

            }
        }, 1000)
    }

    private fun pushToDb(payload: Bundle) {
        var eventName: String? = if (payload.containsKey("event_name")) payload.getString("event_name") else null
        val screenIdText = payload.getString("screen_id")
        // toIntOrNull gives null both for a missing key and for non-numeric text such as "abc".
        var screenId = screenIdText?.toIntOrNull()

        if (payload.containsKey("moe_cid_attr")) {
            val cid_obj = JSONObject(payload.getString("moe_cid_attr") ?: "{}")
            cid_obj.optString("moe_campaign_id", java.util.Random().nextInt().toString())
        }

        var notifType = payload.getString("notification_type")

        var webTitle:String? = payload.getString("web_title")
        val webUrl = payload.getString("web_url")
        val promoCode = payload.getString("promocode")
        var buttonLabel : String? = null


        // Only the first action is used: its title becomes the inbox button label, and a numeric
        // screen_id in its extras overrides the top-level one. For example, top-level "12" with
        // action extras "5" stores 5, while extras without screen_id make optString return "",
        // toIntOrNull null, and 12 is kept. An empty action array turns type CTA into REDIRECT and
        // leaves other types unchanged.
        if (payload.containsKey("gcm_actions")) {

            // Create a JSONArray from the JSON string
            val jsonArray = JSONArray(payload.getString("gcm_actions") ?: "[]")
            if (jsonArray.length() > 0) {
                val jsonObject = jsonArray.getJSONObject(0)

                buttonLabel = jsonObject.optString("action_title")
                val extrasObject = jsonObject.optJSONObject("extras")
                if (extrasObject != null){
                    val scId = extrasObject.optString("screen_id")
                    screenId = scId?.toIntOrNull() ?: screenId
                }
            } else {
                notifType = if (notifType == "CTA"){
                    "REDIRECT"
                }else notifType
            }
        }


        // -1 marks a missing or empty vehicle_id; a non-numeric value makes toInt throw.
        var parseVehicleId = if (payload.containsKey("vehicle_id") && !payload.getString("vehicle_id").isNullOrEmpty()) payload.getString(
            "vehicle_id")!!.toInt() else -1

        // Defaults to 0 rather than -1 when the key is absent or empty, so the inbox and the click
        // path treat a missing option differently from a missing vehicle id.
        var optionSelected = if (payload.containsKey("option_selected") && !payload.getString("option_selected").isNullOrEmpty()) payload.getString(
            "option_selected")?.toInt() ?: -1 else 0


        eventName = if (payload.containsKey("event_name")) payload.getString("event_name") else null

        var reminder: VehicleReminder? = null
        // The string is parsed into a JSONObject first, so malformed JSON throws here before
        // Gson-style decoding via fromJson runs on the re-serialised text.
        if (payload.containsKey("reminder_data")) {
            Timber.e("json inside")
            val json = JSONObject(payload.getString("reminder_data") ?: "")
            Timber.e("json reminder = $json")
            reminder = fromJson(json.toString(), VehicleReminder::class.java)
            Timber.e("json data = ${reminder?.expiryDate}")
        }


        val vNo = if (payload.containsKey("vehicle_no")) {
            payload.getString("vehicle_no")
        } else {
            null
        }
        // -1 when order_id is absent; a present but non-numeric value throws from toInt.
        val orderId =
            if (payload.containsKey("order_id")) payload.getString("order_id")?.toInt() ?: -1 else -1

        // Both an absent key and a null value give "", so uniqueId is never null despite its
        // nullable type.
        val uniqueId: String? =
            if (payload.containsKey("unique_id")) payload.getString("unique_id") ?: "" else ""

        var latitude = 0.0
        var longitude = 0.0
        var formatedAddress = ""
        var name = ""
        // The latitude key alone gates all four fields; a missing longitude inside this block
        // becomes 0.0 and missing text fields become "".
        if (payload.containsKey("latitude")) {
            latitude = payload.getString("latitude")?.toDouble() ?: 0.0
            longitude = payload.getString("longitude")?.toDouble() ?: 0.0
            formatedAddress = payload.getString("formatted_address") ?: ""
            name = payload.getString("name") ?: ""
        }

        // Both blocks read the same fastag_data JSON, decoding it once as a
        // FastagVehicleBankOperator and once as a RecentRechargeFastags.
        var fastagData: FastagVehicleBankOperator? = null
        if (payload.containsKey("fastag_data")) {
            Timber.e("json inside")
            val json = JSONObject(payload.getString("fastag_data") ?: "")
            Timber.e("json reminder = $json")
            fastagData = fromJson(json.toString(), FastagVehicleBankOperator::class.java)
        }

        var myFastagData: RecentRechargeFastags? = null
        if (payload.containsKey("fastag_data")) {
            Timber.e("json inside")
            val json = JSONObject(payload.getString("fastag_data") ?: "")
            Timber.e("json reminder = null")
            myFastagData = fromJson(json.toString(), RecentRechargeFastags::class.java)
        }

        // Only the presence of show_feedback matters: any value, including "false", yields true,
        // and absence yields null.
        val show_feedback: Boolean? = if (payload.containsKey("show_feedback")) true else null


        // A present but null booking_id string gives null, while non-numeric text throws from
        // toInt.
        val bookingId: Int? = if (payload.containsKey("booking_id")) {
            payload.getString("booking_id")?.toInt()
        } else {
            null
        }

        val dbInstance = NotifDbProvider.getDbInstance(App.applicationContext())
        val shPref = getSharedPreferenceInstance(App.applicationContext())
        // The user id may have been stored as a long; fall back to reading it that way
        val userId: Int = try {
            shPref.getInt("USER_ID", -1)
        } catch (e: Exception) {
            e.printStackTrace()
            shPref.getLong("USER_ID", -1L).toInt()
        }

        // The uuid from the payload is the row id when present, otherwise a random number's
        // absolute value as text. Date and time are formatted separately as dd-MM-yyyy and hh:mm
        // aa, plus a combined dd-MMM-yyyy | hh:mm aa string. The title falls back to web_title
        // when gcm_title is missing, and a null type is stored as REDIRECT.
        val notifModel = NotifModel(
            id = payload.getString("uuid")?:abs(java.util.Random().nextInt()).toString(),
            user_id = userId,
            notification_date = DateUtil.deserializeDateFromMilliSecond(Date().time, "dd-MM-yyyy"),
            notification_time = DateUtil.deserializeDateFromMilliSecond(Date().time, "hh:mm aa"),
            is_read = false,
            title = payload.getString("gcm_title") ?: webTitle,
            description =  payload.getString("gcm_alert") ?: "",
            notification_type = InboxNotifType.getEnum(notifType ?:"REDIRECT"),
            notificationTimeXindex = DateUtil.deserializeDateFromMilliSecond(Date().time, "dd-MMM-yyyy | hh:mm aa"),
            json = NotifClickAction(
                event_name = eventName,
                screen_id = screenId,
                web_url = webUrl,
                packageName = null,
                web_title = webTitle,
                btnColor = null,
                btnText = buttonLabel,
                textColor = null,
                vehicleId = parseVehicleId,
                reminderData = reminder,
                vehicleNo = vNo,
                orderId = orderId,
                projectUniqueId = uniqueId,
                lat = latitude,
                longitude = longitude,
                formatedAddress = formatedAddress,
                name = name,
                fastagData = fastagData,
                showFeedback = show_feedback,
                bookingId = bookingId,
                myFastagData = myFastagData,
                vehicleOptionSelected = optionSelected,
                brandSlug = payload.getString("brand_slug"),
                brandCategory = payload.getString("brand_category")),

            offerCode = PromoData(promoCode)
        )

        // Runs in a new scope on Dispatchers.Default, so pushToDb returns before the row is
        // written, and an insert failure happens outside playAlert's runCatching.
        CoroutineScope(Dispatchers.Default).launch {
            dbInstance.notifDao().insertAll(notifModel)
        }
    }

    /**
     * The superclass builds the notification first, then only the channel id is replaced. With
     * silent_notification true (the default when unset), the preference entry whose
     * notificationChannelId equals the payload's moe_channel_id decides the channel. A disabled
     * entry gives hidden_notification, importance_low gives silent_notification, importance_high
     * gives important, and anything else, a missing entry or a null model gives
     * moe_default_channel. For example, an entry for "offers" with importance_high and a payload
     * channel "offers" gives "important". With the preference false, every notification goes to
     * silent_notification.
     */
    override fun customizeNotificationBuilder(
        builder: NotificationCompat.Builder, context: Context, notificationPayload: NotificationPayload
    ) {
        super.customizeNotificationBuilder(builder, context, notificationPayload)
        Timber.e("onCreateNotification")

        val channelId = notificationPayload.payload.getString("moe_channel_id", "")
        Timber.e("Channel id = $channelId")

        val shPref = getSharedPreferenceInstance(context)
        val nPref = shPref.getString(NOTIFICATION_PREFERENCE_MODEL, "")
        val notificationPreferenceModel: NotificationPreferenceModel? =
            Gson().fromJson(nPref, NotificationPreferenceModel::class.java)

        if(getSharedPreferenceInstance(context).getBoolean("silent_notification",true)){

            var isChannelEnable = true
            var actualChannel = "moe_default_channel"
            notificationPreferenceModel?.notificationList?.firstOrNull {
                it.notificationChannelId == channelId
            }?.let {

                Timber.e("Channel id enable = ${it.isEnabled}")
                // A null isEnabled counts as enabled, so only an explicit false hides the
                // notification.
                isChannelEnable = it.isEnabled ?: true

                actualChannel = when (it.importance) {
                    "importance_low" -> "silent_notification"
                    "importance_high" -> "important"
                    else -> "moe_default_channel"
                }
            }

            if (!isChannelEnable){
                builder.setChannelId("hidden_notification")
            } else {

                builder.setChannelId(actualChannel)
            }
        }else{
            builder.setChannelId("silent_notification")
        }
    }

    /**
     * Returning false tells the SDK not to render the notification itself. A missing
     * show_custom_ui is the only case that returns true; the superclass result is discarded there.
     * The value "timer" hands rendering to TimerWorker, and every other value, not just a specific
     * one, is treated as a slider.
     */
    override fun isNotificationRequired(context: Context, payload: Bundle): Boolean {
        val showCustomUi = payload.getString("show_custom_ui")

        when(showCustomUi){
            "timer" -> {
                Timber.d("Notification, Timer Notification")

                val timerData = TimerWorkerData()
                timerData.imageUrl = payload.getString("image_url")
                // screen_id and timer_millis go through toInt and toLong, so non-numeric text
                // throws here, while missing keys just leave the fields null.
                timerData.screenId = payload.getString("screen_id")?.toInt()
                timerData.headerTitle = payload.getString("header_title")
                timerData.offerEndedText = payload.getString("offer_ended_text")
                timerData.content = payload.getString("content")
                timerData.title = payload.getString("title")
                timerData.timerMillis = payload.getString("timer_millis")?.toLong()
                timerData.webUrl = payload.getString("web_url")
                TimerWorker.scheduleTimerNotif(timerData, context)
            }

            null -> {
                super.isNotificationRequired(context, payload)
                return true
            }

            else -> {
                Timber.d("Notification, Slider Notification")

                val sliderData = SliderNotifData()
                // For count_offers "2", the loop reads image_url_1, screen_id_1, title_1, then the
                // _2 keys, and schedules one slider with two items. "0" builds an empty list and
                // schedules nothing. A missing count skips the block, but the method still returns
                // false, so nothing is shown.
                val numOfOffers = payload.getString("count_offers")?.toInt()
                numOfOffers?.let {
                    sliderData.numberOfOffers = numOfOffers
                    val listData = arrayListOf<SliderNotifItem>()
                    for (i in 1..numOfOffers) {
                        val item = SliderNotifItem()
                        item.image_url = payload.getString("image_url_$i")
                        item.screenId = payload.getString("screen_id_$i")?.toInt()
                        item.title = payload.getString("title_$i")
                        listData.add(item)
                    }
                    sliderData.data = listData
                    if (numOfOffers > 0) {
                        // Uses the application context, while the timer branch passes the
                        // callback's context to its worker.
                        SliderNotificationWorker.scheduleSliderNotif(sliderData, App.applicationContext())
                    }
                }
            }
        }
        return false
    }


    /**
     * The click is logged first, so every click is recorded, including action-button clicks.
     * Action-button clicks return right after firing the API request. Other clicks parse the same
     * payload fields as pushToDb and redirect when a screen id can be resolved; true means the
     * click was handled here, and false means it was passed to the superclass.
     */
    override fun onNotificationClick(activity: Activity, payload: Bundle): Boolean {
        var result = false

        Timber.e("handle redirection $payload")

        var webUrl = ""
        val campaignBundle: HashMap<String, String> = HashMap<String, String>()

        // The campaign name is added only when both id and name are present, and gcm_campaign_id
        // then overwrites campaign_id. For example, attr id "a", name "b" plus gcm_campaign_id "c"
        // logs campaign_id "c" with campaign_name "b".
        if (payload.containsKey("moe_cid_attr")) {
            val cid = payload.getString("moe_cid_attr") ?: "{}"
            val json = JSONObject(cid)
            if (json.has("moe_campaign_id") && json.has("moe_campaign_name")) {
                campaignBundle["campaign_id"] = json.getString("moe_campaign_id")
                campaignBundle["campaign_name"] = json.getString("moe_campaign_name")
            }
        }

        if (payload.containsKey("gcm_campaign_id")) {
            campaignBundle["campaign_id"] = payload.getString("gcm_campaign_id") ?:""
        }

        AppEventHolder.notificationClickedEvent(campaignBundle, App.applicationContext())


        if (payload.containsKey("is_from_action_button") && payload.getBoolean("is_from_action_button")) {
            notificationApiRequest(payload.getString("extras"))
            return true
        }

        val parseVehicleId = if (payload.containsKey("vehicle_id") && !payload.getString("vehicle_id").isNullOrEmpty()) payload.getString(
            "vehicle_id")!!.toInt() else -1
        val optionSelected = if (payload.containsKey("option_selected") && !payload.getString("option_selected").isNullOrEmpty()) payload.getString(
            "option_selected")?.toInt() ?: -1 else 0
        // Unlike pushToDb, a missing event_name becomes "" here rather than null.
        val eventName: String? = if (payload.containsKey("event_name")) payload.getString("event_name") else ""
        var reminderData: VehicleReminder? = null
        if (payload.containsKey("reminder_data")) {
            Timber.e("json inside")
            val json = JSONObject(payload.getString("reminder_data") ?: "")
            Timber.e("json reminder = $json")
            reminderData = fromJson(json.toString(), VehicleReminder::class.java)
            Timber.e("json data = ${reminderData?.expiryDate}")
        }
        val vNo = if (payload.containsKey("vehicle_no")) payload.getString("vehicle_no") else null
        val orderId = if (payload.containsKey("order_id")) payload.getString("order_id")?.toInt() ?: -1 else -1
        val uniqueId: String? = if (payload.containsKey("unique_id")) payload.getString("unique_id") ?: "" else ""

        var lat = 0.0
        var long = 0.0
        var formatedAddress = ""
        var name = ""
        if (payload.containsKey("latitude")) {
            lat = payload.getString("latitude")?.toDouble() ?: 0.0
            long = payload.getString("longitude")?.toDouble() ?: 0.0
            formatedAddress = payload.getString("formatted_address") ?: ""
            name = payload.getString("name") ?: ""
        }
        var fastagData: FastagVehicleBankOperator? = null
        if (payload.containsKey("fastag_data")) {
            Timber.e("json inside")
            val json = JSONObject(payload.getString("fastag_data") ?: "")
            Timber.e("json reminder = $json")
            fastagData = fromJson(json.toString(), FastagVehicleBankOperator::class.java)
        }

        var myFastagData: RecentRechargeFastags? = null
        if (payload.containsKey("fastag_data")) {
            Timber.e("json inside")
            val json = JSONObject(payload.getString("fastag_data") ?: "")
            Timber.e("json reminder = null")
            myFastagData = fromJson(json.toString(), RecentRechargeFastags::class.java)
        }

        val show_feedback: Boolean? = if (payload.containsKey("show_feedback")) true else null

        val bookingId: Int? = if (payload.containsKey("booking_id")) {
            payload.getString("booking_id")?.toInt()
        } else {
            null
        }

        // -1 is the sentinel for no resolved screen; it survives only when the click is not the
        // default action and carries no moe_navAction.
        var screenId: Int = -1

        // A default-action tap reads screen_id and web_url from the top-level payload; otherwise
        // they come from the navigation action's key-value bundle. In both paths a missing
        // screen_id becomes 73, while non-numeric text throws from toInt.
        if (payload.containsKey("moe_isDefaultAction") && payload.getBoolean("moe_isDefaultAction")){
            screenId = payload.getString("screen_id")?.toInt() ?: 73
            webUrl = payload.getString("web_url") ?: ""
        } else {
            val rawNavAction = payload.getParcelable<NavigationAction>("moe_navAction")
            rawNavAction?.let {
                val actionKvPair = it.keyValuePair
                val screenIdTemp = actionKvPair?.getString("screen_id")
                Timber.e("Key value pair = $actionKvPair and screen id = $screenIdTemp")
                screenId = actionKvPair?.getString("screen_id")?.toInt() ?: 73
                webUrl = actionKvPair?.getString("web_url") ?: ""
            }
        }

        if (screenId != -1) {
            // lat, long, formatedAddress and name are passed without names after named arguments.
            // This compiles only because they sit at their declared positions in
            // handleScreenRedirection, so reordering that parameter list would shift or break
            // these arguments.
            handleScreenRedirection(
                screenId,
                webUrl,
                payload.getString("web_title"),
                vehicleId = parseVehicleId,
                eventName = eventName,
                reminderData = reminderData,
                vehicleNo = vNo,
                orderId = orderId,
                projectUniqueId = uniqueId,
                lat,
                long,
                formatedAddress,
                name,
                fastagData = fastagData,
                showFeedback = show_feedback,
                bookingId = bookingId,
                myFastagData = myFastagData,
                vehicleOptionSelected = optionSelected,
                brandSlug = payload.getString("brand_slug"),
                brandCategory = payload.getString("brand_category")
            )
            result = true
            return result
        }else{
            // Returns false whatever the superclass did with the click.
            super.onNotificationClick(activity, payload)
            return false
        }

    }



    override fun onNotificationCleared(context: Context, payload: Bundle) {
        super.onNotificationCleared(context, payload)
        Timber.e("Notification cleared")
    }

    /**
     * The superclass handles the message before playAlert runs, so any exception thrown by
     * playAlert's own parsing propagates from this callback.
     */
    override fun onNotificationReceived(context: Context, payload: Bundle) {
        super.onNotificationReceived(context, payload)
        playAlert(context,payload)
    }

    /**
     * pushToDb is isolated in runCatching so that a bad inbox payload does not stop event logging
     * or sound. The campaign bundle is built by the same rules as in onNotificationClick, so
     * received and clicked events carry matching ids.
     */
    private fun playAlert(context: Context, payload: Bundle){
        Timber.d("Notification received $payload")
        System.out.println("payload = [${payload}]")
        runCatching {
            pushToDb(payload)
        }

        var campaignBundle: HashMap<String, String> = HashMap<String, String>()

        if (payload.containsKey("moe_cid_attr")) {
            val cid = payload.getString("moe_cid_attr") ?: "{}"
            val json = JSONObject(cid)
            if (json.has("moe_campaign_id") && json.has("moe_campaign_name")) {
                campaignBundle["campaign_id"] = json.getString("moe_campaign_id")
                campaignBundle["campaign_name"] = json.getString("moe_campaign_name")
            }
        }

        if (payload.containsKey("gcm_campaign_id")) {
            campaignBundle["campaign_id"] = payload.getString("gcm_campaign_id") ?:""
        }

        val ctx = App.applicationContext()
        // Called before the received event is logged; when App.getInstance() returns null, the
        // setup is skipped and logging still proceeds.
        App.getInstance()?.setupClickhouse()


        AppEventHolder.notificationReceivedEvent(campaignBundle, ctx)


        val pref = getSharedPreferenceInstance(ctx)
        Timber.e("Notification sound = ${pref.getBoolean("silent_notification",true)}")
        // Sound plays only when the payload names one and silent_notification is true or unset.
        // doorBell.wav (exact case) and carHorn.wav (any case) both play the car_horn resource,
        // and a match starts playback one second later through playRingtone.
        if (payload.containsKey("sound") && pref.getBoolean("silent_notification",true)) {
            Timber.e("sound ${payload.containsKey("sound")}")
            if(payload.getString("sound")=="doorBell.wav"){
                playRingtone(R.raw.car_horn)
            }
            if(payload.getString("sound").equals("carHorn.wav", ignoreCase = true)){
                playRingtone(R.raw.car_horn)
            }
        }

        // Only payloads that carry both moe_cid_attr and visitor_data, and whose campaign name
        // exactly equals EVENT_TYPE_VISITOR_ENTRY, reach the gcm_actions loop.
        if (payload.containsKey("moe_cid_attr") && payload.containsKey("visitor_data")){
            Timber.tag("FULL_NOTIFICATION")
                .d("payload has :moe_cid_attr:")
            val cid = payload.getString("moe_cid_attr") ?:"{}"
            val json = JSONObject(cid)
            if (json.has("moe_campaign_name")) {
                Timber.tag("FULL_NOTIFICATION")
                    .d("payload has :moe_campaign_name:")

                val campaignName = json.getString("moe_campaign_name")
                if (campaignName == EVENT_TYPE_VISITOR_ENTRY) {

                    Timber.e("payload :moe_campaign_name: equals :VISITOR_ENTRY: :: context = $context")

                    val actions = JSONArray(payload.getString("gcm_actions"))

                    for (i in 0 until actions.length()){
                        val extras = JSONObject(actions.getJSONObject(i).getString("extras"))
                        val res = extras.getString("user_action").equals("accepted",ignoreCase = true)
                        if (res){
                            val url = extras.getString("api_url")
                        } else {
                            val url = extras.getString("api_url")
                        }
                    }
                }
            }
        }

    }
}
