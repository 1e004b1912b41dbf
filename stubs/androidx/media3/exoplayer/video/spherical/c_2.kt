// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Crashlytics' session settings (max custom exception events).
package androidx.media3.exoplayer.video.spherical

class c_2(@JvmField val a: Int)
