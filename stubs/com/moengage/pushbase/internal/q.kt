// Stand-in for the MoEngage Android SDK (not served here): the push payload parser (d turns a push JSON string into a Bundle of its string values).
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance
import org.json.JSONObject

class q(val sdkInstance: SdkInstance) {
    fun d(messageString: String): Bundle? = try {
        val json = JSONObject(messageString)
        val bundle = Bundle()
        for (key in json.keys()) bundle.putString(key, json.get(key).toString())
        bundle
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { "PushBase_8.3.0_PushHelper convertJsonToBundle() : " }
        null
    }

    companion object {
        @JvmStatic
        fun c(context: Context, sdkInstance: SdkInstance): q = q(sdkInstance)
    }
}
