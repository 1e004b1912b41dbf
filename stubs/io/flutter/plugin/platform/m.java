// Stand-in for the Flutter embedding's PlatformViewRenderTarget under its shrunk name (e = resize).
package io.flutter.plugin.platform;

import android.view.Surface;

public interface m {
  void e(int width, int height);

  int getWidth();

  int getHeight();

  long getId();

  Surface getSurface();

  void scheduleFrame();

  void release();
}
