package com.pelrarel.flutterHelper

import com.pelrarel.base.core.BaseApplication
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * The state of one CustomFlutterActivity: its engine, its method channel and its event sink.
 * Passes calls to selfRef (Dart's sink, set while Dart listens) once it is set. Until then,
 * non-null success values are kept and sent when a sink is set.
 */
class BufferedEventSink(
    val activity: CustomFlutterActivity,
    val channelName: String?,
    val initCallBack: (Any?) -> Unit
) : EventChannel.EventSink {

    val engine: FlutterEngine
    val channel: MethodChannel
    val pendingEvents = mutableListOf<Any?>()
    var selfRef: EventChannel.EventSink? = null
        set(value) {
            field = value
            value?.let { sink -> pendingEvents.toList().also { pendingEvents.clear() }.forEach { sink.success(it) } }
        }
    val eventSink: EventChannel.EventSink
        get() = this
    init {
        // Constructing this creates and runs a new engine at the bundle's main entrypoint. The
        // application context must be a BaseApplication, or the cast throws.
        engine = ((activity.applicationContext) as BaseApplication).engines.createAndRunEngine(activity, DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"))
        channel = MethodChannel(engine.dartExecutor.binaryMessenger, "app.channel.shared.data")

    }

    // Events arriving before a delegate is attached are kept in pendingEvents.
    override fun success(o: Any?) {
        // Null events are dropped rather than buffered.
        selfRef?.success(o) ?: o?.let { pendingEvents.add(it) }
    }

    override fun error(s1: String?, s2: String?, details: Any?) {
        selfRef?.error(s1, s2, details)
    }

    override fun endOfStream() {
        selfRef?.endOfStream()
    }
}
