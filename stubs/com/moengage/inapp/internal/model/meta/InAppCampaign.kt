// Stand-in for the MoEngage Android SDK (not served here): an in-app campaign and its meta.
package com.moengage.inapp.internal.model.meta

import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.model.enums.InAppPosition

class CampaignMeta(val campaignId: String, val inAppType: InAppType, val position: InAppPosition?)

class InAppCampaign(val campaignType: String, val campaignMeta: CampaignMeta)
