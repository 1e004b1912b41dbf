// Stand-in for the google_maps Flutter plugin's tile-overlay message (shrunk name p0): a id,
// b fadeIn, c transparency, d zIndex, e visible.
package io.flutter.plugins.googlemaps

class p0(
    @JvmField val a: String,
    @JvmField val b: Boolean,
    @JvmField val c: Double,
    @JvmField val d: Double,
    @JvmField val e: Boolean
)
