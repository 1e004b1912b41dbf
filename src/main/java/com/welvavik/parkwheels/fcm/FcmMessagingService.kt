/*
 * Routes incoming FCM pushes three ways: payloads with the uninstall-tracking key are dropped,
 * MoEngage payloads go to the MoEngage SDK, and all others have their "data" JSON parsed into
 * FcmMessagesData and shown through NotificationHelper. On a token refresh, the new token is
 * written to shared preferences with its sent flag cleared. It is then registered through
 * FcmHelper and passed to MoEngage and AppsFlyer.
 */
package com.welvavik.parkwheels.fcm

import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.util.NotificationHelper
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.fromJson
import com.pelrarel.models.FcmMessagesData
import timber.log.Timber

class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("Notification msg ${remoteMessage.data}")
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            // AppsFlyer uninstall-tracking push, nothing to show
        } else {
            val pushHelper = MoEPushHelper.getInstance()
            if (pushHelper.isFromMoEngagePlatform(remoteMessage.data)) {
                MoEFireBaseHelper.getInstance().passPushPayload(
                    applicationContext,
                    remoteMessage.data
                )
            } else {
                Timber.d("Data recived in FCM " + remoteMessage.data)
                // The notification body is read as a JSON string under the "data" key. When
                // fromJson returns null, no notification is shown.
                val fcmMessage = remoteMessage.data.getOrDefault("data", null)
                val item = fromJson(fcmMessage, FcmMessagesData::class.java)
                if (item != null) {
                    try {

                        val notificatioData = Bundle()
                        // Every payload entry, including the raw "data" JSON, is copied into the
                        // Bundle, so the notification gets the whole payload as extras.
                        for (entry in remoteMessage.data.entries) {
                            notificatioData.putString(entry.key, entry.value)
                        }
                        NotificationHelper.showNotification(item, notificatioData)

                    } catch (ex: Exception) {
                        // Failures while building or showing the notification are only logged, so
                        // the message is dropped silently.
                        Timber.v("Exception>>>> $ex")
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        val context = App.applicationContext()
        var sharedPrefs = getSharedPreferenceInstance(context)
        // The flag is cleared and the token stored before the FcmHelper call below, so both are
        // written by the time registration runs.
        sharedPrefs.setValue("fcm_token_sent", false)
        sharedPrefs.setValue("fcm_token", token)
        FcmHelper.registerFcmTokenIfNotSent()
        MoEFireBaseHelper.getInstance().passPushToken(context, token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }
}
