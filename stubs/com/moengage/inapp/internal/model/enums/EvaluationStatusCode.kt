// Stand-in for the MoEngage Android SDK (not served here): why an in-app campaign was not shown.
package com.moengage.inapp.internal.model.enums

enum class EvaluationStatusCode { SUCCESS, TRIGGERED_CONDITION_CAMPAIGN_EXPIRED, TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED }
