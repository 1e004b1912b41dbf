package com.pelrarel.flutterHelper

import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The Flutter host screen as the app opens it (FlutterBridgeHelper.createRedirectIntent): its engine's
 * channels carry Dart's method calls to FlutterChannelUtil and native events to Dart. The test plays
 * the Dart side through the engine's DartExecutor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlutterTestApp::class)
class FlutterHostTest {

    private class Reply : MethodChannel.Result {
        var value: Any? = "none"
        var error: String? = null
        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { error = errorCode }
        override fun notImplemented() { error = "notImplemented" }
    }

    private class Sink : EventChannel.EventSink {
        val events = mutableListOf<Any?>()
        override fun success(event: Any?) { events.add(event) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
        override fun endOfStream() {}
    }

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
        val sink = Sink()
        assertTrue(dart.listenFromDart("flutter_event_channel", null, sink))
        val types = sink.events.map { JSONObject(it as String).getString("type") }
        assertEquals(listOf("headers", "credentials", "extra_data", "connectivity", "refresh_page"), types)

        // Dart's method calls reach the dispatcher and are answered
        val cred = Reply()
        dart.invokeFromDart("app.channel.shared.data", "is_cred_installed", null, cred)
        assertEquals(false, cred.value)

        val permission = Reply()
        dart.invokeFromDart("app.channel.shared.data", "permission", mapOf("permission_type" to "camera", "event" to "ask"), permission)
        assertTrue((permission.value as Map<*, *>).containsKey("camera"))

        val missing = Reply()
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
    fun notificationInboxCallsUpdateTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val dao = MDBHelper.getMyDatabase(app)!!.notificationDao()
        MDBHelper.getMyDatabase(app)!!.writableDatabase.execSQL(
            "INSERT INTO notification (id, type, data) VALUES (?, ?, ?)", arrayOf("n1", 1, "{}")
        )
        dao.updateNotificationReadWithIdStatus("n1")
        dao.updateNotificationRatingStatusWithId("n1", 4, 2, listOf("q1", "q2"))
        val row = dao.getTripNotifications(1).single()
        assertTrue(row.read)
        assertEquals(4, row.rating)
        assertEquals(listOf("q1", "q2"), row.questions)
    }
}
