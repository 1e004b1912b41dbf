// Stand-in for the MoEngage Android SDK (not served here): the public in-app API: showInApp (which also notes the current activity for the in-app module) builds the nudge of a due campaign through ResizeableNudgeBuilder.
package com.moengage.inapp

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.InAppModule
import com.moengage.inapp.internal.N
import com.moengage.inapp.internal.engine.NudgeLayoutUtils
import com.moengage.inapp.internal.engine.nudges.ImageNudge
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import java.lang.ref.WeakReference

class MoEInAppHelper private constructor() {

    fun showInApp(activity: Activity) {
        N.a = WeakReference(activity)
        val sdkInstance = SdkInstanceManager.c ?: return
        val payload = InAppModule.takeDueCampaign() ?: return
        val style = payload.primaryContainer?.style ?: return
        val metrics = activity.resources.displayMetrics
        val meta = ViewCreationMeta(ViewDimension(metrics.widthPixels, metrics.heightPixels), 0)
        val imageView = ImageView(activity)
        val nudge = ImageNudge(activity, sdkInstance, meta, payload, 0f, imageView)
        val dimension = NudgeLayoutUtils.computeDeviceDimension(meta.deviceDimensions, style)
        val primaryContainer = RelativeLayout(activity)
        val mediaContainer = FrameLayout(activity)
        val controllerContainer = FrameLayout(activity)
        mediaContainer.addView(imageView, FrameLayout.LayoutParams(dimension.width, dimension.height))
        mediaContainer.addView(controllerContainer, FrameLayout.LayoutParams(dimension.width, dimension.height))
        primaryContainer.addView(mediaContainer, RelativeLayout.LayoutParams(dimension.width, ViewGroup.LayoutParams.WRAP_CONTENT))
        nudge.currentDisplaySize = style.displaySize ?: DisplaySize.MINIMISED
        nudge.setupControllers(primaryContainer, mediaContainer, dimension, nudge.currentDisplaySize, controllerContainer, imageView)
        val params = FrameLayout.LayoutParams(dimension.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        NudgeLayoutUtils.applyPosition(sdkInstance, params, payload.position)
        (activity.findViewById<FrameLayout>(android.R.id.content) ?: return).addView(primaryContainer, params)
        // the shown state goes to the in-app store
        val repository = LocalRepositoryImpl.getRepository(activity, sdkInstance)
        val shownAt = System.currentTimeMillis() / 1000
        val state = repository.getCampaign(payload.campaignId)?.state
        repository.updateCampaignState(CampaignState((state?.showCount ?: 0) + 1, shownAt, state?.isClicked ?: false), payload.campaignId)
        repository.updateLastShowTime(shownAt)
        sdkInstance.logger.log { "InApp_8.6.0_MoEInAppHelper showInApp() : shown ${payload.campaignId}" }
    }

    fun onConfigurationChanged() {
        SdkInstanceManager.c?.logger?.log { "InApp_8.6.0_MoEInAppHelper onConfigurationChanged() : " }
    }

    companion object {
        private val instance = MoEInAppHelper()

        @JvmStatic
        fun getInstance(): MoEInAppHelper = instance
    }
}
