// Stand-in for the MoEngage Android SDK (not served here): the in-app controller of an instance (a its SDK instance,
// b its view handler): delayed shows, the test-session pause, the campaign cache reload and show bookkeeping.
package com.moengage.inapp.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.model.enums.SessionTerminationMeta
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.repository.f_2
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import com.moengage.inapp.model.enums.InAppPosition

/** Puts campaigns on screen and takes them off (c shows, e removes); the shown ones are kept in repository.f_2. */
class ViewHandler(val sdkInstance: SdkInstance) {
    fun c(context: Context, campaign: InAppCampaign, payload: CampaignPayload) {
        val campaignId = campaign.campaignMeta.campaignId
        f_2.b(sdkInstance)[campaignId] = InAppConfigMeta(sdkInstance.instanceMeta.instanceId, campaignId)
        I.a(sdkInstance).m.remove(campaignId)
        sdkInstance.logger.log { "InApp_8.6.0_ViewHandler buildAndShowInApp() : shown $campaignId (${payload.templateType})" }
    }

    /** True when the campaign was on screen. */
    fun e(context: Context, view: View?, meta: InAppConfigMeta): Boolean {
        (view?.parent as? ViewGroup)?.removeView(view)
        return f_2.b(sdkInstance).remove(meta.campaignId) != null
    }
}

class H(@JvmField val a: SdkInstance) {
    @JvmField
    val b = ViewHandler(a)

    /** Set while a test in-app session is ending: nothing shows meanwhile. */
    @Volatile
    var isTestSessionEnding = false

    /** Positions the app asked a nudge for, oldest first. */
    val requestedPositions = LinkedHashSet<InAppPosition>()

    var lastSessionTermination: SessionTerminationMeta? = null

    @Synchronized
    fun p(context: Context, position: InAppPosition) {
        requestedPositions.add(position)
        a.logger.log { "InApp_8.6.0_InAppController showNudgeIfPossible() : position $position" }
    }

    /** Shows the campaign once its display delay (seconds) has passed. */
    fun m(context: Context, campaign: InAppCampaign, payload: CampaignPayload) {
        Handler(Looper.getMainLooper()).postDelayed({ b.c(context, campaign, payload) }, campaign.campaignMeta.displayControl.delay * 1000)
    }

    fun u(isEnding: Boolean) {
        isTestSessionEnding = isEnding
    }

    /** Drops the cached campaigns and reservations. */
    fun r() {
        val cache = I.a(a)
        cache.k.clear()
        cache.m.clear()
    }

    /** Reloads the campaigns that can show, by position, from the store. */
    fun c(context: Context) {
        val byPosition = I.e(context, a).a.l().filter { it.campaignMeta.position != null }.groupBy { it.campaignMeta.position!! }
        val cache = I.a(a)
        synchronized(cache.k) {
            cache.k.clear()
            cache.k.putAll(byPosition)
        }
    }

    fun k(context: Context, meta: SessionTerminationMeta) {
        lastSessionTermination = meta
        a.logger.log { "InApp_8.6.0_InAppController onSessionTerminated() : ${meta.sessionTerminationType}" }
    }

    /** A campaign is about to show: the show time is stored. */
    fun l(context: Context) {
        LocalRepositoryImpl.getRepository(context, a).updateLastShowTime(System.currentTimeMillis() / 1000)
    }
}
