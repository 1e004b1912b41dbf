// Stand-in for the MoEngage Android SDK (not served here): the push callback class apps extend; onMessageReceived shows the notification through it.
package com.moengage.pushbase.push

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.pushbase.activities.PushClickDispatcher
import com.moengage.pushbase.internal.repository.local.PushLocalRepositoryImpl
import com.moengage.pushbase.model.NotificationPayload

open class PushMessageListener {

    /** False for silent pushes. */
    open fun isNotificationRequired(context: Context, payload: Bundle): Boolean =
        payload.getString("gcm_notificationType") != "gcm_silentNotification"

    /** The builder with the push's title, text, channel, the configured small icon and a tap that opens PushClickDispatcher. */
    open fun onCreateNotification(context: Context, notificationPayload: NotificationPayload): NotificationCompat.Builder {
        val payload = notificationPayload.payload
        val channelId = payload.getString("moe_channel_id").takeUnless { it.isNullOrEmpty() } ?: DEFAULT_CHANNEL
        val config = (SdkInstanceManager.c?.initConfig as? MoEngage.Builder)?.notificationConfig
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(payload.getString("gcm_title"))
            .setContentText(payload.getString("gcm_alert"))
            .setSmallIcon(config?.smallIcon ?: android.R.drawable.ic_dialog_info)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, (payload.getString("gcm_campaign_id") ?: payload.toString()).hashCode(),
                    Intent(context, PushClickDispatcher::class.java).putExtras(payload),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
    }

    open fun customizeNotificationBuilder(builder: NotificationCompat.Builder, context: Context, notificationPayload: NotificationPayload) {}

    open fun onNotificationReceived(context: Context, payload: Bundle) {}

    /** Returns whether the app handled the click itself. */
    open fun onNotificationClick(activity: Activity, payload: Bundle): Boolean = false

    open fun onNotificationCleared(context: Context, payload: Bundle) {}

    /** Stores the push, shows it (when required) and reports it received; a push already stored is dropped. */
    fun onMessageReceived(context: Context, payload: Bundle) {
        val sdkInstance = SdkInstanceManager.c
        if (sdkInstance != null && !payload.getString("gcm_campaign_id").isNullOrEmpty()) {
            val repository = PushLocalRepositoryImpl.getRepository(context, sdkInstance)
            if (repository.hasPayload(payload.getString("gcm_campaign_id")!!)) return
            repository.insertPayload(NotificationPayload(payload))
        }
        if (isNotificationRequired(context, payload)) {
            val notificationPayload = NotificationPayload(payload)
            val builder = onCreateNotification(context, notificationPayload)
            customizeNotificationBuilder(builder, context, notificationPayload)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(DEFAULT_CHANNEL) == null) {
                manager.createNotificationChannel(NotificationChannel(DEFAULT_CHANNEL, "General", NotificationManager.IMPORTANCE_DEFAULT))
            }
            manager.notify((payload.getString("gcm_campaign_id") ?: payload.toString()).hashCode(), builder.build())
        }
        onNotificationReceived(context, payload)
    }

    companion object {
        const val DEFAULT_CHANNEL = "moe_default_channel"
    }
}
