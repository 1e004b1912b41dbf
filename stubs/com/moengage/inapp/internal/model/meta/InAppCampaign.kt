// Stand-in for the MoEngage Android SDK (not served here): an in-app campaign and its meta.
package com.moengage.inapp.internal.model.meta

import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.model.enums.InAppPosition

/** The app contexts a campaign may show in (null or empty: any). */
class Rules(val context: Set<String>?)

/** When and where a campaign may show: its rules and the delay (seconds) before it shows. */
class DisplayControl(val rules: Rules, val delay: Long = 0)

class CampaignMeta(
    val campaignId: String,
    val inAppType: InAppType,
    val position: InAppPosition?,
    val displayControl: DisplayControl = DisplayControl(Rules(null))
)

class InAppCampaign(val campaignType: String, val campaignMeta: CampaignMeta)
