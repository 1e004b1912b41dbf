// Stand-in for an R8-merged MoEngage SDK class (not served here): the core instance provider; a is the provider itself,
// a(context, sdkInstance) the analytics handler, h(sdkInstance) the reports manager, i(context, sdkInstance) the core repository.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.analytics.AnalyticsHandler
import com.moengage.core.internal.data.reports.n
import com.moengage.core.internal.model.SdkInstance

object l_2 {
    @JvmField
    val a: l_2 = this

    private val analyticsHandlers = HashMap<String, AnalyticsHandler>()
    private val reportsManagers = HashMap<String, n>()

    @JvmStatic
    @Synchronized
    fun a(context: Context, sdkInstance: SdkInstance): AnalyticsHandler =
        analyticsHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) { AnalyticsHandler(context, sdkInstance) }

    @JvmStatic
    @Synchronized
    fun h(sdkInstance: SdkInstance): n = reportsManagers.getOrPut(sdkInstance.instanceMeta.instanceId) { n(sdkInstance) }

    @JvmStatic
    fun i(context: Context, sdkInstance: SdkInstance): CoreRepository = InstanceRegistry.getRepository(context, sdkInstance)
}
