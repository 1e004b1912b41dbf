// Stand-in for the MoEngage Android SDK (not served here): one self-handled campaign handed to the app.
package com.moengage.inapp.model

data class SelfHandledCampaignData(val campaignId: String, val payload: String)
