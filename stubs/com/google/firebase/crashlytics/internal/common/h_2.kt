// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): the resizeable nudge's display-size
// listener (n when a resize starts, m when it ends); also a holder of a Retrofit call (c).
package com.google.firebase.crashlytics.internal.common

import com.moengage.inapp.internal.model.enums.DisplaySize

open class h_2 {
    /** The other role merged under this name: Retrofit's callback wrapper keeps its call here. */
    @JvmField
    var c: Any? = null

    open fun m(size: DisplaySize) {}

    open fun n(size: DisplaySize) {}
}
