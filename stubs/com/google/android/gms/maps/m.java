// Stands in for the Maps SDK's obfuscated map-ready callback binder (R8 name m): hands the remote
// GoogleMap delegate to the caller's OnMapReadyCallback.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;

public final class m extends com.google.android.gms.maps.internal.zzas {
    private final OnMapReadyCallback callback;

    public m(OnMapReadyCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void zzb(IGoogleMapDelegate delegate) {
        callback.onMapReady(new GoogleMap(delegate));
    }
}
