// Stand-in for the google_maps Flutter plugin's tile-overlay controller (shrunk name x0): holds the
// overlay it controls.
package io.flutter.plugins.googlemaps

class x0(@JvmField val a: Any)
