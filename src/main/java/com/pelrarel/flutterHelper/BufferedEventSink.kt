package com.pelrarel.flutterHelper

import com.pelrarel.base.core.BaseApplication
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.i_2
import io.flutter.plugin.common.s

/**
 * Passes calls to delegate once it is set. Until then, non-null success values are kept.
 */
class BufferedEventSink(
    val activity: CustomFlutterActivity,
    val channelName: String?,
    val initCallBack: (Any?) -> Unit
) : i_2 {

    val engine: FlutterEngine
    val channel: s
    var delegate: i_2? = null
    val pendingEvents = mutableListOf<Any?>()
    val selfRef = this
    init {
        // Constructing this creates and runs a new engine at the bundle's main entrypoint. The
        // application context must be a BaseApplication, or the cast throws.
        engine = ((activity.applicationContext) as BaseApplication).engines.createAndRunEngine(activity, DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"))
        channel = s(engine.dartExecutor.binaryMessenger, "app.channel.shared.data")

    }

    // Events arriving before a delegate is attached are kept in pendingEvents.
    override fun success(o: Any?) {
        // Null events are dropped rather than buffered.
        delegate?.success(o) ?: o?.let { pendingEvents.add(it) }
    }

    override fun a(s1: String?, s2: String?) {
        delegate?.a(s1, s2)
    }

    override fun b() {
        delegate?.b()
    }
}
