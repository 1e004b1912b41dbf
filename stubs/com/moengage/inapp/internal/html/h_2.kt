// Stand-in for the MoEngage Android SDK (not served here): the WebViewClient of an HTML campaign (a the campaign, b the log tag).
package com.moengage.inapp.internal.html

import android.webkit.WebViewClient
import com.moengage.inapp.internal.model.CampaignPayload

class h_2(@JvmField val a: CampaignPayload, @JvmField val b: String = "InApp_8.6.0_InAppWebViewClient") : WebViewClient()
