// Stand-in for the MoEngage Android SDK (not served here): the event enrichment the trigger evaluator matches against.
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.models.EnrichedEvent

/** The event's name with its attributes (a copy, so matching never changes the event). */
fun Event.enrichEvent(sdkInstance: SdkInstance): EnrichedEvent =
    EnrichedEvent(name, org.json.JSONObject(attributes.toString()))
