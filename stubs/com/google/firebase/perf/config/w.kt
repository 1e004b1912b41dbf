// Stand-in for an R8-merged Runnable of the MoEngage SDK (not served under this name); kind picks the body:
// 11 hides the nudge's controller view (a) after its auto-hide delay, 12 removes a video nudge's primary container (b) from the
// screen, on the main thread, after a media error.
package com.google.firebase.perf.config

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

class w(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            11 -> (a as View).visibility = View.GONE
            12 -> Handler(Looper.getMainLooper()).post {
                val container = b as View
                (container.parent as? ViewGroup)?.removeView(container)
            }
        }
    }
}
