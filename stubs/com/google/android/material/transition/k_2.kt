// Stand-in for an R8-renamed copy of Material's TransitionUtils (package-private in the served material AAR): d is its
// lerp(start, end, startFraction, endFraction, fraction, allowOvershoot) and e its int lerp, handed to the served ones.
package com.google.android.material.transition

object k_2 {
    @JvmStatic
    fun d(startValue: Float, endValue: Float, startFraction: Float, endFraction: Float, fraction: Float, allowOvershoot: Boolean): Float =
        TransitionUtils.lerp(startValue, endValue, startFraction, endFraction, fraction, allowOvershoot)

    /** The served lerp(startValue, endValue, startFraction, endFraction, fraction) for ints. */
    @JvmStatic
    fun e(startFraction: Float, endFraction: Float, fraction: Float, startValue: Int, endValue: Int): Int =
        TransitionUtils.lerp(startValue, endValue, startFraction, endFraction, fraction)
}
