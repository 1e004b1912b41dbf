// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Facebook's FacebookSdk (a gives the application context set at start).
package com.facebook

import android.content.Context

class k_2 {
    companion object {
        @JvmField
        var context: Context? = null

        @JvmStatic
        fun a(): Context = context ?: throw IllegalStateException("The SDK has not been initialized")
    }
}
