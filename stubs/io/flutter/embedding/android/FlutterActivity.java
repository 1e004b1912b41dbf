// Stand-in for the Flutter embedding's FlutterActivity: a plain Activity (and LifecycleOwner) that
// takes its FlutterEngine from the cache (cached-engine intents), from provideFlutterEngine, or makes
// one; it shows no Flutter view and runs no Dart.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity implements LifecycleOwner {

  public static class CachedEngineIntentBuilder {
    private final Class<? extends FlutterActivity> activityClass;
    private final String cachedEngineId;
    private boolean destroyEngineWithActivity = false;
    private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode =
        FlutterActivityLaunchConfigs.BackgroundMode.opaque;

    public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
      this.activityClass = activityClass;
      this.cachedEngineId = engineId;
    }

    public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
      destroyEngineWithActivity = destroy;
      return this;
    }

    /**
     * The mode only rides along in the intent: this stub never reads it, so the window keeps its
     * theme background. Flutter's transparent mode, by contrast, clears the window background.
     */
    public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
      backgroundMode = mode;
      return this;
    }

    public Intent build(Context context) {
      return new Intent(context, activityClass)
          .putExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID, cachedEngineId)
          .putExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
          .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode.name());
    }
  }

  private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
  private FlutterEngine flutterEngine;
  private boolean engineCached = false;

  @Override
  public Lifecycle getLifecycle() {
    return lifecycle;
  }

  public Context getContext() {
    return this;
  }

  public Activity getActivity() {
    return this;
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  public FlutterEngine provideFlutterEngine(Context context) {
    return null;
  }

  public void detachFromFlutterEngine() {
    flutterEngine = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    String cachedId = intent == null ? null : intent.getStringExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID);
    if (cachedId != null) {
      engineCached = true;
      flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
      if (flutterEngine == null) {
        throw new IllegalStateException(
            "The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedId + "'");
      }
    } else {
      flutterEngine = provideFlutterEngine(this);
      if (flutterEngine == null) flutterEngine = new FlutterEngine(this);
    }
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
  }

  @Override
  protected void onStart() {
    super.onStart();
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
  }

  @Override
  protected void onResume() {
    super.onResume();
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
  }

  @Override
  protected void onPause() {
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    super.onPause();
  }

  @Override
  protected void onStop() {
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    FlutterEngine engine = flutterEngine;
    detachFromFlutterEngine();
    Intent intent = getIntent();
    // An engine from provideFlutterEngine counts as not cached here, so it is destroyed by
    // default. Flutter instead keeps an engine the host provided unless destruction is asked for.
    boolean destroyWithActivity = intent == null ? !engineCached
        : intent.getBooleanExtra(FlutterActivityLaunchConfigs.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, !engineCached);
    if (destroyWithActivity && engine != null) engine.destroy();
    super.onDestroy();
  }
}
