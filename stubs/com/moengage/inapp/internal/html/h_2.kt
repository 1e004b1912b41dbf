// Stand-in for the MoEngage Android SDK (not served here): an HTML in-app page error (b the log tag, a the campaign).
package com.moengage.inapp.internal.html

import com.moengage.inapp.internal.model.CampaignPayload

class h_2(@JvmField val a: CampaignPayload, @JvmField val b: String)
