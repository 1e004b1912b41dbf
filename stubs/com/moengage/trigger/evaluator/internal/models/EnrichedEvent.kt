// Stand-in for the MoEngage Android SDK (not served here): an event with the attributes trigger filters match on.
package com.moengage.trigger.evaluator.internal.models

import org.json.JSONObject

class EnrichedEvent(val name: String, val attributes: JSONObject)
