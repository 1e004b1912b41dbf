// Stand-in for the MoEngage Android SDK (not served here): the event-attribute bag of the public API.
package com.moengage.core

import org.json.JSONObject

class Properties {
    val attributes = LinkedHashMap<String, Any?>()

    fun addAttribute(attributeName: String, attributeValue: Any?): Properties {
        if (attributeName.isNotBlank()) attributes[attributeName] = attributeValue
        return this
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        for ((key, value) in attributes) json.put(key, value ?: JSONObject.NULL)
        return json
    }
}
