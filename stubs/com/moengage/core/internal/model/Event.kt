// Stand-in for the MoEngage Android SDK (not served here): a tracked event: name, attributes and time.
package com.moengage.core.internal.model

import org.json.JSONObject

class Event(val name: String, val attributes: JSONObject, val time: Long = System.currentTimeMillis()) {
    override fun toString(): String = "Event(name='$name', attributes=$attributes, time=$time)"
}
