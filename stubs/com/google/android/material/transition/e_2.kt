// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Material's FitModeEvaluator.
package com.google.android.material.transition

import android.graphics.RectF
import androidx.core.content.res.a_2

interface e_2 {
    fun l(fraction: Float, startFraction: Float, endFraction: Float, startHeight: Float, startWidth: Float, endHeight: Float, endWidth: Float): a_2
    fun e(result: a_2): Boolean
    fun f(bounds: RectF, fraction: Float, result: a_2)
}
