// Stand-in for the MoEngage Android SDK (not served here): an in-app widget (id, type and its media url).
package com.moengage.inapp.internal.model

class InAppWidget(val id: Int, val type: String, val content: String) {
    override fun toString(): String = "InAppWidget(id=$id, type='$type', content='$content')"
}
