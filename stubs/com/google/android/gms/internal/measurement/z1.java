// Stand-in for an R8-merged holder kept under this obfuscated Play-services name: field c holds the wrapped object
// (a map for h, a media source list for the ExoPlayer load-error branch); h adds a tile overlay to that map.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

public class z1 {
    public Object c;

    public z1(Object c) {
        this.c = c;
    }

    public TileOverlay h(TileOverlayOptions options) {
        return ((GoogleMap) c).addTileOverlay(options);
    }
}
