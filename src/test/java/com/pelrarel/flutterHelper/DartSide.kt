package com.pelrarel.flutterHelper

import android.os.Looper
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The tests' Dart side: opens the Flutter screen as the app does, calls the method channel, listens on the event channel. */
class DartSide {

    class Reply : MethodChannel.Result {
        @Volatile var value: Any? = "none"
        @Volatile var error: String? = null
        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { error = errorCode }
        override fun notImplemented() { error = "notImplemented" }
    }

    class Sink : EventChannel.EventSink {
        val events = java.util.Collections.synchronizedList(mutableListOf<Any?>())
        override fun success(event: Any?) { events.add(event) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
        override fun endOfStream() {}
    }

    /** Opens the Flutter screen through createRedirectIntent and starts Dart listening: the activity, Dart's side, its sink. */
    fun openScreen(): Triple<CustomFlutterActivity, DartExecutor, Sink> {
        val intent = FlutterBridgeHelper.createRedirectIntent(hashMapOf<String, Any?>("screen_id" to 5), RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(CustomFlutterActivity::class.java, intent).setup().get()
        val dart = FlutterEngineCache.getInstance().get(intent.getStringExtra(CustomFlutterActivity.engineIdKey)!!)!!.dartExecutor
        val sink = Sink()
        dart.listenFromDart("flutter_event_channel", null, sink)
        return Triple(activity, dart, sink)
    }

    fun call(dart: DartExecutor, method: String, args: Any?): Reply =
        Reply().also { dart.invokeFromDart("app.channel.shared.data", method, args, it) }

    /** Runs the main looper until [value] gives non-null (replies sent from background coroutines). */
    fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    companion object {
        fun Reply.answer(): Any? = DartSide().await { listOf(value).takeIf { value != "none" } }.single()

        fun Sink.eventsOf(type: String) = events.toList().map { JSONObject(it as String) }.filter { it.getString("type") == type }
    }
}
