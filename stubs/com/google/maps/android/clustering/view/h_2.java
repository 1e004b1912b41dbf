// Stand-in for the re-render handler of android-maps-utils' DefaultClusterRenderer (obfuscated; maps-utils is not
// on the build): message 1 asks for the next render.
package com.google.maps.android.clustering.view;

import android.os.Handler;
import android.os.Looper;

public class h_2 extends Handler {
    public h_2(Looper looper) {
        super(looper);
    }
}
