// Stand-in for an R8-merged class of the SDK and Flutter plugins (not served here): a tile provider of the
// Flutter Google Maps plugin (a overlay id, b owner, c main-thread Handler) that asks the owner for tiles,
// and an event channel's holder (b name, c codec).
package com.moengage.trigger.evaluator.internal.repository.local

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

class a_2 : TileProvider {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /** No tile (the Dart side that draws tiles does not run here). */
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? = TileProvider.NO_TILE
}
