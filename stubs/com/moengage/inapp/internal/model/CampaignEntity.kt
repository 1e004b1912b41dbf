// Stand-in for the MoEngage Android SDK (not served here): a stored in-app campaign row.
package com.moengage.inapp.internal.model

class CampaignEntity
