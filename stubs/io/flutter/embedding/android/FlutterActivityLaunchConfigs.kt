// Stand-in for the Flutter embedding's FlutterActivityLaunchConfigs (intent extras and modes).
package io.flutter.embedding.android

class FlutterActivityLaunchConfigs {
    enum class BackgroundMode { opaque, transparent }

    companion object {
        const val EXTRA_CACHED_ENGINE_ID = "cached_engine_id"
        const val EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity"
        const val EXTRA_BACKGROUND_MODE = "background_mode"
    }
}
