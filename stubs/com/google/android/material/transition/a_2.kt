// Stands in for Material's package-private FadeModeEvaluator (R8 name a_2): the fade-in evaluator.
package com.google.android.material.transition

interface a_2 {
    fun f(revealFraction: Float, startValue: Float, endValue: Float): androidx.media3.extractor.metadata.id3.a_2
}
