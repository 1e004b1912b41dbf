// Stand-in for the MoEngage Android SDK (not served here): the public FCM API: keeps the token in the default instance's store and hands pushes to the push listener.
package com.moengage.firebase

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.InstanceRegistry
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.pushbase.MoEPushHelper

class MoEFireBaseHelper private constructor() {

    fun passPushToken(context: Context, token: String) {
        if (token.isBlank()) return
        val sdkInstance = SdkInstanceManager.c ?: return
        InstanceRegistry.getRepository(context, sdkInstance).localRepository.setFcmToken(token)
    }

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        val bundle = Bundle()
        for ((key, value) in payload) bundle.putString(key, value)
        MoEPushHelper.getInstance().messageListener.onMessageReceived(context, bundle)
    }

    companion object {
        private val instance = MoEFireBaseHelper()

        @JvmStatic
        fun getInstance(): MoEFireBaseHelper = instance
    }
}
