// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): LocalBroadcastManager (a gives the process-wide instance).
package androidx.localbroadcastmanager.content

import android.content.Context

class b_2 private constructor(val context: Context) {
    companion object {
        private var instance: b_2? = null

        @JvmStatic
        @Synchronized
        fun a(context: Context): b_2 = instance ?: b_2(context.applicationContext ?: context).also { instance = it }
    }
}
