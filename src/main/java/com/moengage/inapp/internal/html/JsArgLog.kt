/*
 * Supplies log text for single-argument calls of the HTML JavaScript interface, each naming the
 * interface method and showing the passed value, which prints as null when absent; the string is
 * built only when invoke() runs.
 */
package com.moengage.inapp.internal.html

internal class JsArgLog(
    val jsInterface: HtmlJavaScriptInterface,
    val value: String?,
    val type: Int
) : Function0<String> {

    override fun invoke(): String {
        // Codes follow the method names in alphabetical order, from call() at 0 to trackClick() at
        // 19; any other value gives the trackRating() text.
        return when (type) {
            // Code 0 belongs to call() and logs the mobile number it received, while code 12 logs
            // the same label for setMobileNumber().
            0 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface call() : mobile number: $value"
            }
            1 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface customAction() : DataJson: $value"
            }
            // Codes 2 to 5 report a screen name or URL as invalid and not processed.
            2 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface navigateToScreen() : screenName: $value is invalid. Not processing."
            }
            3 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface openDeepLink() : url: $value is invalid. Not processing."
            }
            4 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface openRichLanding() : url: $value is invalid. Not processing."
            }
            5 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface openWebURL() : $value is invalid. Not processing."
            }
            // Codes 6 to 17 log user attribute values such as alias, birth date, email, names,
            // gender, mobile number, unique id and location.
            6 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setAlias() : alias $value"
            }
            7 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setBirthDate() : birthdate: $value"
            }
            8 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setEmailId() : emailId: $value"
            }
            9 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setFirstName() : first name: $value"
            }
            10 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setGender() : gender: $value"
            }
            11 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setLastName() : last name: $value"
            }
            12 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setMobileNumber() : mobile number: $value"
            }
            13 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setUniqueId() : uniqueId: $value"
            }
            14 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setUserAttribute() : userAttrJson: $value"
            }
            15 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setUserAttributeLocation() : $value"
            }
            16 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setUserLocation() : $value"
            }
            17 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface setUserName() : username: $value"
            }
            18 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface share() : content: $value"
            }
            19 -> {
                "InApp_8.6.0_HtmlJavaScriptInterface trackClick() : payload: $value"
            }
            else -> {
                "InApp_8.6.0_HtmlJavaScriptInterface trackRating() : $value"
            }
        }
    }
}
