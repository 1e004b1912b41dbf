// Stand-in for the MoEngage Android SDK (not served here): outcome of evaluating a campaign path.
package com.moengage.trigger.evaluator.internal.models

enum class CampaignEvaluationResult { SUCCESS, CAMPAIGN_EXPIRED, SECONDARY_PATH_EXPIRED, PATH_NOT_COMPLETED }
