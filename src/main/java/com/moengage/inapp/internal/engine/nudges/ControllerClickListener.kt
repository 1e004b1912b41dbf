package com.moengage.inapp.internal.engine.nudges

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.enums.DisplaySize

/**
 * Click listener for handling nudge control button interactions.
 * Manages the transitions between fullscreen and minimised nudge states when control buttons are clicked.
 * @property nudgeBuilder The [ResizeableNudgeBuilder] instance responsible for view management.
 * @property primaryContainer The primary container that holds all nudge elements.
 * @property mediaContainer The media container view to be transformed.
 * @property mediaDimension The media dimensions used for the resize animation.
 * @property mediaView The media view shown inside the media container.
 * @property option 0 expands the nudge to fullscreen, any other value minimises it. When minimising,
 * [fullscreenController] holds the minimise button and [minimiseController] the fullscreen button.
 */
internal class ControllerClickListener(
    private val nudgeBuilder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val mediaDimension: ViewDimension,
    private val mediaView: View,
    private val fullscreenController: ImageView,
    private val minimiseController: ImageView,
    private val option: Int
) : View.OnClickListener {

    /**
     * Handles the click event on the control buttons.
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        when (option) {
            0 -> {
                // The animator is also handed to the listener, which removes itself from it when
                // the animation ends.
                val fullscreenAnimator = nudgeBuilder.createResizeAnimator(
                    primaryContainer,
                    mediaContainer,
                    mediaDimension,
                    DisplaySize.FULLSCREEN,
                    mediaView
                )
                // The listener is attached before start(), so none of the start or end callbacks
                // are missed.
                fullscreenAnimator.addListener(
                    FullscreenAnimatorListener(
                        nudgeBuilder,
                        primaryContainer,
                        mediaContainer,
                        fullscreenController,
                        minimiseController,
                        fullscreenAnimator,
                        mediaView
                    )
                )
                fullscreenAnimator.start()
                // displaySize changes as soon as the animation is started, not when it ends. Code
                // reading it during the transition sees the target size.
                nudgeBuilder.currentDisplaySize = DisplaySize.FULLSCREEN
            }
            else -> {
                val minimisedAnimator = nudgeBuilder.createResizeAnimator(
                    primaryContainer,
                    mediaContainer,
                    mediaDimension,
                    DisplaySize.MINIMISED,
                    mediaView
                )
                // The controllers are passed in the same positions as for fullscreen. Per the
                // class docs, fullscreenController holds the minimise button and
                // minimiseController the fullscreen button on this path.
                minimisedAnimator.addListener(
                    NudgeAnimatorListener(
                        nudgeBuilder,
                        primaryContainer,
                        fullscreenController,
                        minimiseController,
                        minimisedAnimator,
                        mediaView
                    )
                )
                minimisedAnimator.start()
                // As with fullscreen, the state is set to MINIMISED before the shrink animation
                // finishes.
                nudgeBuilder.currentDisplaySize = DisplaySize.MINIMISED
            }
        }
    }
}
