/*
 * Supplies the entry log text for each method of the HTML JavaScript interface: the interface
 * prefix, the method name and an empty detail part, built only when invoke() runs.
 */
package com.moengage.inapp.internal.html

internal class JsCallLog(val jsInterface: HtmlJavaScriptInterface, val type: Int) :
    Function0<String> {
    override fun invoke(): String {
        // Codes follow the method names in alphabetical order, from call() at 0 to trackDismiss()
        // at 28; any higher or negative value also gives the trackDismiss() text.
        return when (type) {
            0 -> "InApp_8.6.0_HtmlJavaScriptInterface call() : "
            1 -> "InApp_8.6.0_HtmlJavaScriptInterface copyText() : "
            2 -> "InApp_8.6.0_HtmlJavaScriptInterface customAction() : "
            3 -> "InApp_8.6.0_HtmlJavaScriptInterface dismissMessage() : "
            // Codes 4 and 5 give the same navigateToNotificationSettings() text, so the log line
            // alone does not show which of the two codes was used.
            4 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToNotificationSettings() : "
            5 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToNotificationSettings() : "
            6 -> "InApp_8.6.0_HtmlJavaScriptInterface navigateToScreen() : "
            7 -> "InApp_8.6.0_HtmlJavaScriptInterface openDeepLink() : "
            8 -> "InApp_8.6.0_HtmlJavaScriptInterface openRichLanding() : "
            9 -> "InApp_8.6.0_HtmlJavaScriptInterface openWebURL() : "
            // Codes 10 and 11 likewise give the same requestNotificationPermission() text.
            10 -> "InApp_8.6.0_HtmlJavaScriptInterface requestNotificationPermission() : "
            11 -> "InApp_8.6.0_HtmlJavaScriptInterface requestNotificationPermission() : "
            12 -> "InApp_8.6.0_HtmlJavaScriptInterface setAlias() : "
            13 -> "InApp_8.6.0_HtmlJavaScriptInterface setBirthDate() : "
            14 -> "InApp_8.6.0_HtmlJavaScriptInterface setEmailId() : "
            15 -> "InApp_8.6.0_HtmlJavaScriptInterface setFirstName() : "
            16 -> "InApp_8.6.0_HtmlJavaScriptInterface setGender() : "
            17 -> "InApp_8.6.0_HtmlJavaScriptInterface setLastName() : "
            18 -> "InApp_8.6.0_HtmlJavaScriptInterface setMobileNumber() : "
            19 -> "InApp_8.6.0_HtmlJavaScriptInterface setUniqueId() : "
            20 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserAttribute() : "
            // setUserAttributeDate() sits at 21, between setUserAttribute() and
            // setUserAttributeLocation(), which keeps the alphabetical order.
            21 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserAttributeDate() : "
            22 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserAttributeLocation() : "
            23 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserLocation() : "
            24 -> "InApp_8.6.0_HtmlJavaScriptInterface setUserName() : "
            25 -> "InApp_8.6.0_HtmlJavaScriptInterface share() : "
            26 -> "InApp_8.6.0_HtmlJavaScriptInterface sms() : "
            27 -> "InApp_8.6.0_HtmlJavaScriptInterface trackClick() : "
            28 -> "InApp_8.6.0_HtmlJavaScriptInterface trackDismiss() : "
            else -> "InApp_8.6.0_HtmlJavaScriptInterface trackDismiss() : "
        }
    }
}
