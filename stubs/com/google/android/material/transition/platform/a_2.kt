// Stands in for Material's package-private platform FadeModeEvaluator (R8 name a_2): the cross-fade
// evaluator.
package com.google.android.material.transition.platform

interface a_2 {
    fun m(revealFraction: Float, startValue: Float, endValue: Float): androidx.media3.extractor.metadata.id3.a_2
}
