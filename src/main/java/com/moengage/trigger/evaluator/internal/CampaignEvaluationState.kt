package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint

/**
 * Per-evaluator in-memory state. The linked collections iterate in insertion order.
 */
class CampaignEvaluationState(val sdkInstance: SdkInstance, val listener: CampaignEvaluationListener) {
    var isEvaluating: Boolean = false
    /**
     * Primary event name to the ids of the campaigns it starts.
     */
    val campaignMap = LinkedHashMap<String, MutableSet<String>>()
    /**
     * Secondary event name to the ids of the campaigns waiting on it.
     */
    val pendingEvents = LinkedHashMap<String, MutableSet<String>>()
    val pendingCampaigns = LinkedHashMap<String, CampaignPathInfo>()
    /**
     * Events held until the module is initialised. A set, so an equal event is held once.
     */
    val executedCampaignIds = LinkedHashSet<Event>()
    val pendingSecondaryCampaigns = LinkedHashMap<String, EvaluationTriggerPoint>()
}
