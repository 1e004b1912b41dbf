// Stand-in for the MoEngage Android SDK (not served here): the module a trigger campaign belongs to.
package com.moengage.trigger.evaluator.internal.models

enum class CampaignModule { IN_APP, PUSH }
