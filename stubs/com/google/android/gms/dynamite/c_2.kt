// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Play services DynamiteModule (a local version, d remote version; no modules are installed here).
package com.google.android.gms.dynamite

import android.content.Context

class c_2 {
    companion object {
        @JvmStatic
        fun a(context: Context, moduleId: String): Int = 0

        @JvmStatic
        fun d(context: Context, moduleId: String, forceStaging: Boolean): Int = 0
    }
}
