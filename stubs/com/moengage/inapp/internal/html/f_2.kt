// Stand-in for the MoEngage Android SDK (not served here): the JavaScript interface of an HTML campaign's page (a runs an
// action; a dismiss takes the campaign off screen).
package com.moengage.inapp.internal.html

import android.app.Activity
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.I
import com.moengage.inapp.internal.model.HtmlCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.actions.DismissAction
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.model.enums.ActionType

class f_2(val activity: Activity, val campaign: HtmlCampaignPayload, val viewCreationMeta: ViewCreationMeta, val sdkInstance: SdkInstance) {
    fun a(action: DismissAction) {
        if (action.actionType != ActionType.DISMISS) return
        I.b(sdkInstance).b.e(activity, null, InAppConfigMeta(sdkInstance.instanceMeta.instanceId, campaign.campaignId))
    }
}
