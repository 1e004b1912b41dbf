// Stands in for Material's package-private FadeModeResult (R8 name a_2, placed in this package):
// the start and end alphas of a fade and whether the end view draws on top.
package androidx.media3.extractor.metadata.id3

class a_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Boolean)
