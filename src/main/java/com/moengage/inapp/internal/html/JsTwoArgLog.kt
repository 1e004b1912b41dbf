/*
 * Supplies log text for interface calls that take two string arguments: copyText() at type 0,
 * setUserAttributeDate() at type 1 and sms() for any other type; a null argument prints as null.
 */
package com.moengage.inapp.internal.html

internal class JsTwoArgLog(val jsInterface: HtmlJavaScriptInterface, val first: String?,
    val second: String?, val type: Int) : Function0<String> {
    override fun invoke(): String {
        return when (type) {
            0 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface copyText() : text to copy: $first, message: $second"
            }
            1 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setUserAttributeDate() : name: $first, iso date: $second"}
            else -> {
                "InApp_8.6.0_HtmlJavaScriptInterface sms() : mobile number: $first, message: $second"
            }
        }
    }
}
