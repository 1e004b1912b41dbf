// Stand-in for the MoEngage Android SDK (not served here): what an in-app callback carries.
package com.moengage.inapp.model

import com.moengage.core.model.AccountMeta

class InAppData(val accountMeta: AccountMeta, val campaignId: String)
