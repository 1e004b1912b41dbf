// Stand-in for the MoEngage Android SDK (not served here): the event-filter matcher of the trigger evaluator.
package com.moengage.pushbase.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.EnrichedEvent
import org.json.JSONObject

class Evaluator(val sdkInstance: SdkInstance, val kind: Int) {
    /** True when the event has the name and every attribute the filter names, with the same value. */
    fun matches(event: EnrichedEvent, eventName: String, eventAttribute: JSONObject?): Boolean {
        if (event.name != eventName) return false
        if (eventAttribute == null) return true
        for (key in eventAttribute.keys()) {
            if (!event.attributes.has(key)) return false
            if (event.attributes.get(key).toString() != eventAttribute.get(key).toString()) return false
        }
        return true
    }
}
