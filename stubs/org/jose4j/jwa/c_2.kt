// Stand-in for an R8-merged MoEngage SDK class (not served here; the name is no jose4j class). Built from an SDK instance it is
// the core event tracker: T builds the event and tracks it, d is the instance's device-attribute handler. Built from a context,
// an instance and a campaign id it is the test in-app task's state: D queues the fetched test campaign to be shown, O tells
// the tester why it cannot be.
package org.jose4j.jwa

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.moengage.core.Properties
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.data.i_2
import com.moengage.core.internal.data.deviceattributes.b_2
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppModule
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.NativeCampaignPayload

class c_2(val sdkInstance: SdkInstance) {
    @JvmField
    val d = b_2(sdkInstance, 0)

    var context: Context? = null
        private set

    var campaignId: String? = null
        private set

    constructor(context: Context, sdkInstance: SdkInstance, campaignId: String) : this(sdkInstance) {
        this.context = context
        this.campaignId = campaignId
    }

    fun T(context: Context, eventName: String, properties: Properties) {
        i_2.f(context, Event(eventName, properties.toJson()), sdkInstance)
    }

    fun D(payload: CampaignPayload) {
        sdkInstance.logger.log { "InApp_ShowTestInAppTask : showing test campaign ${payload.campaignId}" }
        if (payload !is NativeCampaignPayload) {
            O("Test in-app ${payload.campaignId} is not a native campaign; it cannot be shown here.")
            return
        }
        synchronized(InAppModule) {
            InAppModule.payloads[payload.campaignId] = payload
            InAppModule.dueCampaigns.add(payload.campaignId)
        }
    }

    companion object {
        /** Shows the message to the tester as a toast. */
        @JvmStatic
        fun O(message: String) {
            val context = CoreInstanceProvider.context ?: return
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
        }
    }
}
