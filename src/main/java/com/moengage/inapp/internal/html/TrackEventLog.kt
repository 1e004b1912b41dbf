/*
 * Builds the trackEvent() log line listing the event name, the three attribute JSON strings and
 * both flags in one fixed order; it has no type switch, and a null string prints as null.
 */
package com.moengage.inapp.internal.html

internal class TrackEventLog(
    val jsInterface: HtmlJavaScriptInterface,
    val eventName: String?,
    val generalAttrJson: String?,
    val locationAttrJson: String?,
    val dateAttrJson: String?,
    val isNonInteractive: Boolean,
    val shouldAttachCampaignMeta: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.6.0_HtmlJavaScriptInterface trackEvent() : eventName: $eventName, generalAttrJson: $generalAttrJson," +
                " locationAttrJson: $locationAttrJson, dateAttrJson: $dateAttrJson, isNonInteractive: $isNonInteractive," +
                " shouldAttachCampaignMeta: $shouldAttachCampaignMeta"
    }
}
