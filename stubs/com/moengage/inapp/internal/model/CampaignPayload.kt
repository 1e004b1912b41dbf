// Stand-in for the MoEngage Android SDK (not served here): the common part of in-app campaign payloads.
package com.moengage.inapp.internal.model

open class CampaignPayload(val campaignId: String, val templateType: String = "")

/** An HTML campaign: the page shown in a WebView. */
class HtmlCampaignPayload(campaignId: String, val htmlPayload: String) : CampaignPayload(campaignId, "HTML")
