// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Crashlytics' Settings (expiry, session data, feature flags, on-demand rates and timeout).
package com.google.firebase.crashlytics.internal.settings

class a_2(
    @JvmField val a: Long,
    @JvmField val b: Any,
    @JvmField val c: Any,
    @JvmField val d: Double,
    @JvmField val e: Double,
    @JvmField val f: Int
)
