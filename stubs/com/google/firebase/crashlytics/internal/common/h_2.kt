// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): the resizeable nudge's display-size
// listener (n when a resize starts, m when it ends).
package com.google.firebase.crashlytics.internal.common

import com.moengage.inapp.internal.model.enums.DisplaySize

open class h_2 {
    open fun m(size: DisplaySize) {}

    open fun n(size: DisplaySize) {}
}
