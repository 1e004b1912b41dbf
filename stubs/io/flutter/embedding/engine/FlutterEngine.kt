// Stand-in for the Flutter embedding's FlutterEngine: no native engine and no Dart; it owns the
// DartExecutor through which the host's channels carry calls and events.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {

    val applicationContext: Context = context.applicationContext ?: context

    val dartExecutor: DartExecutor = DartExecutor()

    var isDestroyed: Boolean = false
        private set

    fun destroy() {
        isDestroyed = true
        dartExecutor.methodHandlers.clear()
        dartExecutor.streamHandlers.clear()
    }
}
