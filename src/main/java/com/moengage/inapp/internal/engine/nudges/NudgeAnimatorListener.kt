/*
 * Listens to a nudge's resize AnimatorSet. At start it reapplies the campaign's position to the
 * primary container's FrameLayout params and notifies the display listener. At end it swaps the
 * controller buttons, detaches itself from the set and centres the container view.
 */
package com.moengage.inapp.internal.engine.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.engine.NudgeLayoutUtils
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.enums.DisplaySize

class NudgeAnimatorListener(
    private val nudgeBuilder: ResizeableNudgeBuilder,
    private val primaryContainerLayout: RelativeLayout,
    private val fullscreenButton: ImageView,
    private val minimiseButton: ImageView,
    private val resizeAnimatorSet: AnimatorSet,
    private val containerView: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        val sdkInstance = nudgeBuilder.keyframes as SdkInstance
        primaryContainerLayout.let {
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            val nudgePos = (nudgeBuilder.lastKeyframe as NativeCampaignPayload).position
            NudgeLayoutUtils.applyPosition(sdkInstance, layoutParams, nudgePos)
        }
        nudgeBuilder.displayListener?.n(DisplaySize.FULLSCREEN)
    }

    override fun onAnimationEnd(animation: Animator) {
        fullscreenButton.visibility = View.GONE
        minimiseButton.visibility = View.VISIBLE
        // Detaching keeps this listener from firing again if the same AnimatorSet is started
        // later.
        resizeAnimatorSet.removeListener(this)
        nudgeBuilder.displayListener?.m(DisplaySize.MINIMISED)
        val layoutParams = containerView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        // Reassigning the params is what makes the gravity change take effect in the next layout
        // pass.
        containerView.layoutParams = layoutParams
    }

    /**
     * Animator.cancel() still calls onAnimationEnd after this, so the end steps also run on
     * cancellation.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
