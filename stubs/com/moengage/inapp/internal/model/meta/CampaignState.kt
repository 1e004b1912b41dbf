// Stand-in for the MoEngage Android SDK (not served here): an in-app campaign's shown state.
package com.moengage.inapp.internal.model.meta

class CampaignState(val showCount: Long, val lastShowTime: Long, val isClicked: Boolean)
