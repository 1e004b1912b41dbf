// Stand-in for the MoEngage Android SDK (not served here): the empty log-data supplier (j), and the remote log setup's
// failure message (q).
package com.moengage.core.internal.logger

class c_2 {
    companion object {
        @JvmField
        val j: () -> List<*> = { emptyList<Any>() }

        @JvmField
        val q: () -> Any = { "Core_RemoteLogManager setupLogger() : " }
    }
}
