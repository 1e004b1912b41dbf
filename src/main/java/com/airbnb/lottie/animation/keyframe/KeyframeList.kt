/*
 * A class that tracks which keyframe of a list covers a progress value, while its four untyped
 * fields hold different things depending on the constructor that ran. The list constructor makes
 * `keyframes` a list and `currentKeyframe` a `Keyframe`, which every keyframe method casts to.
 * `computeContainerDimension` instead casts those fields to `SdkInstance` and `ViewCreationMeta`,
 * so it needs the first constructor. `update` moves `currentKeyframe` through `findKeyframe`, and
 * `isValueChanged` compares against the keyframe and progress saved by its previous call.
 */
package com.airbnb.lottie.animation.keyframe

import android.app.ActivityManager
import android.content.Context
import com.airbnb.lottie.value.Keyframe
import com.moe.pushlibrary.DisplayMetricsDimensions
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.NudgeLayoutUtils
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.style.InAppStyle

/**
 * Tracks the keyframe matching the current progress. The same fields also hold the state set up
 * by the in-app view constructor and the [Context] constructor.
 */
open class KeyframeList : KeyframeProvider {
    /**
     * Holds the keyframe list, an `SdkInstance` or a `Context`, depending on the constructor.
     */
    @JvmField
    val keyframes: Any
    /**
     * Holds a `Keyframe`, a `ViewCreationMeta` or an `ActivityManager`, depending on the
     * constructor.
     */
    @JvmField
    var currentKeyframe: Any?
    @JvmField
    var lastKeyframe: Any? = null
    /**
     * Starts at -1 so the first `isValueChanged` call with a progress in 0..1 never matches; the
     * other constructors store a scale or a cache count here.
     */
    @JvmField
    var lastProgress = -1f

    constructor(sdkInstance: SdkInstance, viewCreationMeta: ViewCreationMeta, payload: NativeCampaignPayload, scale: Float) {
        keyframes = sdkInstance
        currentKeyframe = viewCreationMeta
        lastKeyframe = payload
        lastProgress = scale
    }

    constructor(context: Context) {
        // Defaults to one; the low-RAM check below can lower it.
        lastProgress = 1f
        keyframes = context
        val activityManager = context.getSystemService("activity") as ActivityManager
        currentKeyframe = activityManager
        lastKeyframe = DisplayMetricsDimensions(context.resources.displayMetrics)
        // Low-RAM devices get no screens of cache
        if (activityManager.isLowRamDevice) {
            lastProgress = 0f
        }
    }

    constructor(keyframes: List<*>) {
        this.keyframes = keyframes
        // `currentKeyframe` is still null here, so no index is skipped; an empty list throws on
        // the last-index lookup.
        currentKeyframe = findKeyframe(0f)
    }

    override fun update(progress: Float): Boolean {
        val current = currentKeyframe as Keyframe<*>
        // The range is half-open, so progress equal to `endProgress` falls through to a new
        // search.
        if (progress >= current.startProgress && progress < current.endProgress) {
            return !(currentKeyframe as Keyframe<*>).isStatic
        }
        currentKeyframe = findKeyframe(progress)
        return true
    }

    override val startProgress: Float
        get() = ((keyframes as List<*>)[0] as Keyframe<*>).startProgress

    override val endProgress: Float
        get() {
            val list = keyframes as List<*>
            return (list[list.size - 1] as Keyframe<*>).endProgress
        }

    override fun isValueChanged(progress: Float): Boolean {
        // Returns true only when both the keyframe identity and the progress match the previous
        // call; otherwise it saves them and returns false.
        if (lastKeyframe === currentKeyframe && lastProgress == progress) {
            return true
        }

        lastKeyframe = currentKeyframe
        lastProgress = progress
        return false
    }

    override fun getCurrentKeyframe(): Keyframe<*> {
        return currentKeyframe as Keyframe<*>
    }

    override val isEmpty: Boolean
        get() = false

    fun findKeyframe(progress: Float): Keyframe<*> {
        val keyframes = this.keyframes as List<*>
        val lastKeyframe = keyframes[keyframes.size - 1] as Keyframe<*>
        if (progress >= lastKeyframe.startProgress) {
            return lastKeyframe
        }
        // Walks from the second-to-last index down to 1 and skips the current keyframe, which
        // `update` already rejected. With starts 0, 0.3 and 0.7, progress 0.5 returns index 1.
        for (index in keyframes.size - 2 downTo 1) {
            val keyframe = keyframes[index] as Keyframe<*>
            if (currentKeyframe === keyframe) {
                continue
            }
            if (progress >= keyframe.startProgress && progress < keyframe.endProgress) {
                return keyframe
            }
        }
        // Reached when no middle keyframe matches, including progress below the first start.
        return keyframes[0] as Keyframe<*>
    }

    /**
     * Device size minus the primary container's margins and the status bar height.
     */
    fun computeContainerDimension(primaryContainerStyle: InAppStyle): ViewDimension {
        val viewCreationMeta = currentKeyframe as ViewCreationMeta
        val deviceDimensions = viewCreationMeta.deviceDimensions
        val margin: Margin = primaryContainerStyle.margin
        val spacing: Spacing = NudgeLayoutUtils.transformMargin(keyframes as SdkInstance, deviceDimensions, margin)
        // With width 1080, margins of 40 on every side and a status bar of 60, height 2000 gives
        // 1000 by 1860.
        return ViewDimension(
            viewCreationMeta.deviceDimensions.width - spacing.left - spacing.right,
            viewCreationMeta.deviceDimensions.height - spacing.top - spacing.bottom - viewCreationMeta.statusBarHeight
        )
    }
}
