// Stand-in for the Flutter embedding's ActivityPluginBinding (the activity a plugin is attached to).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import io.flutter.plugin.common.u;

public interface ActivityPluginBinding {
  Activity getActivity();

  void addActivityResultListener(u listener);
}
