/*
 * Extends a request built from the given base request with the campaigns, screen name, context
 * strings and device type; campaigns and contexts default to empty.
 */
package com.moengage.inapp.internal.model.network

import com.moengage.core.internal.model.DeviceType
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.inapp.internal.model.meta.InAppCampaign

internal class CampaignsRequest(
    baseRequest: BaseRequest,
    val campaigns: List<InAppCampaign> = emptyList(),
    val screenName: String,
    val contexts: Set<String> = emptySet(),
    val deviceType: DeviceType,
) : BaseRequest(baseRequest)
