// Stand-in for the MoEngage Android SDK (not served here): one node of a campaign's trigger path (compared by identity, since its flags change).
package com.moengage.trigger.evaluator.internal.models

import org.json.JSONObject

class EventNode(
    val eventName: String,
    val eventAttribute: JSONObject?,
    val eventType: EventType,
    val nodeType: NodeType,
    var hasNodeMatched: Boolean,
    val nextNodes: MutableSet<EventNode>
) {
    override fun toString(): String =
        "EventNode(eventName='$eventName', eventAttribute=$eventAttribute, eventType=$eventType, " +
            "nodeType=$nodeType, hasNodeMatched=$hasNodeMatched, nextNodes=$nextNodes)"
}
