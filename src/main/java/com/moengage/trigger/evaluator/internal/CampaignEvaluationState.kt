package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo

/**
 * Per-evaluator in-memory state. The linked collections iterate in insertion order.
 */
class CampaignEvaluationState(val sdkInstance: SdkInstance, val listener: CampaignEvaluationListener) {
    var isEvaluating: Boolean = false
    val campaignMap = LinkedHashMap<String, CampaignPathInfo>()
    /**
     * Keyed by a Long, and a repeated key replaces the earlier event while keeping its original
     * position.
     */
    val pendingEvents = LinkedHashMap<Long, Event>()
    val pendingCampaigns = LinkedHashMap<String, CampaignPathInfo>()
    /**
     * A set, so marking the same campaign executed twice has no further effect.
     */
    val executedCampaignIds = LinkedHashSet<String>()
    val pendingSecondaryCampaigns = LinkedHashMap<String, CampaignPathInfo>()
}
