// Stand-in for the Flutter embedding's io.flutter.FlutterInjector (the real embedding is not served
// here). It hands out the one FlutterLoader of the process.
package io.flutter

import io.flutter.embedding.engine.loader.FlutterLoader

class FlutterInjector private constructor(private val loader: FlutterLoader) {

    fun flutterLoader(): FlutterLoader = loader

    companion object {
        private var instance: FlutterInjector? = null

        @JvmStatic
        @Synchronized
        fun instance(): FlutterInjector = instance ?: FlutterInjector(FlutterLoader()).also { instance = it }
    }
}
