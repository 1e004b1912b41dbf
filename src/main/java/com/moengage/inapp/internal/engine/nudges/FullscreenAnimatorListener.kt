package com.moengage.inapp.internal.engine.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.inapp.internal.model.enums.DisplaySize

/**
 * Animation listener for handling minimised to fullscreen nudge transitions.
 * Manages the state changes during the animation lifecycle of a nudge being expanded to fullscreen.
 * @property nudgeBuilder The [ResizeableNudgeBuilder] instance responsible for managing the nudge layout.
 * @property primaryContainer The main container view of the nudge.
 * @property mediaContainer The media container whose parent is stretched to full height.
 * @property fullscreenController Button/Controller to expand the nudge, hidden once the animation ends.
 * @property minimiseController Button/Controller to minimise the nudge, shown once the animation ends.
 * @property animatorSet The animation set handling the transition animations.
 * @property mediaView The media view centred once the animation ends.
 */
internal class FullscreenAnimatorListener(
    private val nudgeBuilder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val fullscreenController: ImageView,
    private val minimiseController: ImageView,
    private val animatorSet: AnimatorSet,
    private val mediaView: View,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Assumes primaryContainer sits in a FrameLayout. Otherwise a ClassCastException is thrown
        // at animation end.
        primaryContainer.layoutParams = (primaryContainer.layoutParams as FrameLayout.LayoutParams)
            .apply {
                // OR keeps any existing horizontal gravity while pinning the container to the top.
                gravity = gravity or Gravity.TOP
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

        (mediaContainer.parent as View).run {
            // Assigning layoutParams back, rather than only mutating them, makes the view request
            // a new layout.
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Swaps the controllers, so only the minimise button shows once fullscreen is reached.
        fullscreenController.visibility = View.GONE

        minimiseController.visibility = View.VISIBLE

        // Detaches itself so later runs of the same set do not repeat this end handling.
        animatorSet.removeListener(this)

        // Notified only after the layout and controllers are final. Nothing is called when
        // displayListener is null.
        nudgeBuilder.displayListener?.m(DisplaySize.FULLSCREEN)

        mediaView.layoutParams = (mediaView.layoutParams as FrameLayout.LayoutParams)
            .apply {
                gravity = Gravity.CENTER
            }
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        // At start the listener receives MINIMISED, the size the nudge is leaving.
        nudgeBuilder.displayListener?.n(DisplaySize.MINIMISED)
    }
}
