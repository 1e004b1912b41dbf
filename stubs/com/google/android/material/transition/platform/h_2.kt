// Stands in for an R8-renamed copy of Material's platform TransitionUtils (package-private in the
// served material AAR): e is its int lerp(start, end, startFraction, endFraction, fraction), handed
// to the served one.
package com.google.android.material.transition.platform

object h_2 {
    @JvmStatic
    fun e(startFraction: Float, endFraction: Float, fraction: Float, startValue: Int, endValue: Int): Int =
        TransitionUtils.lerp(startValue, endValue, startFraction, endFraction, fraction)
}
