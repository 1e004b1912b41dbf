// Stand-in for the MoEngage Android SDK (not served here): a trigger campaign as the module hands it over.
package com.moengage.trigger.evaluator.internal.models

import org.json.JSONObject

data class TriggerCampaignData(val campaignId: String, val triggerConditions: JSONObject, val expiryTime: Long)
