// Stand-in for the MoEngage Android SDK (not served here): the push helper of an instance: d turns a push JSON string
// into a Bundle of its string values, a is the instance's push store (k: push is enabled); b gives the instance's
// message handler (d hands a received push to the app's PushMessageListener).
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.MoEPushHelper
import com.moengage.pushbase.internal.repository.local.PushLocalRepositoryImpl
import org.json.JSONObject

class q(val sdkInstance: SdkInstance, @JvmField val a: PushLocalRepositoryImpl) {
    fun d(messageString: String): Bundle? = try {
        val json = JSONObject(messageString)
        val bundle = Bundle()
        for (key in json.keys()) bundle.putString(key, json.get(key).toString())
        bundle
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "PushBase_8.3.0_PushHelper convertJsonToBundle() : " }
        null
    }

    /** Hands received pushes to the listener the app registered. */
    class MessageHandler(val sdkInstance: SdkInstance) {
        fun d(context: Context, payload: Bundle) {
            MoEPushHelper.getInstance().messageListener.onMessageReceived(context, payload)
        }
    }

    companion object {
        private val handlers = HashMap<String, MessageHandler>()

        @JvmStatic
        fun c(context: Context, sdkInstance: SdkInstance): q = q(sdkInstance, PushLocalRepositoryImpl.getRepository(context, sdkInstance))

        @JvmStatic
        @Synchronized
        fun b(sdkInstance: SdkInstance): MessageHandler =
            handlers.getOrPut(sdkInstance.instanceMeta.instanceId) { MessageHandler(sdkInstance) }
    }
}
