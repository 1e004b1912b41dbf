// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Facebook's ProfileManager (e is the singleton).
package com.facebook

class w(val localBroadcastManager: androidx.localbroadcastmanager.content.b_2, val profileCache: Any) {
    companion object {
        @JvmField
        var e: w? = null
    }
}
