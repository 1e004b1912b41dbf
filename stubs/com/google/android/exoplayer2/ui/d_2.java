// Stand-in for an ExoPlayer UI controller as R8 left it under this obfuscated name: d(show) sets whether its
// controls are shown.
package com.google.android.exoplayer2.ui;

public class d_2 {
    public boolean shown = true;

    public void d(boolean show) {
        shown = show;
    }
}
