// Stand-in for the google_maps Flutter plugin's tile-provider owner (shrunk name C).
package io.flutter.plugins.googlemaps

open class C
