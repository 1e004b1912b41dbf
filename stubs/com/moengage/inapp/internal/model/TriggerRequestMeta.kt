// Stand-in for the MoEngage Android SDK (not served here): the event that asks for a triggered campaign.
package com.moengage.inapp.internal.model

import org.json.JSONObject

class TriggerRequestMeta(val eventName: String, val attributes: JSONObject, val timeStamp: String)
