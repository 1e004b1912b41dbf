// Stand-in for the MoEngage Android SDK (not served here): the in-app instance provider: per SDK instance it keeps the
// repository (e), the cache (a), the controller (b), the status logger (c) and the test in-app controller (f).
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.enums.EvaluationStatusCode
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.internal.repository.i_2
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import com.moengage.inapp.model.enums.InAppPosition
import java.util.Collections

/** What the in-app module holds in memory for an instance. */
class InAppCache {
    /** The app's current contexts. */
    @JvmField
    var f: Set<String> = emptySet()

    /** Set when an HTML campaign could not be built. */
    @JvmField
    var h = false

    /** The campaigns that can show at each position. */
    @JvmField
    val k: MutableMap<InAppPosition, List<InAppCampaign>> = Collections.synchronizedMap(LinkedHashMap())

    /** Ids of the campaigns being shown. */
    @JvmField
    val m: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
}

/** Keeps why each campaign was not shown. */
class DeliveryLogger(val sdkInstance: SdkInstance) {
    val statuses = LinkedHashMap<String, EvaluationStatusCode>()

    @Synchronized
    fun d(campaignIds: Set<String>, statusCode: EvaluationStatusCode) {
        for (campaignId in campaignIds) statuses[campaignId] = statusCode
        sdkInstance.logger.log { "InApp_8.6.0_DeliveryLogger updateStatus() : $campaignIds $statusCode" }
    }
}

/** The test in-app session: its events; b ends the session's events, c drops its campaign. */
class TestInAppController(@JvmField val a: SdkInstance) {
    val events = ArrayList<TestInAppEventTrackingData>()
    var campaignId: String? = null

    @Synchronized
    fun b(context: Context) {
        events.clear()
    }

    @Synchronized
    fun c(context: Context) {
        campaignId = null
    }
}

object I {
    private val repositories = HashMap<String, i_2>()
    private val caches = HashMap<String, InAppCache>()
    private val controllers = HashMap<String, H>()
    private val loggers = HashMap<String, DeliveryLogger>()
    private val testControllers = HashMap<String, TestInAppController>()

    @JvmStatic
    @Synchronized
    fun e(context: Context, sdkInstance: SdkInstance): i_2 =
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
            i_2(InAppCampaignStore(LocalRepositoryImpl.getRepository(context, sdkInstance)))
        }

    @JvmStatic
    @Synchronized
    fun a(sdkInstance: SdkInstance): InAppCache = caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache() }

    @JvmStatic
    @Synchronized
    fun b(sdkInstance: SdkInstance): H = controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { H(sdkInstance) }

    @JvmStatic
    @Synchronized
    fun c(sdkInstance: SdkInstance): DeliveryLogger = loggers.getOrPut(sdkInstance.instanceMeta.instanceId) { DeliveryLogger(sdkInstance) }

    @JvmStatic
    @Synchronized
    fun f(sdkInstance: SdkInstance): TestInAppController =
        testControllers.getOrPut(sdkInstance.instanceMeta.instanceId) { TestInAppController(sdkInstance) }
}
