/*
 * Starts App as the manifest's application under Robolectric, against a local Backend seeded from
 * a JSON file, and drives the app's start-up and background jobs. Before each test the backend.url
 * system property points at that backend, and remote config is reset to no activated values so
 * that no test's config reaches the next. Work that answers over HTTP is awaited by polling: the
 * test idles the main looper, sleeps 50 ms and retries until a condition holds or a deadline
 * passes. Assertions then read shared preferences, the requests and bodies the backend kept,
 * notifications, shortcuts and WorkManager state.
 */
package com.welvavik.parkwheels

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.AppLiveWorker
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.flutterHelper.CustomFlutterActivity
import com.welvavik.parkwheels.activities.HardUpdateActivity
import com.welvavik.parkwheels.fcm.FcmHelper
import com.welvavik.parkwheels.fcm.FcmMessagingService
import com.welvavik.parkwheels.notificationTimer.TimerWorker
import com.google.firebase.messaging.RemoteMessage
import com.welvavik.parkwheels.activities.SplashActivity
import com.welvavik.parkwheels.activities.VideoTrimmerActivity
import com.welvavik.parkwheels.repo.AppRepo
import com.welvavik.parkwheels.util.PlayIntegrityHelper
import com.pelrarel.base.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's own start (App as the manifest's application) and the screens that follow it. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    /**
     * The assertions and failure messages read kept (the stored bodies, by collection name) and
     * requests (the calls it saw).
     */
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        // The JSON file seeds the backend's data, including the users whose auth tokens are read
        // through data() below.
        backend = Backend.start("stubs/backend/backend.json")
        System.setProperty("backend.url", backend.url())
        // Empty activated values undo any bypass list or security_config set by an earlier test.
        // Without this step, the order of the tests would change the root and integrity outcomes.
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    /**
     * A getter, so each use returns the application Robolectric built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** On a Linux host RootBeer finds `su`: the device is let through the way the app allows, by remote config. */
    private fun listThisDeviceAsRootBypass() {
        // The value is a JSON array string of device ids. Putting this device's id in it lets the
        // splash continue past the root check instead of stopping at the block screen.
        FirebaseRemoteConfig.getInstance()
            .setActivatedValues(mapOf("rooted_by_pass_devices" to "[\"${TestApp.DEVICE_ID}\"]"))
    }

    /**
     * The launcher MAIN intent is the same one the home screen sends.
     */
    private fun launchSplash() = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
    ).setup()

    /** Runs the main looper until the app has started another screen (the app details come over HTTP). */
    private fun nextScreen(): Intent? {
        // Polls for up to 15 s. Each pass runs queued main-thread work, then takes the next
        // started activity if there is one, and the sleep gives background HTTP threads time to
        // answer. On timeout it returns null, so the caller's assertion message can print the
        // backend's requests.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun appStartBuildsDiWorkManagerAndShortcuts() {
        // No @Config is set on the class, so the application is the manifest's App.
        assertTrue(app is App)
        // direct.instance throws if AppRepo has no binding, so reaching the assertion already
        // proves the binding exists.
        val repo: AppRepo = App.kodienInstance.direct.instance()
        assertNotNull(repo)
        assertNotNull(WorkManager.getInstance(app))
        // Start-up registers these four dynamic shortcuts. Their order is not checked, hence the
        // set.
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        assertEquals(setOf("FASTag Recharge", "Buy Petrol", "Check Challan", "Pay Bills"), shortcuts.map { it.id }.toSet())
        // Only the first shortcut's flags are checked, each by masking: it must open a new task
        // and clear any existing one.
        val flags = shortcuts[0].intent!!.flags
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun splashFromLauncherFetchesAppDetailsAndOpensOnboarding() {
        // Without the bypass, the root check stops the splash at the block screen and nextScreen
        // would time out.
        listThisDeviceAsRootBypass()
        launchSplash()
        val next = nextScreen()
        assertNotNull("splash opened no screen; backend saw ${backend.requests}", next)
        assertEquals(CustomFlutterActivity::class.java.name, next!!.component!!.className)
        // logged out and never entered: the onboarding screen
        assertTrue(next.getStringExtra(CustomFlutterActivity.extraPayloadDataKey)!!.contains("\"screen_id\":88"))
        // the bundled details carry the first start (no error toast); the stand-in's answer is then stored
        assertFalse(ShadowToast.showedToast("Something went wrong!!"))
        // client_id is written only once the backend's answer is stored, which comes after the
        // first screen has opened, so it is awaited rather than read at once.
        val pref = getSharedPreferenceInstance(app)
        assertTrue(waitFor { pref.getString("client_id", null) == "parkwheels-android" })
        // The request log shows that the details were also fetched over HTTP.
        assertTrue(backend.requests.any { it.contains("mobile-app-details") })
        val channels = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notificationChannels
        // Start-up creates at least these three notification channels; others may exist as well.
        assertTrue(channels.map { it.id }.containsAll(listOf("silent_notification", "hidden_notification", "important")))
        // One splash start in a fresh process leaves the launch counter at 1.
        assertEquals(1, getSharedPreferenceInstance(app).getInt("app_launch_count", 0))
    }

    @Test
    fun goingToTheBackgroundAndBackReachesAppsProcessObserver() {
        // Any activity will do: visibility follows the whole process's lifecycle, not a particular
        // screen.
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertTrue(App.isAppVisible)
        screen.pause().stop()
        // the process lifecycle reports the stop once no activity has started again for 700 ms
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertFalse(App.isAppVisible)
        screen.start().resume()
        // A restart is reported without delay, so no idle is needed before this check.
        assertTrue(App.isAppVisible)
    }

    @Test
    fun splashOnRootedDeviceNotInBypassListShowsTheBlockScreenWithTheDeviceId() {
        // No bypass list is set here, so the root check blocks this device.
        val splash = launchSplash().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = splash.findViewById<TextView>(com.pelrarel.base.R.id.descTextView2)
        // The block screen shows this device's id in descTextView2, and no further screen is
        // started.
        assertEquals(TestApp.DEVICE_ID, shown!!.text.toString())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun hardUpdateShowsTitleAndFeaturesFromStoredAppDetails() {
        // The stored app details JSON is the screen's only input here. Its app_update object
        // carries the title, subtitle and feature strings.
        getSharedPreferenceInstance(app).setValue(
            "app_detail_data_key",
            """{"app_update":{"title":"Update now","subtitle":"Old version","features":["Faster","Safer"]}}"""
        )
        val screen = Robolectric.buildActivity(HardUpdateActivity::class.java).setup().get()
        // Walks the whole view tree and collects the text of every visible TextView, so the check
        // does not depend on the layout's view ids.
        val texts = screen.window.decorView.let { root ->
            val found = mutableListOf<String>()
            fun walk(v: android.view.View) {
                if (v is TextView && v.visibility == android.view.View.VISIBLE) found += v.text.toString()
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root); found
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Update now", "Old version", "Faster", "Safer")))
    }

    @Test
    fun integrityVerdictBlocksOnlyWhenAFieldFailsAndDeviceBlockIsOn() {
        // A verdict where every field passes: this app's package name, the helper's own nonce, a
        // recognised app, device integrity met and a licensed account.
        val good = """{"requestDetails":{"requestPackageName":"${app.packageName}","nonce":"${PlayIntegrityHelper.nonceBase64}"},
            "appIntegrity":{"appRecognitionVerdict":"PLAY_RECOGNIZED"},
            "deviceIntegrity":{"deviceRecognitionVerdict":["MEETS_DEVICE_INTEGRITY"]},
            "accountDetails":{"appLicensingVerdict":"LICENSED"}}"""
        // Only the licensing verdict changes, so any block seen with this verdict comes from that
        // field.
        val unlicensed = good.replace("\"LICENSED\"", "\"UNLICENSED\"")
        // A true result means the device is blocked. The second argument is false in every call
        // here.
        assertFalse(PlayIntegrityHelper.checkIntegrityVerdict(good, false))
        // a failed verdict blocks only when remote config turns device blocking on
        assertFalse(PlayIntegrityHelper.checkIntegrityVerdict(unlicensed, false))
        // From here device blocking is on. The passing verdict still passes, while one failed
        // field, licensing or app recognition, now blocks.
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("security_config" to "{\"device_block_enable\":true}"))
        assertFalse(PlayIntegrityHelper.checkIntegrityVerdict(good, false))
        assertTrue(PlayIntegrityHelper.checkIntegrityVerdict(unlicensed, false))
        assertTrue(PlayIntegrityHelper.checkIntegrityVerdict(good.replace("PLAY_RECOGNIZED", "UNRECOGNIZED_VERSION"), false))
    }

    @Test
    fun integrityFlowStoresAnEmptyTokenWhereThePlayStoreCannotAnswer() {
        val pref = getSharedPreferenceInstance(app)
        var detected = false
        // detected is set only if the flow's callback fires, and here it never does.
        PlayIntegrityHelper.startGooglePlayIntegrityFlowImpl(app) { detected = true }
        val deadline = System.currentTimeMillis() + 15_000
        // Waits for any stored value, because null means nothing is written yet, while an empty
        // string is the expected result.
        while (pref.getString("google_play_integrity_response", null) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("", pref.getString("google_play_integrity_response", null))
        assertFalse(detected)
    }

    @Test
    fun fcmTokenIsRegisteredWithTheBackendOnceAndMarkedSent() {
        val pref = getSharedPreferenceInstance(app)
        pref.setValue("fcm_token", "token-from-fcm-1")
        // The token is sent because fcm_token_sent is not yet set in a fresh process.
        FcmHelper.registerFcmTokenIfNotSent()
        val deadline = System.currentTimeMillis() + 10_000
        while (!pref.getBoolean("fcm_token_sent", false) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("backend saw ${backend.requests}", pref.getBoolean("fcm_token_sent", false))
        // fcm_tokens holds each body the backend received, so one entry means exactly one
        // registration.
        val sent = backend.kept["fcm_tokens"]!!
        assertEquals(1, sent.size)
        assertEquals("token-from-fcm-1", sent[0].asJsonObject.get("fcm_token").asString)
        // once sent, it is not sent again
        FcmHelper.registerFcmTokenIfNotSent()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, backend.kept["fcm_tokens"]!!.size)
    }

    @Test
    fun fingerprintOfALoggedInUserIsSentWithItsInHouseId() {
        val pref = getSharedPreferenceInstance(app)
        // The first seeded user's auth token makes the calls below run as that logged-in user.
        val user = backend.data().getAsJsonArray("users")[0].asJsonObject
        pref.setValue("auth_token", user.get("auth_token").asString)
        // Version 2 and an id in park_plus_preference_file_2 set an existing in-house fingerprint.
        // The device_info body must carry that id.
        pref.setValue("fp_visitor_inhouse_version", 2)
        app.getSharedPreferences("park_plus_preference_file_2", Context.MODE_PRIVATE).edit()
            .putString("fp_visitor_inhouse_id", "inhouse-7").commit()
        var called = false
        // The lambda passed to sendFpData is its completion callback, checked through called.
        BaseApplication.baseApplication().exceptionHandler()!!.sendFpData { called = true }
        val deadline = System.currentTimeMillis() + 20_000
        // Waits for both conditions, a kept device_info body and the sent flag, since either one
        // may land first.
        while ((backend.kept["device_info"] == null || !pref.getBoolean("ISFINGERPRINT_DATA_SENT", false)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(called)
        assertTrue(pref.getBoolean("ISFINGERPRINT_DATA_SENT", false))
        val sent = backend.kept["device_info"]?.single()?.asJsonObject?.getAsJsonObject("extra_info")
        assertNotNull("backend saw ${backend.requests}", sent)
        assertEquals("inhouse-7", sent!!.get("fp_visitor_inhouse_id").asString)
        // psk carries the same in-house id as fp_visitor_inhouse_id.
        assertEquals("inhouse-7", sent.get("psk").asString)
        // model is the device's Build.MODEL, as Robolectric reports it.
        assertEquals(android.os.Build.MODEL, sent.get("model").asString)
    }

    @Test
    fun fingerprintDataIsNotMarkedSentWhileTheBackendIsDown() {
        val pref = getSharedPreferenceInstance(app)
        pref.setValue("auth_token", backend.data().getAsJsonArray("users")[0].asJsonObject.get("auth_token").asString)
        pref.setValue("fp_visitor_inhouse_version", 2)
        app.getSharedPreferences("park_plus_preference_file_2", Context.MODE_PRIVATE).edit()
            .putString("fp_visitor_inhouse_id", "inhouse-7").commit()
        // Nothing is expected to listen on port 1 of localhost, so every request to the backend
        // fails.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        var called = false
        BaseApplication.baseApplication().exceptionHandler()!!.sendFpData { called = true }
        // This wait is expected to run out. Its result is ignored, and only the flag's final value
        // is asserted.
        waitFor(5_000) { pref.getBoolean("ISFINGERPRINT_DATA_SENT", false) }
        // The callback runs even though sending failed.
        assertTrue(called)
        // not sent, so the next call tries again
        assertFalse(pref.getBoolean("ISFINGERPRINT_DATA_SENT", false))
    }

    @Test
    fun inHouseFingerprintIsCreatedByTheServerAndTheIdItAnswersIsKept() {
        val pref = getSharedPreferenceInstance(app)
        pref.setValue("auth_token", backend.data().getAsJsonArray("users")[0].asJsonObject.get("auth_token").asString)
        var called = false
        // No in-house id is stored here, so the server is asked to create a fingerprint first.
        BaseApplication.baseApplication().exceptionHandler()!!.sendFpData { called = true }
        waitFor(20_000) { pref.getBoolean("ISFINGERPRINT_DATA_SENT", false) }
        // One kept fingerprints body means the server was asked to create exactly one.
        assertEquals("backend saw ${backend.requests}", 1, backend.kept["fingerprints"]?.size)
        assertTrue(called)
        // the id the server answered, not the request, is kept; the psk header of later calls carries it
        val stored = app.getSharedPreferences("park_plus_preference_file_2", Context.MODE_PRIVATE)
        // The answered id is stored in three places: the second preference file, the main
        // preferences and the base application's visitorInhouseId.
        assertEquals("fp-1", stored.getString("fp_visitor_inhouse_id", null))
        assertEquals("fp-1", pref.getString("fp_visitor_inhouse_id", null))
        assertEquals("fp-1", BaseApplication.baseApplication().visitorInhouseId)
        // device_info follows the creation once.
        assertEquals(1, backend.kept["device_info"]?.size)
    }

    @Test
    fun appDetailsOfAnUnknownPackageGiveTheCallerThe404AndTheBackendItsErrorLog() {
        getSharedPreferenceInstance(app).setValue("auth_token", backend.data().getAsJsonArray("users")[0].asJsonObject.get("auth_token").asString)
        val repo: AppRepo = App.kodienInstance.direct.instance()
        // The unknown package_name makes the backend answer 404 with the message checked below.
        val url = "https://apps.example/api/v1/mobile-app-details?package_name=com.unknown.app"
        var answer: Resource<*>? = null
        // getAppDetails returns a flow. Collecting it on IO and keeping only the last emission
        // gives the final Resource; answer is written from that IO thread.
        CoroutineScope(Dispatchers.IO).launch { answer = repo.getAppDetails(url, false).toList().last() }
        val deadline = System.currentTimeMillis() + 20_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The backend's message and status code reach the caller inside Resource.Error.
        assertEquals("no app com.unknown.app", (answer as Resource.Error).errorMsg)
        assertEquals(404, (answer as Resource.Error).errorCode)
        // The error log body uses the keys StatusCode and Endpoint, and Endpoint holds the full
        // URL as it was called.
        val log = backend.kept["api_errors"]?.single()?.asJsonObject
        assertEquals("backend saw ${backend.requests}", 404, log?.get("StatusCode")?.asInt)
        assertEquals(url, log!!.get("Endpoint").asString)
        // and api_error still goes to the trackers
        val tracked = backend.kept["clickhouse_events"].orEmpty().map { it.asJsonObject }
        // The tracker events are kept under clickhouse_events. error_code is compared as a string.
        assertTrue(tracked.toString(), tracked.any { it.get("event").asString == "api_error" && it.get("error_code").asString == "404" })
    }

    @Test
    fun appLiveBeatIsScheduledAtStartAndNotAgainOnceSent() {
        val work = WorkManager.getInstance(app)
        // states re-reads the unique appLive work on each call.
        fun states() = work.getWorkInfosForUniqueWork("appLive").get().map { it.state }
        // App's start scheduled exactly one appLive job.
        assertEquals(1, states().size)
        // The worker is built and run directly rather than through WorkManager. Its doWork sets
        // the flag checked next.
        runBlocking { TestListenableWorkerBuilder<AppLiveWorker>(app).build().doWork() }
        assertTrue(getSharedPreferenceInstance(app).getBoolean(ActionHelper.PERIODIC_WORKER_APP_LIVE, false))
        val deadline = System.currentTimeMillis() + 5_000
        // Once the beat is sent, the scheduled job ends up CANCELLED. The state is polled for up
        // to 5 s because that change lands asynchronously.
        while (!states().all { it.isFinished } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf(WorkInfo.State.CANCELLED), states())
        // the next start leaves it unscheduled
        (app as App).setupClickhouse()
        // The short sleep gives any new enqueue time to land before the state is read again.
        Thread.sleep(300)
        assertEquals(listOf(WorkInfo.State.CANCELLED), states())
    }

    @Test
    fun videoTrimmerOpenedWithoutAVideoGivesNoResult() {
        // intentHelper's trimmer intent carries no video.
        val intent = (app as App).intentHelper.videoTrimActivity
        assertEquals(VideoTrimmerActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(VideoTrimmerActivity::class.java, intent).setup().get()
        // Without a video the screen finishes during setup and leaves RESULT_CANCELED.
        assertTrue(screen.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun moengageTimerPushSchedulesTheTimerNotificationWhileAPlainPushIsShown() {
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // Every push is tagged push_from moengage, and the extra pairs are added to its data.
        fun push(vararg data: Pair<String, String>) = service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm").setData(mapOf("push_from" to "moengage", *data)).build())
        // show_custom_ui set to timer marks this push as a timer push, and timer_millis gives its
        // countdown in milliseconds.
        push("gcm_campaign_id" to "c-timer", "show_custom_ui" to "timer", "timer_millis" to "60000", "title" to "Offer ends")
        push("gcm_campaign_id" to "c-plain", "gcm_title" to "Challan due", "gcm_alert" to "Pay today")
        shadowOf(Looper.getMainLooper()).idle()
        // the timer push is left to the app's TimerWorker, the plain one the SDK shows on its default channel
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("TimerWorker").get().size)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only the plain push was posted, and its title comes from gcm_title.
        assertEquals(listOf("Challan due"), shown.map { it.extras.getString(Notification.EXTRA_TITLE) })
        assertEquals("moe_default_channel", shown[0].channelId)
    }

    @Test
    fun timerDismissWithNoTimerInThisProcessRemovesTheTimerNotification() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // On API 26 and above a notification needs an existing channel, so the channel is created
        // before notify.
        manager.createNotificationChannel(android.app.NotificationChannel("timer", "timer", NotificationManager.IMPORTANCE_DEFAULT))
        // This notification uses TIMER_NOTIFICATION_ID, the id the receiver clears.
        manager.notify(TimerWorker.TIMER_NOTIFICATION_ID, Notification.Builder(app, "timer").setSmallIcon(android.R.drawable.star_on).build())
        // the ongoing notification outlives the process; a dismiss tap then reaches a fresh one
        TimerWorker.TimerNotifReceiver().onReceive(app, Intent())
        // The receiver removed the notification even though no timer runs in this process.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
