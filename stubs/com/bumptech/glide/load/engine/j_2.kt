// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Crashlytics' feature-flag data (collect reports, collect ANRs, collect build ids).
package com.bumptech.glide.load.engine

class j_2(@JvmField val a: Boolean, @JvmField val b: Boolean, @JvmField val c: Boolean)
