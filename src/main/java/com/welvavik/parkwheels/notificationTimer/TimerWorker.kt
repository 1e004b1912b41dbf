/*
 * Shows a countdown notification for a timed offer, with an optional image, driven by a background
 * work request. scheduleTimerNotif stores the payload in the companion and enqueues unique
 * one-time work that needs a connected network. doWork promotes the worker to the foreground with
 * a placeholder notification and loads the image with Glide. It then hands off to
 * createTimerNotification, which fills a RemoteViews layout, and to playTimer, which re-posts that
 * layout once a second. The companion's notificationManager, timer and timerNotifData are shared
 * by every worker and by TimerNotifReceiver, which cancels the work, the timer and the countdown
 * notification.
 */
package com.welvavik.parkwheels.notificationTimer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.activities.SplashActivity
import com.welvavik.parkwheels.models.TimerWorkerData

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class TimerWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    /**
     * Assigned in createTimerNotification before playTimer reads it; being lateinit, reading it
     * earlier throws.
     */
    lateinit var remoteViews: RemoteViews

    /**
     * Besides building, this assigns the companion notificationManager, which playTimer's notify
     * relies on, so it must run before any countdown starts.
     */
    private fun getNotificationBuilder(channelId: String): NotificationCompat.Builder {
        // Get the notification manager
        notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationTitle = "timer_notification"

        /* Create or update. */
        val channel = NotificationChannel(channelId, notificationTitle, NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle("Acme+")
        bigTextStyle.setSummaryText("Offer Notification")

        val builder = NotificationCompat.Builder(applicationContext, channelId)
        builder.setContentTitle("Acme+")
        builder.setContentText("Click to know more")
        builder.setSmallIcon(R.drawable.ic_p_logo)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setChannelId(channelId)
        builder.setStyle(bigTextStyle)

        // "timer_foreground" gets placeholder text for the foreground notification; any other
        // channel id makes the notification ongoing instead.
        if (channelId == "timer_foreground") {
            builder.setContentTitle("Acme+")
            builder.setContentText("Fetching Notification")
        } else {
            builder.setOngoing(true)
        }

        return builder
    }

    private fun createTimerNotification(bitmap: Bitmap?, builder: NotificationCompat.Builder) {
        // Called from doWork with or without a bitmap; each call rebuilds the view and restarts
        // the countdown from timerMillis, because playTimer cancels any running timer.
        val views = RemoteViews(App.applicationContext().packageName, R.layout.layout_custom_ui)

        views.let {
            val screenId = timerNotifData.screenId?.toInt()
            // With a null screenId no click intent is attached, so tapping the body opens nothing.
            screenId?.let { sId ->
                val notifClickIntent = Intent(App.applicationContext(), SplashActivity::class.java)
                notifClickIntent.putExtra("screen_id", sId)
                notifClickIntent.putExtra("web_view_url", timerNotifData.webUrl)
                notifClickIntent.putExtra("is_from_notification", true)
                notifClickIntent.putExtra("custom_notification_type", "notification_timer")

                // The fixed request code with FLAG_UPDATE_CURRENT makes a newer notification's
                // extras overwrite those of an earlier pending intent.
                val notifClickPendingIntent = PendingIntent.getActivity(
                    App.applicationContext(), TIMER_NOTIFICATION_CLICK_ID, notifClickIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                it.setOnClickPendingIntent(R.id.llRoot, notifClickPendingIntent)
            }

            // A null bitmap, from a missing URL or a failed or cleared load, hides the image view
            // rather than leaving it empty.
            bitmap?.let { bm ->
                it.setViewVisibility(R.id.ivBigImage, View.VISIBLE)
                it.setImageViewBitmap(R.id.ivBigImage, bm)
            } ?: it.setViewVisibility(R.id.ivBigImage, View.GONE)

            it.setImageViewResource(R.id.ivAppHeader, R.drawable.ic_park_logo_blue)
            it.setTextViewText(R.id.tvHeaderAppTitle, timerNotifData.headerTitle)
            it.setTextViewText(R.id.tvTimerEnded, timerNotifData.offerEndedText)

            val boldTitleText = SpannableStringBuilder()
            val boldTitleStyle = StyleSpan(Typeface.BOLD)
            // The span is applied to the whole appended title, so all of it is bold.
            boldTitleText.append(timerNotifData.title, boldTitleStyle, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setTextViewText(R.id.tvHeaderTitle, boldTitleText)

            it.setTextViewText(R.id.tvContent, timerNotifData.content)

            val boldBtnText = SpannableStringBuilder()
            val boldBtnStyle = StyleSpan(Typeface.BOLD)
            boldBtnText.append("Dismiss", boldBtnStyle, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setTextViewText(R.id.tvDismiss, boldBtnText)

            val dismissIntent = Intent(App.applicationContext(), TimerNotifReceiver::class.java)
            // An explicit broadcast to TimerNotifReceiver, so Dismiss stops the countdown as well
            // as removing the notification.
            val notifDismissPendingIntent = PendingIntent.getBroadcast(
                App.applicationContext(), TIMER_NOTIFICATION_DISMISS_ID, dismissIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            it.setOnClickPendingIntent(R.id.tvDismiss, notifDismissPendingIntent)
        }
        remoteViews = views

        builder.setSmallIcon(R.drawable.ic_notification_icon)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        // The initial content view; playTimer replaces both the collapsed and expanded custom
        // views on each tick.
        builder.setContent(remoteViews)

        playTimer(builder)
    }

    private fun playTimer(builder: NotificationCompat.Builder) {
        // If timerMillis is null no countdown is started and only the foreground notification is
        // posted.
        timerNotifData.timerMillis?.let {
            var timerVar = it
            CoroutineScope(Dispatchers.Main).launch {
                // The timer lives in the companion, so cancelling it here stops a countdown left
                // by an earlier worker that would otherwise keep posting to the same id.
                if (isTimerInitialized()) timer.cancel()
                timer = Timer()
                val timerTask: TimerTask = object : TimerTask() {
                    // Runs on the Timer's own thread, not on Main. Example: timerMillis 3000 shows
                    // "00 : 02", "00 : 01" and "00 : 00" at one, two and three seconds, and the
                    // ended text at four seconds.
                    override fun run() {
                        if (timerVar > 0) {
                            // Minutes and seconds come from whole seconds; for example 124000
                            // gives 124 s, shown as "02 : 04", with single digits padded by a
                            // leading zero.
                            timerVar -= 1000
                            remoteViews?.setTextViewText(
                                R.id.tvTimer,
                                "${if ("${(timerVar / 1000) / 60}".length == 2) ((timerVar / 1000) / 60) else "0${((timerVar / 1000) / 60)}"} : ${if ("${(timerVar / 1000) % 60}".length == 2) ((timerVar / 1000) % 60) else "0${(timerVar / 1000) % 60}"}"
                            )
                        } else {
                            remoteViews?.setViewVisibility(R.id.tvTimer, View.GONE)
                            remoteViews?.setViewVisibility(R.id.tvTimerEnded, View.VISIBLE)
                            // Cancelling stops later runs, but this run still posts once more, so
                            // the ended state reaches the notification.
                            timer.cancel()
                        }

                        builder.setCustomContentView(remoteViews)
                        builder.setCustomBigContentView(remoteViews)
                        // Re-posted every second: only the first post may alert.
                        builder.setOnlyAlertOnce(true)

                        // The same id replaces the previous post each second; it differs from the
                        // foreground id 1114, so the countdown is a separate notification.
                        notificationManager.notify(TIMER_NOTIFICATION_ID, builder.build())
                    }
                }
                // The first tick comes one second after scheduling, then one every second.
                timer.scheduleAtFixedRate(timerTask, 1000, 1000)
            }
        }
    }

    companion object {
        /**
         * These fields are static, so if the process restarts before the work runs, doWork sees
         * the default TimerWorkerData().
         */
        lateinit var notificationManager: NotificationManager
        lateinit var timer: Timer
        const val TAG = "TimerWorker"
        const val TIMER_NOTIFICATION_ID = 1111
        const val TIMER_NOTIFICATION_CLICK_ID = 1112
        const val TIMER_NOTIFICATION_DISMISS_ID = 1113
        const val TIMER_NOTIFICATION_FOREGROUND_ID = 1114
        var timerNotifData = TimerWorkerData()

        /**
         * Guards every cancel call, since touching an unassigned lateinit timer throws.
         */
        fun isTimerInitialized(): Boolean {
            return ::timer.isInitialized
        }

        fun scheduleTimerNotif(data: TimerWorkerData, appContext: Context) {
            // The worker reads its payload from here, not from WorkRequest input data, so it must
            // be stored before the work is enqueued.
            timerNotifData = data
            try {
                // The work does not start until a connected network is available.
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

                val myWork = OneTimeWorkRequest.Builder(TimerWorker::class.java)
                    .setConstraints(constraints)
                    // Linear backoff with a one-minute delay
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                    .build()
                // A newer timer push replaces the scheduled one.
                WorkManager.getInstance(appContext).enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, myWork)
            } catch (e: Exception) {
                // Scheduling failures are only logged, so the caller is not told that nothing was
                // enqueued.
                Timber.d("$TAG ${e.message}")
            }
        }
    }

    /**
     * Cancels the pending or running work first, then the timer so it cannot re-post, then the
     * countdown notification.
     */
    class TimerNotifReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Cancel the unique work scheduled under TAG on the work task executor
            WorkManager.getInstance(App.applicationContext()).cancelUniqueWork(TAG)
            if (isTimerInitialized()) timer.cancel()
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(TIMER_NOTIFICATION_ID)
        }
    }

    /**
     * Returns success as soon as loading and the countdown are started; the countdown keeps
     * running on the Timer thread after the work finishes.
     */
    override suspend fun doWork(): Result {
        Timber.d("$TAG, Welcome to worker()")

        val notificationBuilder = getNotificationBuilder("timer_foreground")
        val notification: Notification = notificationBuilder.build()
        val foregroundInfo = ForegroundInfo(TIMER_NOTIFICATION_FOREGROUND_ID, notification, 0)
        // setForeground runs before any image loading, so a visible notification exists while the
        // work is active.
        setForeground(foregroundInfo)

        val url = timerNotifData.imageUrl?.takeIf { it.isNotEmpty() } // Ensure URL is not empty or null
        url?.let {
            // Glide's into() must be called on the main thread, hence the Main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                val requestBuilder = Glide.with(App.applicationContext()).asBitmap().load(it)

                requestBuilder.into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        Timber.d("$TAG, onResourceReady()")
                        createTimerNotification(resource, notificationBuilder)
                    }

                    // Creates the notification without the image; if it follows onResourceReady,
                    // the countdown restarts.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        Timber.d("$TAG, onLoadCleared()")
                        createTimerNotification(null, notificationBuilder)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Timber.d("$TAG, onLoadFailed()")
                        createTimerNotification(null, notificationBuilder)
                    }
                })
            }
        } ?: run {
            createTimerNotification(null, notificationBuilder)
        }

        return Result.success()
    }
}
