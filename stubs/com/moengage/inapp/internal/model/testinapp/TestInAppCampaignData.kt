// Stand-in for the MoEngage Android SDK (not served here): a test in-app campaign request.
package com.moengage.inapp.internal.model.testinapp

class TestInAppCampaignData(val campaignId: String)
