/*
 * Base for nudges whose media can switch between a fullscreen and a minimised size.
 * setupControllers() adds two corner buttons whose clicks go to ControllerClickListener.
 * createResizeAnimator() builds a 300 ms AnimatorSet that moves the primary container and media
 * view between their current and target dimensions. showController() fades a controller view in
 * and can schedule a delayed task on it. State such as currentDisplaySize, displayListener and
 * logTag is read by the listener classes that hold a reference to the nudge; keyframes,
 * lastKeyframe and currentKeyframe are cast to SdkInstance, NativeCampaignPayload and
 * ViewCreationMeta wherever they are used.
 */
package com.moengage.inapp.internal.engine.nudges

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.animation.keyframe.KeyframeList
import com.google.android.material.appbar.a_2
import com.google.firebase.crashlytics.internal.common.h_2
import com.google.firebase.perf.config.w
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.NudgeLayoutUtils
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.pelrarel.base.R

/**
 * @suppress
 */
abstract class ResizeableNudgeBuilder(
    deviceDensity: Float,
    private val context: Context, sdkInstance: SdkInstance,
    payload: NativeCampaignPayload, viewCreationMeta: ViewCreationMeta
) :
    KeyframeList(sdkInstance, viewCreationMeta, payload, deviceDensity) {

    /**
     * Log prefix used here and also read by the listener classes and AnimatedFractionLogMessage.
     */
    val logTag = "InApp_8.6.0_ResizeableNudgeBuilder"

    /**
     * Has no initial value, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentDisplaySize: DisplaySize

    /**
     * Null by default; each notification shown goes through ?., so with no listener set, size
     * changes are simply not reported.
     */
    var displayListener: h_2? = null

    /**
     * Builds the fullscreen and minimise buttons, wires each to a ControllerClickListener, adds
     * both to controllerContainer and shows only the one that leads away from displaySize. Both
     * buttons are created before either is added, so an IllegalStateException from
     * createControllerButton() leaves controllerContainer untouched.
     */
    fun setupControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        val sdkInstance = keyframes as SdkInstance
        sdkInstance.logger.log {
            "$logTag addScreenControllers(): will try to add displaySize controllers"
        }
        // Create full screen Controller
        val fullscreenButton = createControllerButton(
            Gravity.BOTTOM or Gravity.END,
            R.drawable.moengage_inapp_fullscreen
        )
        // Both buttons share the bottom-end corner, so they overlap and visibility decides which
        // one the user sees.
        val minimiseButton = createControllerButton(
            Gravity.BOTTOM or Gravity.END,
            R.drawable.moengage_inapp_minimise
        )
        // The two listeners get the same containers and differ only in the order of the buttons
        // and in the final int; each receives its own button first and the other button second.
        fullscreenButton.setOnClickListener(
            ControllerClickListener(
                this,
                primaryContainer, mediaContainer, mediaDimension, mediaView,
                fullscreenButton,
                minimiseButton,
                0
            )
        )
        controllerContainer.addView(fullscreenButton)

        minimiseButton.setOnClickListener(
            ControllerClickListener(
                this,
                primaryContainer, mediaContainer, mediaDimension, mediaView,
                minimiseButton,
                fullscreenButton,
                1
            )
        )
        controllerContainer.addView(minimiseButton)
        // FULLSCREEN shows the minimise button and MINIMISED shows the fullscreen button, so the
        // visible button offers the other size.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                minimiseButton.visibility = View.VISIBLE
                fullscreenButton.visibility = View.GONE
            }
            DisplaySize.MINIMISED -> {
                minimiseButton.visibility = View.GONE
                fullscreenButton.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        sdkInstance.logger.log {
            "$logTag addScreenControllers(): displaySize controllers added successfully. " +
                    "Default displaySize: $displaySize"
        }
    }

    /**
     * Rasterises a drawable resource into an ARGB_8888 bitmap at its intrinsic size and wraps it
     * in a clickable ImageView with square FrameLayout params at the given gravity. It fails with
     * IllegalStateException rather than return a button without an image.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun createControllerButton(gravity: Int, drawableId: Int): ImageView {
        val sdkInstance = keyframes as SdkInstance
        sdkInstance.logger.log {
            "$logTag getControllerButton: will create control button"
        }
        var imageBitmap: Bitmap? = null
        try {
            sdkInstance.logger.log {
                "getControllerButton: will create bitmap for drawable resource : $drawableId"
            }
            val drawable = ContextCompat.getDrawable(context, drawableId)
            drawable?.let {
                // Without bounds a Drawable draws into an empty rect, which would leave the bitmap
                // blank.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                // A drawable with no intrinsic size reports -1 and createBitmap() throws for that;
                // the catch below turns it into a null bitmap.
                val bitmap = Bitmap.createBitmap(
                    it.intrinsicWidth,
                    it.intrinsicHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                it.draw(canvas)
                sdkInstance.logger.log {
                    "getControllerButton: bitmap created successfully for resource : $drawableId"
                }
                imageBitmap = bitmap
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "getControllerButton() : Couldn't create bitmap from drawable resource."
            }
        }
        // imageBitmap stays null both when getDrawable() returns null and when drawing failed, so
        // either case ends here.
        if (imageBitmap == null) {
            throw IllegalStateException("getControllerButton() : Couldn't create controller button, imageBitmap is null.")
        }
        val imageView = ImageView(context)
        // The button side is 48 scaled by lastProgress (the density) and the padding is 8 scaled by it. With 2.0 that is
        // a 96 px square with 16 px padding.
        val imageButtonDimension = (48 * lastProgress).toInt()
        val buttonDimension =
            ViewDimension(width = imageButtonDimension, height = imageButtonDimension)
        imageView.setImageBitmap(imageBitmap)
        val layoutParams =
            FrameLayout.LayoutParams(buttonDimension.width, buttonDimension.height)
        layoutParams.gravity = gravity
        val padding = (8 * lastProgress).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        imageView.layoutParams = layoutParams
        imageView.isClickable = true
        sdkInstance.logger.log {
            "$logTag getControllerButton: control button created successfully"
        }
        return imageView
    }

    /**
     * Returns the payload's primary container style and throws CouldNotCreateViewException when
     * the payload has no primary container; a style of any other type fails the cast with
     * ClassCastException.
     */
    @Throws(CouldNotCreateViewException::class)
    protected fun getContainerStyle(): ContainerStyle {
        val primaryContainer = (lastKeyframe as NativeCampaignPayload).primaryContainer
        if (primaryContainer == null) {
            throw CouldNotCreateViewException("Primary container is not defined.")
        } else {
            return primaryContainer.style as ContainerStyle
        }
    }

    /**
     * Builds the resize animation for switching to displaySize. The container animates from its
     * present layout size to the container dimension for that size. The media view animator gets
     * both media dimensions, each with its height scaled to the media's aspect ratio. Throws
     * CouldNotCreateViewException when there is no primary container.
     */
    internal fun createResizeAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        val sdkInstance = keyframes as SdkInstance
        sdkInstance.logger.log {
            "$logTag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize"
        }
        val primaryContainerStyle = (lastKeyframe as NativeCampaignPayload).primaryContainer
        if (primaryContainerStyle == null) {
            throw CouldNotCreateViewException("primary container not defined")
        } else {
            val pW = primaryContainerLayout.layoutParams.width
            val pH = primaryContainerLayout.layoutParams.height
            val initialContainerDimension = ViewDimension(pW, pH)
            if (initialContainerDimension.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // a wrap_content height has to be measured to get the actual height
                primaryContainerLayout.measure(0, 0)
                val currentWidth = primaryContainerLayout.measuredWidth
                val currentHeight = primaryContainerLayout.measuredHeight
                val newCurrentViewDimension = ViewDimension(currentWidth, currentHeight)
                // Only the height takes the measured value; the width stays whatever the layout
                // params hold.
                initialContainerDimension.height = newCurrentViewDimension.height
            }
            sdkInstance.logger.log {
                "$logTag getResizeValueAnimator(): initial view dimension=$initialContainerDimension"
            }
            // currentFullscreenMediaDimension
            val currentFullscreenMediaDimension: ViewDimension = computeContainerDimension(primaryContainerStyle.style)
            // Keeps the media's aspect ratio at the fullscreen width, using integer math with the
            // multiply first: 1280x720 media at width 1080 gives 720*1080/1280 = 607. A media
            // width of 0 throws ArithmeticException.
            currentFullscreenMediaDimension.height = mediaDimension.height * currentFullscreenMediaDimension.width / mediaDimension.width
            sdkInstance.logger.log {
                "$logTag getResizeValueAnimator(): fullscreen video dimension=$currentFullscreenMediaDimension"
            }

            // currentKeyframe supplies the device dimensions used for the minimised sizes.
            val viewCreationMeta = this.currentKeyframe as ViewCreationMeta

            // currentMinimisedMediaDimension
            val currentMinimisedMediaDimension = NudgeLayoutUtils.computeDeviceDimension(
                viewCreationMeta.deviceDimensions,
                primaryContainerStyle.style
            )
            sdkInstance.logger.log {
                "$logTag getResizeValueAnimator(): minimised video dimension=$currentMinimisedMediaDimension"
            }
            // Same aspect scaling at the minimised width; for example, 1280x720 media at width 320
            // gives height 180.
            currentMinimisedMediaDimension.height = mediaDimension.height * currentMinimisedMediaDimension.width / mediaDimension.width
            // The target is the container's own dimension for the requested size, without the
            // media aspect scaling applied above.
            val targetContainerDimension: ViewDimension = when (displaySize) {
                DisplaySize.FULLSCREEN -> computeContainerDimension(primaryContainerStyle.style)
                DisplaySize.MINIMISED -> NudgeLayoutUtils.computeDeviceDimension(
                    viewCreationMeta.deviceDimensions, primaryContainerStyle.style)
            }
            sdkInstance.logger.log {
                "$logTag getResizeValueAnimator(): target view dimension=$targetContainerDimension"
            }

            // Both animators only run a fraction from 0 to 1; their update listeners turn that
            // fraction into sizes.
            val containerDimAnimator = ValueAnimator.ofFloat(0f, 1f)
            containerDimAnimator.addUpdateListener(
                ResizeAnimatorListener(
                    this,
                    primaryContainerLayout, mediaContainer,
                    initialContainerDimension,
                    targetContainerDimension,
                    displaySize
                )
            )

            val mediaViewAnimator = ValueAnimator.ofFloat(0f, 1f)
            mediaViewAnimator.addUpdateListener(a_2(
                    displaySize,
                    this,
                    mediaView,
                    currentMinimisedMediaDimension,
                    currentFullscreenMediaDimension,
                    1
                )
            )
            sdkInstance.logger.log {
                "$logTag getResizeValueAnimator(): built animator successfully"
            }
            // Duration and interpolator set on the AnimatorSet are passed to both child animators,
            // so they stay in step for 300 ms.
            return AnimatorSet().apply {
                playTogether(containerDimAnimator, mediaViewAnimator)
                interpolator = AccelerateDecelerateInterpolator()
                duration = 300
            }
        }
    }

    /**
     * Fades controllerView in over 300 ms and keeps the end state. When autoHide is set, it also
     * posts a task to run on the view's message queue 1500 ms later.
     */
    fun showController(controllerView: View, autoHide: Boolean) {
        val sdkInstance = keyframes as SdkInstance
        sdkInstance.logger.log {
            "$logTag showController() : Will try to show controller"
        }
        // no changes are required control is already visible
        if (controllerView.visibility == View.VISIBLE) {
            // Returning here also skips the autoHide scheduling below, so calling this on a
            // visible view never posts another delayed task.
            return
        }
        val fadeInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            .apply {
                duration = 300L
                // fillAfter keeps the view at the animation's final state after it ends.
                fillAfter = true
            }
        controllerView.animation = fadeInAnimation
        controllerView.visibility = View.VISIBLE
        if (autoHide) {
            // A failure to post is logged and swallowed, which leaves the controller visible.
            try {
                // auto hide controls
                controllerView.postDelayed(w(11, controllerView, this), 1500L)
            } catch (throwable: Throwable) {
                sdkInstance.logger.log(1, throwable) {
                    "$logTag showController() : Couldn't auto hide controller view."
                }
            }
        }
        sdkInstance.logger.log {
            "$logTag showController() : Controller showed successfully."
        }
    }

    // update the dimension of the view for the current fraction
    fun updateViewAnimatedDimension(
        view: View,
        currentViewDimension: ViewDimension, targetViewDimension: ViewDimension,
        animatedFraction: Float
    ) {
        // Linear interpolation per axis, truncated to int: going from 300x200 to 1080x607 at
        // fraction 0.5 gives 780*0.5+300 = 690 wide and 407*0.5+200 = 403 high.
        val currentWidth = ((targetViewDimension.width - currentViewDimension.width) *
                animatedFraction + currentViewDimension.width).toInt()
        val currentHeight = ((targetViewDimension.height - currentViewDimension.height) *
                animatedFraction + currentViewDimension.height).toInt()
        (keyframes as SdkInstance).logger.log {
            "$logTag updateViewAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        }
        // The cast needs the view to hold FrameLayout.LayoutParams, otherwise it throws
        // ClassCastException. Reassigning the params on each call requests a new layout and keeps
        // the view centred.
        view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            width = currentWidth
            height = currentHeight
        }
    }

    companion object {

        /**
         * Shows exactly one of the two buttons: when muted, the unmute button is visible and the
         * mute button is gone, and the reverse otherwise.
         */
        fun updateMuteButtons(isMute: Boolean, muteButton: ImageView, unmuteButton: ImageView) {
            if (isMute) {
                muteButton.visibility = View.GONE
                unmuteButton.visibility = View.VISIBLE
            } else {
                muteButton.visibility = View.VISIBLE
                unmuteButton.visibility = View.GONE
            }
        }
    }
}
