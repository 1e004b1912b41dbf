// Stand-in for the MoEngage Android SDK (not served here): the secondary-window check of a trigger path.
package com.moengage.pushbase.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.EventType
import com.moengage.trigger.evaluator.internal.models.NodeType
import java.util.Stack

class CampaignPathTimeValidator(val sdkInstance: SdkInstance, val kind: Int) {
    /**
     * True once the window after the held primary event has passed, unless the path still waits on a
     * not-executed secondary node, whose scheduled job completes it at the end of the window.
     */
    fun isSecondaryPathExpired(campaignPath: CampaignPathInfo): Boolean {
        if (campaignPath.primaryEventTime == -1L || campaignPath.allowedDurationForSecondaryCondition == -1L) return false
        if (campaignPath.primaryEventTime + campaignPath.allowedDurationForSecondaryCondition > System.currentTimeMillis()) {
            return false
        }
        val nodes = Stack<com.moengage.trigger.evaluator.internal.models.EventNode>()
        nodes.addAll(campaignPath.campaignPath)
        while (nodes.isNotEmpty()) {
            val node = nodes.pop()
            if (node.nodeType == NodeType.SECONDARY && node.eventType == EventType.HAS_NOT_EXECUTED && !node.hasNodeMatched) {
                return false
            }
            nodes.addAll(node.nextNodes)
        }
        return true
    }
}
