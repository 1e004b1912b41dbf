// Stand-in for the webview_flutter plugin's instance manager (shrunk name E): b holds the weakly kept instances by
// identifier, c the strongly kept ones, e the identifier of each weak reference, d the queue of collected
// references, i whether the manager is closed, g the Flutter API whose messenger b tells Dart of disposed
// identifiers, f the handler that runs the clean-up passes; f(identifier) looks an instance up.
package io.flutter.plugins.webviewflutter

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

open class E(messenger: BinaryMessenger? = null) {
    class FlutterApi(@JvmField val b: BinaryMessenger?)

    @JvmField var i = false
    @JvmField val d = ReferenceQueue<Any>()
    @JvmField val e: MutableMap<WeakReference<*>, Long> = HashMap()
    @JvmField val b: MutableMap<Long, WeakReference<Any>> = HashMap()
    @JvmField val c: MutableMap<Long, Any> = HashMap()
    @JvmField val g = FlutterApi(messenger)
    @JvmField val f = Handler(Looper.getMainLooper())

    fun f(identifier: Long?): Any? = identifier?.let { b[it]?.get() ?: c[it] }
}
