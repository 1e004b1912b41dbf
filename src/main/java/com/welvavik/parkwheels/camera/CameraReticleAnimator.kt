/*
 * Four infinite 1333 ms value animators run together. Each update writes the animator's current
 * value into one of four public scales and requests an overlay redraw, so whatever draws the
 * reticle can read the latest scales. start and cancel act on the whole set, and cancel also
 * resets every scale to 0.
 */
package com.welvavik.parkwheels.camera

import android.animation.AnimatorSet
import android.animation.ValueAnimator

/**
 * Drives the reticle ripple (alpha and size) and the scanning line (alpha and position) drawn on
 * the [GraphicOverlay]; each value animator reports through CameraAnimatorUpdateListener.
 */
class CameraReticleAnimator(graphicOverlay: GraphicOverlay) {

    var rippleAlphaScale = 0f
        private set
    var rippleSizeScale = 0f
        private set
    var scanningAlphaScale = 0f
        private set
    var scanningOffsetScale = 0f
        private set

    private val animatorSet = AnimatorSet().apply {
        // The three-value animators rise from 0 to 1 and fall back to 0 in each cycle, while the
        // two-value ones ramp from 0 to 1. The kind numbers 0 to 3 go to the update listener.
        playTogether(
            animator(0, graphicOverlay, 0f, 1f, 0f),
            animator(1, graphicOverlay, 0f, 1f),
            animator(2, graphicOverlay, 0f, 1f, 0f),
            animator(3, graphicOverlay, 0f, 1f)
        )
    }

    private fun animator(kind: Int, overlay: GraphicOverlay, vararg values: Float) =
        ValueAnimator.ofFloat(*values).apply {
            duration = DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(CameraAnimatorUpdateListener(kind, this@CameraReticleAnimator, overlay))
        }

    fun start() {
        // The guard keeps a second start from restarting running animations from the beginning.
        if (!animatorSet.isRunning) animatorSet.start()
    }

    fun cancel() {
        // Cancelling alone would leave the last animated values, so the scales are zeroed after
        // it.
        animatorSet.cancel()
        rippleAlphaScale = 0f
        rippleSizeScale = 0f
        scanningAlphaScale = 0f
        scanningOffsetScale = 0f
    }

    companion object {
        private const val DURATION_MS = 1333L

        @JvmStatic
        fun onReticleFirstUpdate(this_: CameraReticleAnimator, overlay: GraphicOverlay, animator: ValueAnimator) {
            this_.rippleAlphaScale = animator.animatedValue as Float
            // postInvalidate only schedules a redraw and can be called from any thread. The other
            // three update functions work the same way.
            overlay.postInvalidate()
        }

        @JvmStatic
        fun onReticleSecondUpdate(this_: CameraReticleAnimator, overlay: GraphicOverlay, animator: ValueAnimator) {
            this_.rippleSizeScale = animator.animatedValue as Float
            overlay.postInvalidate()
        }

        @JvmStatic
        fun onScanningFirstUpdate(this_: CameraReticleAnimator, overlay: GraphicOverlay, animator: ValueAnimator) {
            this_.scanningAlphaScale = animator.animatedValue as Float
            overlay.postInvalidate()
        }

        @JvmStatic
        fun onScanningSecondUpdate(this_: CameraReticleAnimator, overlay: GraphicOverlay, animator: ValueAnimator) {
            this_.scanningOffsetScale = animator.animatedValue as Float
            overlay.postInvalidate()
        }
    }
}
