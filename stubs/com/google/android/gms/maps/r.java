// Stands in for the Maps SDK's obfuscated street-view-ready callback binder (R8 name r): hands the
// remote panorama delegate to the caller's OnStreetViewPanoramaReadyCallback.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;

public final class r extends com.google.android.gms.maps.internal.zzbs {
    private final OnStreetViewPanoramaReadyCallback callback;

    public r(OnStreetViewPanoramaReadyCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void zzb(IStreetViewPanoramaDelegate delegate) {
        callback.onStreetViewPanoramaReady(new StreetViewPanorama(delegate));
    }
}
