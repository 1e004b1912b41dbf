// Stand-in for an R8-merged MoEngage SDK class (not served here): c copies an event's attributes for a trigger request.
package com.moengage.core.internal.data.events

import org.json.JSONObject

object i_2 {
    @JvmStatic
    fun c(attributes: JSONObject): JSONObject = JSONObject(attributes.toString())
}
