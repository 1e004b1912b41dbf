/*
 * Supplies the entry log text for trackEvent() when type is 0 and for trackRating() for any other
 * type.
 */
package com.moengage.inapp.internal.html

internal class TrackLog(val jsInterface: HtmlJavaScriptInterface,
    val type: Int) : Function0<String> {
    override fun invoke(): String {
        return when (type) {
            0 -> "InApp_8.6.0_HtmlJavaScriptInterface trackEvent() : "
            else -> "InApp_8.6.0_HtmlJavaScriptInterface trackRating() : "
        }
    }
}
