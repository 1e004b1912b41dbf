// Stand-in for the MoEngage Android SDK (not served here): the in-app repository (a is its local store).
package com.moengage.inapp.internal.repository

import com.moengage.inapp.internal.InAppCampaignStore

class i_2(@JvmField val a: InAppCampaignStore)
