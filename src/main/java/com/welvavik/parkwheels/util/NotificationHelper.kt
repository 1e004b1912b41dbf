/*
 * Turns incoming push message data into a posted system notification, with its sound, vibration
 * and channel set by a stored silent-mode preference. The showNotification method builds the
 * notification text and styles, optionally downloads an image into a big-picture style, creates
 * the matching channel and posts it under a random id. It also exposes a push listener held in the
 * object's state.
 */
package com.welvavik.parkwheels.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.NotificationCompat

import com.moengage.pushbase.push.PushMessageListener
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.R
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.models.FcmMessagesData

import java.io.IOException
import java.net.URL
import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

object NotificationHelper {

    private var pushMessageListener: PushMessageListener? = null

    /**
     * Returns the stored listener, which is null until one is assigned.
     */
    fun getPushListeners(): PushMessageListener? = pushMessageListener

    // Downloads the image and, if it decodes, shows it as a big picture on the builder.
    private fun applyImageUrl(
        builder: NotificationCompat.Builder,
        imageUrl: String
    ): NotificationCompat.Builder? =
        runBlocking {
            val url = URL(imageUrl)
            val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                try {
                    url.openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    null
                }
            }
            bitmap?.let {
                val style = NotificationCompat.BigPictureStyle().bigPicture(it)
                // A builder keeps one style, so this replaces any style set before it, such as a
                // big-text style.
                builder.setStyle(style)
                builder
            }
        }

    @Suppress("DEPRECATION")
    fun showNotification(fcmMessagesData: FcmMessagesData, payload: Bundle?) {
        val context: Context = App.applicationContext()
        try {
            val icon = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            // Defaults to true, so notifications stay silent unless the preference was stored as
            // false.
            val silentMode = getSharedPreferenceInstance(context).getBoolean("silent_notification", true)
            val channelId = if (silentMode) {
                "silent_notification"
            } else {
                // Non-silent messages each get a channel keyed by their id, so id 42 uses channel
                // "42".
                fcmMessagesData.notificationId.toString()
            }
            val builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setColorized(true)
            builder.setLargeIcon(icon)
            builder.setContentTitle(fcmMessagesData.title)
            builder.setContentText(fcmMessagesData.message)
            builder.setDefaults(Notification.DEFAULT_VIBRATE)
            val bigTextStyleBuilder = NotificationCompat.BigTextStyle()
            bigTextStyleBuilder.bigText(fcmMessagesData.message)
            builder.setStyle(bigTextStyleBuilder)
            builder.priority = NotificationCompat.PRIORITY_MAX

            if (!fcmMessagesData.image.isNullOrEmpty()) {
                // The result is not needed because the builder is changed in place.
                applyImageUrl(builder, fcmMessagesData.image ?: "")
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (!silentMode) {
                // Pattern alternates off and on times in milliseconds: wait 0, vibrate 100, pause
                // 200, vibrate 300.
                builder.setVibrate(longArrayOf(0, 100, 200, 300))
                // Sets the sound with notification-sonification audio attributes
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
            }

            val importance = if (silentMode) NotificationManager.IMPORTANCE_LOW else NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(
                channelId,
                if (silentMode) "Silent" else fcmMessagesData.title,
                importance
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(!silentMode)
            notificationChannel.setBypassDnd(!silentMode)
            notificationChannel.setShowBadge(false)
            // If a channel with this id already exists, Android updates only its name, so the
            // importance and settings from its first creation stay.
            notificationManager.createNotificationChannel(notificationChannel)

            // A fresh random id makes each message post as a new notification rather than replace
            // an earlier one.
            val notificationIntId = Random().nextInt()
            notificationManager.notify(notificationIntId, builder.build())
        } catch (e: Exception) {
            // Any failure while building or posting is logged, and no notification is shown.
            Timber.e(e)
        }
    }
}
