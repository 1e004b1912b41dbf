// Stand-in for the Flutter embedding's FlutterActivity: a plain Activity (and LifecycleOwner) that
// takes its FlutterEngine from the cache (cached-engine intents), from provideFlutterEngine, or makes
// one; it shows no Flutter view and runs no Dart.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

open class FlutterActivity : Activity(), LifecycleOwner {

    class CachedEngineIntentBuilder(
        private val activityClass: Class<out FlutterActivity>,
        private val cachedEngineId: String
    ) {
        private var destroyEngineWithActivity = false
        private var backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque

        fun destroyEngineWithActivity(destroy: Boolean) = apply { destroyEngineWithActivity = destroy }

        fun backgroundMode(mode: FlutterActivityLaunchConfigs.BackgroundMode) = apply { backgroundMode = mode }

        fun build(context: Context): Intent = Intent(context, activityClass)
            .putExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID, cachedEngineId)
            .putExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
            .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode.name)
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val context: Context
        get() = this

    val activity: Activity
        get() = this

    var flutterEngine: FlutterEngine? = null
        private set

    private var isEngineCached = false

    open fun provideFlutterEngine(context: Context): FlutterEngine? = null

    open fun detachFromFlutterEngine() {
        flutterEngine = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cachedId = intent?.getStringExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID)
        flutterEngine = if (cachedId != null) {
            isEngineCached = true
            FlutterEngineCache.getInstance().get(cachedId)
                ?: throw IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '$cachedId'")
        } else {
            provideFlutterEngine(this) ?: FlutterEngine(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        val engine = flutterEngine
        detachFromFlutterEngine()
        val destroyWithActivity = intent?.getBooleanExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, !isEngineCached) ?: !isEngineCached
        if (destroyWithActivity) engine?.destroy()
        super.onDestroy()
    }
}
