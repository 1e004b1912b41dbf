// Stand-in for the MoEngage Android SDK (not served here): why a trigger campaign failed.
package com.moengage.trigger.evaluator.internal.models

enum class CampaignFailureReason { CAMPAIGN_EXPIRED, SECONDARY_PATH_TIME_EXPIRED }
