// Stand-in for the MoEngage Android SDK (not served here): an in-app stats row (timestamp in seconds, stats as JSON).
package com.moengage.inapp.internal.model

import org.json.JSONObject

data class StatModel(var id: Long = -1, val timestamp: Long, val requestId: String, val stats: JSONObject)
