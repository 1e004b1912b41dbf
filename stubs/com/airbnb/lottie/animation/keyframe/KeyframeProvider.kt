// Stand-in for Lottie's keyframe source interface (BaseKeyframeAnimation.KeyframesWrapper, private in the served
// artifact), under the name the tree's KeyframeList implements.
package com.airbnb.lottie.animation.keyframe

import com.airbnb.lottie.value.Keyframe

interface KeyframeProvider {
    val isEmpty: Boolean
    val startProgress: Float
    val endProgress: Float

    fun update(progress: Float): Boolean

    fun isValueChanged(progress: Float): Boolean

    fun getCurrentKeyframe(): Keyframe<*>
}
