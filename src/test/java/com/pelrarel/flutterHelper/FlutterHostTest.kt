package com.pelrarel.flutterHelper

import android.app.Activity
import android.content.Intent
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.notif_inbox.NotifClickAction
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import com.pelrarel.base.helper.notif_inbox.NotifModel
import com.pelrarel.base.util.InboxNotifType
import io.flutter.embedding.engine.FlutterEngineCache
import okhttp3.mockwebserver.MockWebServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelrarel.flutterHelper.DartSide.Companion.answer
import com.pelrarel.flutterHelper.DartSide.Companion.eventsOf
import org.robolectric.annotation.Config

/**
 * The Flutter host screen as the app opens it (FlutterBridgeHelper.createRedirectIntent): its engine's
 * channels carry Dart's method calls to FlutterChannelUtil and native events to Dart. The test plays
 * the Dart side through the engine's DartExecutor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlutterTestApp::class)
class FlutterHostTest {
    private val dartSide = DartSide()


    private val server = MockWebServer()

    @Before
    fun pointTheAppAtALocalServer() {
        server.start()
        System.setProperty("backend.url", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("backend.url")
        server.shutdown()
    }

    @Test
    fun redirectScreenCarriesDartCallsAndNativeEvents() {
        val app = RuntimeEnvironment.getApplication()
        val intent = FlutterBridgeHelper.createRedirectIntent(hashMapOf<String, Any?>("screen_id" to 5), app)
        val engineId = intent.getStringExtra(CustomFlutterActivity.engineIdKey)!!
        val controller = Robolectric.buildActivity(CustomFlutterActivity::class.java, intent).setup()
        val engine = FlutterEngineCache.getInstance().get(engineId)
        assertNotNull(engine)
        val dart = engine!!.dartExecutor

        // on listening Dart gets headers, credentials and app data, then the events kept before (connectivity from onCreate)
        FlutterBridgeHelper.sendEvent("refresh_page", hashMapOf("from" to "test"))
        val sink = DartSide.Sink()
        assertTrue(dart.listenFromDart("flutter_event_channel", null, sink))
        val types = sink.events.map { JSONObject(it as String).getString("type") }
        assertEquals(listOf("headers", "credentials", "extra_data", "connectivity", "refresh_page"), types)

        // Dart's method calls reach the dispatcher and are answered
        val cred = DartSide.Reply()
        dart.invokeFromDart("app.channel.shared.data", "is_cred_installed", null, cred)
        assertEquals(false, cred.value)

        val permission = DartSide.Reply()
        dart.invokeFromDart("app.channel.shared.data", "permission", mapOf("permission_type" to "camera", "event" to "ask"), permission)
        assertTrue((permission.value as Map<*, *>).containsKey("camera"))

        // asked for real, a granted camera is reported granted
        val camera = DartSide.Reply()
        dart.invokeFromDart("app.channel.shared.data", "permission", mapOf("permission_type" to "camera"), camera)
        val asked = shadowOf(controller.get()).lastRequestedPermission
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        assertEquals(mapOf("camera" to "permission_granted"), camera.value)

        val missing = DartSide.Reply()
        dart.invokeFromDart("app.channel.shared.data", "permission", emptyMap<String, Any>(), missing)
        assertEquals("permission_type or permission_types's list is required", missing.value)

        // the screen's own events (pwa bridge inside Flutter) reach Dart
        controller.get().okayAndCloseScreen()
        assertEquals(true, JSONObject(sink.events.last() as String).getBoolean("close"))

        // once Dart stops listening, back closes the screen
        dart.cancelFromDart("flutter_event_channel", null)
        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun dispatcherAnswersDartsCallsThroughTheChannel() {
        val (activity, dart, sink) = dartSide.openScreen()
        val prefs = getSharedPreferenceInstance(RuntimeEnvironment.getApplication())

        // login: user details are stored, the device ids answered
        prefs.edit().putString("device_id", "dev-1").putString("fcm_token", "fcm-1").commit()
        val login = dartSide.call(dart, "on_user_login", mapOf("user" to """{"id":42,"phone_number":"9876543210","first_name":"Asha"}"""))
        assertEquals(mapOf("device_id" to "dev-1", "fcm_token" to "fcm-1", "ad_id" to ""), login.value)
        assertEquals(42, prefs.getInt("USER_ID", -1))

        // the trip exit status goes to Dart once, then reads empty
        prefs.edit().putString("trip_status", "activity_transition_exit").commit()
        dartSide.call(dart, "fitbit_trip_status", null)
        dartSide.call(dart, "fitbit_trip_status", null)
        assertEquals(listOf("activity_transition_exit", ""), sink.eventsOf("fitbit_trip_status").map { it.getString("status") })

        // notification tones: the flag set from Dart is read back
        dartSide.call(dart, "notification_tones", mapOf("isNotificationMute" to true))
        assertEquals(true, dartSide.await { dartSide.call(dart, "notification_tones_get", null).answer().takeIf { it == true } })

        // a PWA event inside Flutter: ekyc_done closes the screen through Dart
        assertEquals(true, dartSide.call(dart, "pwa_events", mapOf("event" to "ekyc_done", "data" to mapOf("ok" to 1))).value)
        assertTrue(sink.eventsOf("pwa_event_data").last().getBoolean("close"))

        // a native page opened for a result: OK answers true and sends native_page; an unknown screen answers false
        val page = dartSide.call(dart, "native_page", mapOf("screen_id" to 60, "arguments" to hashMapOf<String, Any>("redirection_data" to "Pune")))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(true, page.value)
        assertEquals(1, sink.eventsOf("native_page").size)
        assertEquals(false, dartSide.call(dart, "native_page", mapOf("screen_id" to -1)).value)

        // payment linking parks Dart's result and opens the payment helper with the payload
        val link = dartSide.call(dart, "payment_linking", mapOf("payment_partner" to "simpl"))
        val payment = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentHelperActivity::class.java.name, payment.component!!.className)
        assertEquals("payment_linking", payment.getStringExtra("EVENT_NAME"))
        assertSame(link, FlutterBridgeHelper.eventSink)
    }

    @Test
    fun notificationInboxCallsReadAndChangeTheStores() {
        val (_, dart, sink) = dartSide.openScreen()
        val app = RuntimeEnvironment.getApplication()
        getSharedPreferenceInstance(app).edit().putInt("USER_ID", 7).commit()
        val inbox = NotifDbProvider.getDbInstance(app).notifDao()
        fun notif(id: String, user: Int) = NotifModel(
            id = id, user_id = user, is_read = false, title = "Recharge done", notification_type = InboxNotifType.getEnum("REDIRECT"),
            json = NotifClickAction(event_name = "open", screen_id = 64, web_url = null, packageName = null, web_title = null,
                btnColor = null, btnText = null, textColor = null, reminderData = null)
        )
        // Room refuses the main thread: the test's own reads and writes run on IO
        fun <T> db(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }
        db { inbox.deleteAllOnUserId(7); inbox.deleteAllOnUserId(-1); inbox.insertAll(notif("n1", 7), notif("n2", 7), notif("g1", -1)) }

        // recent: the stored user's rows of the last week, as JSON
        val recent = org.json.JSONArray(dartSide.call(dart, "notification_recent_list", null).answer() as String)
        assertEquals(setOf("n1", "n2"), (0 until recent.length()).map { recent.getJSONObject(it).getString("id") }.toSet())

        // read with a rating: the row turns read and keeps the rating, which is answered
        assertEquals(4f, dartSide.call(dart, "notification_read_status", mapOf("ids" to "n1", "userId" to 7, "rating" to "4")).answer())
        db { inbox.getById(7, "n1")!! }.let { assertTrue(it.read!!); assertEquals(4f, it.click!!.rating) }
        // a second rating does not replace the first
        assertEquals(4f, dartSide.call(dart, "notification_read_status", mapOf("ids" to "n1", "userId" to 7, "rating" to "2")).answer())
        // without a user id only the read flag is set, and Dart still gets its answer
        assertNull(dartSide.call(dart, "notification_read_status", mapOf("ids" to "n2")).answer())
        // an API-cache lookup for a URL never stored is a miss, not an error
        assertNull(runBlocking { inbox.getApiResponseByUrl("https://api.example.test/never-cached") })

        // mark all read, then delete the guest's rows
        assertEquals(true, dartSide.call(dart, "notification_mark_all_read", mapOf("userId" to 7)).answer())
        assertTrue(db { inbox.getById(7, "n2")!! }.read!!)
        assertEquals(true, dartSide.call(dart, "notification_delete_guest", null).answer())
        assertNull(db { inbox.getById(-1, "g1") })

        // the trip-notification store: read flag, rating with questions, and the list sent to Dart
        val trips = MDBHelper.getMyDatabase(app)!!
        trips.writableDatabase.execSQL("DELETE FROM notification")
        trips.writableDatabase.execSQL("INSERT INTO notification (id, type, data) VALUES (?, ?, ?)", arrayOf("t1", 1, "{}"))
        dartSide.call(dart, "notification_read", mapOf("data" to hashMapOf("id" to "t1"), "notificationIds" to listOf("t1")))
        dartSide.call(dart, "rating_update", mapOf("transaction_tid" to "t1", "rating" to 5, "questions_list" to listOf("q1", "q2")))
        val row = dartSide.await { trips.notificationDao().getTripNotifications(1).single().takeIf { it.read && it.rating == 5 } }
        assertEquals(listOf("q1", "q2"), row.questions)
        dartSide.call(dart, "notification_db_data", null)
        val sent = dartSide.await { sink.eventsOf(ANDROID_NOTIF_DATA).firstOrNull() }
        assertEquals("t1", org.json.JSONArray(sent.getString("data")).getJSONObject(0).getString("id"))
    }
}
