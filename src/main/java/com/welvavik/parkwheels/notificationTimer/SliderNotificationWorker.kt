/*
 * Shows a notification that slides through several offers. A WorkManager job, enqueued by the
 * companion, downloads one image per offer and then posts a notification whose expanded and
 * collapsed layouts each hold a view flipper with one child per offer. The offer data travels
 * through the static sliderNotifData, which scheduleSliderNotif sets before enqueueing the job.
 * doWork promotes the job to the foreground and starts Glide loads; their callbacks call
 * setDataAndShowNotif once every load has settled. A broadcast receiver then answers next, back
 * and dismiss taps by switching both layouts to another child and re-posting under the same ID.
 */
package com.welvavik.parkwheels.notificationTimer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.activities.SplashActivity
import com.welvavik.parkwheels.models.SliderNotifData
import com.pelrarel.base.extension.compatibleRegisterReceiver

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Bitmaps, container views and the slider builder live in fields so the receiver can re-post the
 * notification after setDataAndShowNotif has returned.
 */
class SliderNotificationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Assigned in setDataAndShowNotif, then switched between children by the receiver.
     * getNotification reads it for the slider builder, so it must be set before that call.
     */
    private lateinit var remoteExpandedView: RemoteViews
    private val receivers = ArrayList<BroadcastReceiver>()
    private lateinit var remoteCollapsedView: RemoteViews
    /**
     * Bitmaps keyed by offer index. Each index gets the placeholder before its download starts, so
     * a slide whose image never arrives still has a bitmap. onLoadCleared also uses the map's size
     * as its trigger.
     */
    val hashmapImage = HashMap<Int, Bitmap>()

    /**
     * Assigned on every getNotification call. doWork makes that call first, so later uses find it
     * set.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * The slider builder that the receiver re-posts, separate from the foreground builder that
     * stays local to doWork.
     */
    private lateinit var builder: NotificationCompat.Builder

    override suspend fun doWork(): Result {

        Timber.d("SliderNotif, Welcome to worker()")

        // The foreground notification uses its own channel and carries no custom views, because
        // the container views do not exist yet.
        val builder = getNotification("slider_foreground")
        val notification: Notification = builder.build()
        val foregroundInfo = ForegroundInfo(SLIDER_NOTIFICATION_FOREGROUND_ID, notification)
        setForeground(foregroundInfo)
        // Removes a slider left by an earlier run before the new one is built.
        notificationManager.cancel(SLIDER_NOTIFICATION_ID)

        // A null count means zero offers. The loop does not run, setDataAndShowNotif is never
        // reached, and only the foreground notification is shown.
        val n = sliderNotifData.numberOfOffers ?: 0
        // Shared by all n callbacks, which all run on the main thread, so the increments do not
        // interleave. With n = 3, two ready loads and one failed load bring it to 3, and the
        // slider is posted once.
        var settledCount = 0

        for (i in 0 until n) {

            Timber.d("SliderNotif, image downloading starts, ${sliderNotifData.data?.get(i)?.image_url}")
            // Glide's into() must be called on the main thread, and its target callbacks arrive
            // there as well.
            CoroutineScope(Dispatchers.Main).launch {
                hashmapImage[i] = BitmapFactory.decodeResource(
                    App.applicationContext().resources,
                    R.drawable.notification_placeholder
                )

                //fetching image in the background
                val glideBitmap =
                    Glide.with(
                        App.applicationContext()
                    )
                        .asBitmap()
                        .load(sliderNotifData.data?.get(i)?.image_url)
                        .centerCrop()
                // Decodes the image at 600 by 200 pixels, center-cropped, which keeps each bitmap
                // small.
                val requestBuilder = glideBitmap.apply(RequestOptions().override(600, 200))
                requestBuilder.into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {

                            hashmapImage.set(i, resource)

                            Timber.d("Notification, image downloaded")
                            // The slider is posted once every one of the n loads has either
                            // finished or failed (a failed one keeps its placeholder).
                            if (++settledCount == n) {
                                Timber.d("Notification, going to parse notification")
                                setDataAndShowNotif(sliderNotifData, builder)
                            }

                        }

                        // A failed load keeps the placeholder already stored for this index.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Timber.d("Notification, image load failed")
                            if (++settledCount == n) {
                                Timber.d("Notification, going to parse notification")
                                setDataAndShowNotif(sliderNotifData, builder)
                            }
                        }

                        // Glide calls this when it releases the target. After that the released
                        // bitmap must not be used, so the index falls back to the placeholder.
                        // Because the map already holds n entries by this point, the slider is
                        // then rebuilt.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            hashmapImage.set(
                                i, BitmapFactory.decodeResource(
                                    App.applicationContext().resources,
                                    R.drawable.notification_placeholder
                                )
                            )
                            Timber.d("Notification, image load cleared")
                            if (hashmapImage.size == n) {
                                Timber.d("Notification, going to parse notification")
                                setDataAndShowNotif(sliderNotifData, builder)
                            }

                        }
                    })
            }
        }

        // Returns as soon as the loads have started. The slider is posted later from the Glide
        // callbacks, and nothing here waits for them.
        return Result.success()
    }

    /**
     * Builds both container views, adds one child per offer to each flipper, wires every slide's
     * PendingIntents, and then posts the slider under SLIDER_NOTIFICATION_ID.
     */
    fun setDataAndShowNotif(sliderNotifData: SliderNotifData, builder: NotificationCompat.Builder) {

        // Both containers use the same layout. Children are added in offer order, so a child's
        // position matches its offer index.
        remoteExpandedView = RemoteViews(
            App.applicationContext().packageName,
            R.layout.layout_slider_notification
        )
        remoteCollapsedView= RemoteViews(
            App.applicationContext().packageName,
            R.layout.layout_slider_notification
        )
        remoteExpandedView.setTextViewText(
            R.id.dismiss_notification, "Dismiss"
        )
        val n = sliderNotifData.numberOfOffers ?: 0

        for (i in 0 until n) {
            Timber.d("SliderNotif, data ${sliderNotifData.data?.get(i)?.title}")
            // A null item adds no child, so each later child sits one position lower than its
            // offer index.
            sliderNotifData.data?.get(i)?.let {item->
                Timber.d("SliderNotif, title ${item.title}")
                val remoteViewExpanded = RemoteViews(
                    App.applicationContext().packageName,
                    R.layout.view_expanded_slider_notification
                )
                // One dot per offer, with the current slide's dot selected. For n = 3 and i = 1
                // the row reads normal, selected, normal.
                for (j in 0 until n){
                    val dotView = RemoteViews(
                        App.applicationContext().packageName,
                        R.layout.layout_view
                    )
                    if (j == i){
                        dotView.setImageViewResource(R.id.dot_view, R.drawable.selected_dot)
                    }else{
                        dotView.setImageViewResource(R.id.dot_view, R.drawable.normal_dot)
                    }
                    remoteViewExpanded.addView(R.id.dot_views, dotView)
                }
                // Uses whatever doWork stored for this index, either the downloaded image or the
                // placeholder.
                remoteViewExpanded.setImageViewBitmap(
                    R.id.img, hashmapImage[i]
                )

                // One-based position. For example, i = 0 with n = 4 shows "1/4".
                remoteViewExpanded.setTextViewText(
                    R.id.notification_counter, "${i + 1}/$n"
                )

                remoteViewExpanded.setTextViewText(
                    R.id.notification_title, item.title
                )

                val remoteViewCollapsed = RemoteViews(
                    App.applicationContext().packageName,
                    R.layout.view_collapsed_slider_notification
                )
                remoteViewCollapsed.setImageViewBitmap(
                    R.id.notif_image_small, hashmapImage[i]
                )
                remoteViewCollapsed.setTextViewText(
                    R.id.notification_counter_small, "${i + 1}/$n"
                )
                remoteViewCollapsed.setTextViewText(
                    R.id.notification_title_small, item.title
                )

                remoteExpandedView.addView(R.id.notification_view_flipper, remoteViewExpanded)
                remoteCollapsedView.addView(R.id.notification_view_flipper, remoteViewCollapsed)

                // Attaches the open, dismiss, next and back actions to this slide's child views
                // and (re)registers the receiver.
                listener(remoteViewExpanded, remoteViewCollapsed, App.applicationContext(), i)
            }
        }

        // The slider gets its own builder carrying the custom views (the member the next/back
        // receiver re-posts). The old slider is cancelled before the rebuilt one is posted under
        // the same ID.
        this.builder = getNotification("slider_notification")
        notificationManager.cancel(SLIDER_NOTIFICATION_ID)
        notificationManager.notify(SLIDER_NOTIFICATION_ID, this.builder.build())
    }

    companion object {
        const val TAG = "SliderNotificationWorker"
        /**
         * The slider's notification ID. The receiver re-posts under it and the dismiss action
         * cancels it.
         */
        const val SLIDER_NOTIFICATION_ID = 1115
        /**
         * Request code of the one dismiss PendingIntent that every slide shares.
         */
        const val SLIDER_NOTIFICATION_DISMISS_ID = 1117
        /**
         * Base offset for back request codes, which listener adds to the slide index and then
         * negates.
         */
        const val SLIDER_NOTIFICATION_LEFT_EXPANDED_ID = 1118
        /**
         * Base offset for the expanded-view next request codes, which listener adds to the slide
         * index.
         */
        const val SLIDER_NOTIFICATION_RIGHT_EXPANDED_ID = 1119
        /**
         * Base offset, together with a random term, for the request code of the next action on the
         * expanded right arrow.
         */
        const val SLIDER_NOTIFICATION_RIGHT_COLLAPSED_ID = 1120
        /**
         * Differs from SLIDER_NOTIFICATION_ID, so the foreground notification and the slider can
         * be posted and cancelled separately.
         */
        const val SLIDER_NOTIFICATION_FOREGROUND_ID = 1121
        /**
         * scheduleSliderNotif writes this, and doWork, setDataAndShowNotif, listener and the
         * receiver read it. A later schedule therefore changes what a running worker reads.
         */
        var sliderNotifData: SliderNotifData = SliderNotifData()

        /** The slider receiver currently registered on the application context, if any. */
        private var activeReceiver: BroadcastReceiver? = null

        /**
         * Stores the data, then enqueues a one-time job under TAG. The REPLACE policy swaps out
         * any pending or running job of the same name.
         */
        fun scheduleSliderNotif(data: SliderNotifData, appContext: Context) {
            this.sliderNotifData = data

            try {
                // The job waits for a connected network, because it downloads images.
                val constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val work =
                    OneTimeWorkRequest.Builder(SliderNotificationWorker::class.java)
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                        .build()
                // A newer slider push replaces the scheduled one.
                WorkManager.getInstance(appContext)
                    .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, work)
            } catch (e: java.lang.Exception) {
                // Scheduling errors are only logged. The caller gets no signal that the job was
                // not enqueued.
                Timber.d("SliderNotificationWorker ${e.message}")
            }
        }
    }

    /**
     * Called once per slide, from setDataAndShowNotif only, always with the application context.
     */
    private fun listener(
        remoteViewExpanded: RemoteViews,
        remoteViewCollapsed: RemoteViews,
        context: Context,
        index: Int
    ) {
        // Create an Intent to launch SplashActivity
        val intent = Intent(App.applicationContext(), SplashActivity::class.java)

        //this is to check which custom screen to scroll to
        var screenId = 73
        // An offer without its own screen ID falls back to 73.
        sliderNotifData.data?.get(index)?.screenId?.let {
            screenId = it
        }
        intent.putExtra("screen_id", screenId)
        intent.putExtra("is_from_notification", true)
        intent.putExtra("custom_notification_type", "notification_slider")

        // Broadcast intents for the dismiss, previous and next slider actions
        val dismissNotificationIntent = Intent("SliderNotification").apply {
            // The dismiss intent carries no index, so the receiver reads -1 for it, and that value
            // is not used.
            putExtra("action", "dismiss")
        }
        val prevSliderIntent = Intent("SliderNotification").apply {
            putExtra("index", index)
            putExtra("action", "back")
        }
        val nextSliderIntent = Intent("SliderNotification").apply {
            putExtra("index", index)
            putExtra("action", "next")
        }

        // The request code is the slide index, so each slide keeps its own activity intent and
        // screen_id. FLAG_UPDATE_CURRENT refreshes the extras of a matching intent left by an
        // earlier run.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context,
                index,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // A fixed request code, so all slides share a single dismiss PendingIntent.
        val dismissSlider: PendingIntent =
            PendingIntent.getBroadcast(
                context,
                SLIDER_NOTIFICATION_DISMISS_ID,
                dismissNotificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // PendingIntent matching ignores extras, so these request codes, built from the index plus
        // a fixed offset, keep each slide's next and back intents apart. Back codes are negated so
        // none of them equals the next code of another slide.
        val nextSlider: PendingIntent =
            PendingIntent.getBroadcast(
                context,
                index + SLIDER_NOTIFICATION_RIGHT_EXPANDED_ID,
                nextSliderIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // For example, index 0 gives next 1119 and back -1118, and index 1 gives next 1120 and
        // back -1119.
        val prevSlider: PendingIntent =
            PendingIntent.getBroadcast(
                context,
                -(index + SLIDER_NOTIFICATION_LEFT_EXPANDED_ID),
                prevSliderIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // The random term 1 to 1000 puts this code between index + 1121 and index + 2120. For
        // index 0 that is 1121 to 2120.
        val nextSliderSmall: PendingIntent =
            PendingIntent.getBroadcast(
                context,
                index + SLIDER_NOTIFICATION_RIGHT_COLLAPSED_ID + IntRange(1, 1000).random(),
                nextSliderIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // Attach the PendingIntent to the custom views
        remoteViewCollapsed.setOnClickPendingIntent(R.id.ll_small_notif, pendingIntent)
        // A tap on either slide body opens SplashActivity with that slide's screen_id.
        remoteViewExpanded.setOnClickPendingIntent(R.id.ll_big_notif, pendingIntent)

        // Set on the shared container once per slide, each time with the same PendingIntent.
        remoteExpandedView.setOnClickPendingIntent(R.id.dismiss_notification, dismissSlider)

        // The collapsed right arrow gets nextSlider, while the expanded right arrow gets
        // nextSliderSmall. Both send nextSliderIntent.
        remoteViewCollapsed.setOnClickPendingIntent(
            R.id.right_small, nextSlider
        )
        // Only the expanded view has a back action. The collapsed view can only move forward.
        remoteViewExpanded.setOnClickPendingIntent(
            R.id.left_big, prevSlider
        )
        remoteViewExpanded.setOnClickPendingIntent(
            R.id.right_big, nextSliderSmall
        )

        // Matches the implicit action string shared by the dismiss, next and back broadcasts.
        val intentFilter = IntentFilter()
        intentFilter.addAction("SliderNotification")
        // receivers holds at most one entry. The earlier registration, from this or an older
        // worker, is dropped before this receiver is registered, since this runs once per slide.
        activeReceiver?.let { context.unregisterReceiver(it) }
        receivers.clear()
        context.compatibleRegisterReceiver(
            ListenerToNotificationEvent,
            intentFilter
        )
        receivers.add(ListenerToNotificationEvent)
        // Kept in the companion so that a later worker can unregister this worker's receiver.
        // Unregistering works because listener is always given the application context.
        activeReceiver = ListenerToNotificationEvent
    }

    /**
     * Runs on each slider broadcast. It reads the sender's index and action, picks the
     * neighbouring slide, and re-posts the same builder with both flippers switched to that child.
     */
    private val ListenerToNotificationEvent: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Falls back to -1 when the intent has no index, which is the case for dismiss.
            val currentCounter = intent.getIntExtra("index", -1)
            val noOfOffers = sliderNotifData.numberOfOffers ?: 0
            val action = intent.getStringExtra("action")
            if (action == "back") {
                val i = getPrevCounterFromNotification(
                    currentCounter, noOfOffers
                )
                remoteCollapsedView.setDisplayedChild(
                    R.id.notification_view_flipper, i
                )
                remoteExpandedView.setDisplayedChild(
                    R.id.notification_view_flipper, i
                )
                // The containers are attached again so the built notification carries the new
                // displayed child.
                builder.setCustomBigContentView(remoteExpandedView)
                builder.setCustomContentView(remoteCollapsedView)
                // Keeps the re-post from sounding or vibrating again.
                builder.setSilent(true)

                // Posting under the existing ID replaces the slider in place instead of adding a
                // second notification.
                notificationManager.notify(
                    SLIDER_NOTIFICATION_ID, builder.build()
                )
            }
            if (action == "next") {
                val i = getNextCounterFromNotification(
                    currentCounter, noOfOffers
                )
                remoteCollapsedView.setDisplayedChild(
                    R.id.notification_view_flipper, i
                )
                remoteExpandedView.setDisplayedChild(
                    R.id.notification_view_flipper, i
                )
                builder.setCustomBigContentView(remoteExpandedView)
                builder.setCustomContentView(remoteCollapsedView)
                builder.setSilent(true)

                notificationManager.notify(
                    SLIDER_NOTIFICATION_ID, builder.build()
                )
            }
            // The context is non-null-asserted here. The cancel removes the slider, even though it
            // is marked ongoing.
            if (action == "dismiss") {
                NotificationManagerCompat.from(context!!.applicationContext)
                    .cancel(SLIDER_NOTIFICATION_ID)
            }
        }
    }

    /**
     * Wraps forward. With total 3, index 2 gives 0, and index 0 gives 1.
     */
    private fun getNextCounterFromNotification(
        curIdx: Int,
        total: Int
    ): Int {
        return if (curIdx == total - 1) 0 else curIdx + 1
    }

    /**
     * Creates or refreshes the channel, sets notificationManager, and returns a builder. Only the
     * slider channel gets the custom views and ongoing flag.
     */
    private fun getNotification(channelId: String): NotificationCompat.Builder {
        notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose ID already exists does not replace it, so repeated calls are
        // harmless.
        val channel = NotificationChannel(
            channelId, "slider_notification", NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)

        val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle("Park+")
            .setSummaryText("Multiple offers")


        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, channelId).setContentTitle("Park+")
                .apply {
                    // Takes effect only where channels are not used. On systems with channels, the
                    // channel's default importance applies.
                    priority = NotificationCompat.PRIORITY_HIGH
                    setChannelId(channelId)
                    setStyle(bigTextStyle)
                    setContentText("Click to know more")
                    setSmallIcon(R.drawable.ic_p_logo)
                    // The foreground builder overrides the title and text set above.
                    if (channelId == "slider_foreground") {
                        setContentText("Foreground info")
                        setContentTitle("Foreground title")
                    } else {
                        // Needs both container views to be assigned already, or the lateinit
                        // access throws.
                        setCustomBigContentView(remoteExpandedView)
                        setCustomContentView(remoteCollapsedView)
                        // Ongoing keeps the user from swiping the slider away, so it closes
                        // through the dismiss action.
                        setOngoing(true)
                    }
                }

        return builder
    }

    /**
     * Wraps backward. With total 3, index 0 gives 2, and index 2 gives 1.
     */
    private fun getPrevCounterFromNotification(
        curIdx: Int,
        total: Int
    ): Int {
        return if (curIdx == 0) total - 1 else curIdx - 1
    }
}
