// Stand-in for the MoEngage Android SDK (not served here): the account (app id) of a callback.
package com.moengage.core.model

data class AccountMeta(val appId: String)
