// Stand-in for the Flutter embedding's FlutterEngineGroup: makes engines and starts their (absent)
// Dart entrypoint.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngineGroup(context: Context) {

    private val activeEngines = ArrayList<FlutterEngine>()

    fun createAndRunEngine(context: Context, dartEntrypoint: DartExecutor.DartEntrypoint?): FlutterEngine {
        val engine = FlutterEngine(context)
        dartEntrypoint?.let { engine.dartExecutor.executeDartEntrypoint(it) }
        activeEngines.add(engine)
        return engine
    }
}
