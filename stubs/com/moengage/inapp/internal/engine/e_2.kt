// Stand-in for the MoEngage Android SDK (not served here): the HTML view engine of a campaign (d the SDK instance, e the
// campaign, g what it knows of the screen).
package com.moengage.inapp.internal.engine

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta

class e_2(@JvmField val d: SdkInstance, @JvmField val e: HtmlCampaignPayload, @JvmField val g: ViewCreationMeta)
