// Stand-in for the MoEngage Android SDK (not served here): the public initialisation API; it builds the SDK instance, its storage, its CoreController and the in-app trigger module.
package com.moengage.core

import android.app.Application
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.inapp.internal.InAppModule

class MoEngage(val builder: Builder) {

    class Builder(val application: Application, val appId: String) {
        var notificationConfig: NotificationConfig? = null
        var fcmConfig: FcmConfig? = null
        /** Keeps the instance's preferences encrypted with a key from the Android key store. */
        var isStorageEncryptionEnabled = false

        fun configureNotificationMetaData(config: NotificationConfig): Builder = apply { notificationConfig = config }

        fun configureFcm(config: FcmConfig): Builder = apply { fcmConfig = config }

        fun configureStorageEncryption(enabled: Boolean): Builder = apply { isStorageEncryptionEnabled = enabled }

        fun build(): MoEngage = MoEngage(this)
    }

    companion object {
        @JvmStatic
        fun initialiseDefaultInstance(moEngage: MoEngage) {
            val builder = moEngage.builder
            require(builder.appId.isNotBlank()) { "App id cannot be empty" }
            val sdkInstance = SdkInstance(InstanceMeta(builder.appId, true), builder)
            val context = builder.application.applicationContext
            CoreInstanceProvider.context = context
            StorageProvider.getDataAccessor(context, sdkInstance)
            SdkInstanceManager.addInstance(sdkInstance)
            CoreInstanceProvider.getController(sdkInstance).addObserver()
            InAppModule.initialise(context, sdkInstance)
        }
    }
}
