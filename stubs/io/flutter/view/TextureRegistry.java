// Stand-in for the Flutter embedding's TextureRegistry.SurfaceProducer (a surface Flutter would draw).
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
  interface SurfaceProducer {
    long id();

    void setSize(int width, int height);

    int getWidth();

    int getHeight();

    Surface getSurface();

    void scheduleFrame();

    void release();
  }
}
