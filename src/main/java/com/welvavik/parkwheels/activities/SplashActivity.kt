/*
 * Decides where a fresh launch or a re-delivered intent of the app should go, then hands off to a
 * Flutter screen. onCreate registers attribution listeners and copies remote-config and UPI data
 * into preferences. It then either shows a blocking screen when root indicators are found, or
 * starts background launch tasks and asks the view model for app details. When the details arrive,
 * proceed picks a route: hard update, the activate-fastag screen, a notification redirect, or
 * deeplink resolution through app links, the app's own scheme, AppsFlyer or Branch. Route data is
 * collected into many mutable fields from intent extras, deeplink JSON and navigation lookups, and
 * is read back when the Flutter intent is built in startFlutterWithDeeplink.
 */
package com.welvavik.parkwheels.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.util.Base64
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.fcm.FcmHelper
import com.welvavik.parkwheels.notificationTimer.TimerWorker
import com.welvavik.parkwheels.util.AppEventHolder
import com.welvavik.parkwheels.util.AppHelper
import com.welvavik.parkwheels.util.PlayIntegrityHelper
import com.welvavik.parkwheels.viewModels.SplashViewModel
import com.pelrarel.base.DortarixBridge
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.core.DeeplinkHandler
import com.pelrarel.base.databinding.ViewRootedDeviceBinding
import com.pelrarel.base.extension.areSystemAnimationsEnabled
import com.pelrarel.base.extension.getTotalRamFromSharedPref
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.isNotEmpty
import com.pelrarel.base.extension.isNotNullAndEmpty
import com.pelrarel.base.extension.isUserLoggedIn
import com.pelrarel.base.extension.setDeeplinkCampainIDUserAttribute
import com.pelrarel.base.extension.setDeviceDetailUserAttributes
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.PermissionHelper
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.getDeviceBlockEnableRC
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.base.util.toJson
import com.pelrarel.base.util.toMap
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.AvailableUpiPayload
import com.pelrarel.models.FastagVehicleBankOperator
import com.pelrarel.models.RecentRechargeFastags
import com.pelrarel.models.ReferralLogReq
import com.pelrarel.models.ReferralLogReqForFitBit
import com.pelrarel.ui.getString
import io.branch.referral.Branch
import io.branch.referral.BranchError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.instance
import timber.log.Timber
import java.util.Arrays

/**
 * The activity is also the Branch session listener (for sessions started in proceed and
 * onNewIntent), the AppsFlyer conversion listener (from onCreate to onDestroy) and App's AppsFlyer
 * data callback, so navigation can start from any of these callbacks as well as from the
 * app-details observer.
 */
class SplashActivity : BaseActivity<SplashViewModel>(),
    Branch.BranchReferralInitListener, AppsFlyerConversionListener,
    App.AppsFlyerDataCallback {

    override val viewModel: SplashViewModel by App.kodienInstance.instance()
    /**
     * No layout resource is supplied; the only content view this class sets is the rooted-device
     * screen in checkRootedDevice.
     */
    override fun getLayoutRes(): Int? = null

    /**
     * Built from the application context at construction, so it is usable in field initialisers
     * before onCreate; most preference reads and writes go through it, while a few methods fetch a
     * fresh instance from the activity.
     */
    private val pref = getSharedPreferenceInstance(App.applicationContext())

    /**
     * True until onNewIntent runs; finishActivity only calls finish while it holds, and
     * startActivityClearTask receives its negation.
     */
    private var newLaunch = true
    /**
     * Content metadata JSON from the Branch session started in onStart; proceed and
     * checkBranchDeeplink replay it into onInitFinished together with branchError instead of
     * starting a new session.
     */
    private var branchRefferingJson: JSONObject? = null
    private var branchError: BranchError? = null
    private var isFromNotification = false
    private var customNotificationType: String? = ""
    private var fromBranchIO = false
    private var appDetailResponse: AppDetailResponse? = null
    /**
     * -1 means no target screen yet; notification extras, deeplink JSON or DeeplinkHandler lookups
     * set it, and after setupDeepLinkLogic any other value selects the deeplink redirect over the
     * default start.
     */
    private var screenId: Int = -1
    private var webTitle: String = ""
    /**
     * Internal because handleAppLinkOpenInternal writes it through an activity reference; deeplink
     * query parameters are appended to it in setupDeepLinkLogic.
     */
    internal var webUrl: String = ""
    private var customObjectJson: JSONObject? = null
    private var vehicleId: Int = -1
    private var eventName: String = ""
    private var projectIdUniqueId: String = ""
    private var vehicleNo: String? = null
    private var orderId: Int = -1
    /**
     * Stays null when the deeplink JSON has no open_service_page key; it is passed to Flutter as
     * is_search.
     */
    private var openServicePage: Boolean? = null
    private var mobileAppResponseComplete = false
    private var proceedDone = false
    private var fastagBankOperators: FastagVehicleBankOperator? = null
    private var myFastagData: RecentRechargeFastags? = null
    private var videoComplete = true
    /**
     * Deeplink JSON from App's AppsFlyer data or from a clicked Branch link; proceed's delayed
     * AppsFlyer fallback only runs while it is still null, and startFlutterWithDeeplink saves it
     * under DEEPLINK_DATA.
     */
    private var deeplinkJson: JSONObject? = null
    private var deepLinkUrl: Uri? = null
    private var vehicleSearchKeyName: String? = null
    private var vehicleSearchKeyModel: Int? = null
    private var dortarixBridge: DortarixBridge? = null
    private var referralLogReq: ReferralLogReq? = null

    private var brandSlug: String? = null
    private var brandCategory: String? = null

    private val thresholdRamMb = 4_000

    private var lottiePlayTime = 4L

    /**
     * finish and checkRootedDevice clear it when a root indicator fires; other code reads it
     * through the companion's isKeepWaiting.
     */
    private var keepWaiting = true
    private var requestNotificationPermissionLauncher: ActivityResultLauncher<String>? = null
    private var notificationPermissionGranted: Boolean = false
    private var permissionPopUpShowing: Boolean = false

    val nonce = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    val nonceBase64: String = Base64.encodeToString(nonce.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /**
     * checkAppCloning finishes the activity when the files directory path contains dualAppId999 or
     * has more dots than this.
     */
    private val appPackageDotCount: Int = 3
    private val dualAppId999: String = "999"
    private val dot = '.'

    /**
     * Runs on Dispatchers.Default from splashNecTasks. The second test relies on getDotCount
     * stopping one dot past the limit, so a count of 4 is enough to trigger it. killProcess here
     * only calls finish.
     */
    private fun checkAppCloning() {
        val dirs = this.filesDir.path
        if (dirs.contains(dualAppId999))
            killProcess()
        else if (getDotCount(dirs) > appPackageDotCount) {
            killProcess()
        }
    }

    /**
     * Covers the case where the Branch session has not yet delivered metadata. For a deeplink
     * containing l.short.example with no Branch JSON, it waits two seconds on the lifecycle scope,
     * then replays onInitFinished if the JSON has arrived, or else starts the default Flutter
     * screen. For any other link it applies the same choice at once.
     */
    private fun checkBranchDeeplink() {
        if (deepLinkUrl?.toString()?.contains("l.short.example") == true && branchRefferingJson == null) {
            Timber.e("Inside branch json empty")
            lifecycleScope.launch {
                delay(2000L)
                Timber.e("Inside branch json empty delay = ${branchRefferingJson.toString()}")
                if (branchRefferingJson != null) {
                    onInitFinished(branchRefferingJson, branchError)
                } else {
                    checkDataAndStartActivity()
                }
            }
        } else {
            if (branchRefferingJson != null) {
                onInitFinished(branchRefferingJson, branchError)
            } else {
                checkDataAndStartActivity()
            }
        }
    }

    private fun checkDarkMode() {
        // uiMode is masked down to the night bits; only UI_MODE_NIGHT_YES fires an analytics
        // event, the other two values are only logged, and any other value matches no branch.
        val nightMode = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        when (nightMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                Timber.e("Dark mode enable")
                AppEventHolder.fireClickAndLoadedEvents("dark_mode", hashMapOf(), this)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                Timber.e("Dark mode disable")
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                Timber.e("Dark mode undifine")
            }
        }
    }

    /**
     * Default route: the onboarding or home Flutter screen with no deeplink screen data.
     */
    private fun checkDataAndStartActivity() {
        startOnboardFlutter(false)
    }

    /**
     * Returns true only when a root indicator fires and the device id is not on the remote-config
     * bypass list; in that case the rooted-device layout replaces the content and onCreate returns
     * before requesting app details.
     */
    private fun checkRootedDevice(): Boolean {
        var rootDetected = false
        if (getDeviceBlockEnableRC()) {
            // The Play Integrity verdict is consulted only when the remote-config device block is
            // enabled and a stored response exists; a null or empty stored response leaves
            // rootDetected false.
            val response = pref.getString("google_play_integrity_response", null)
            rootDetected = !response.isNullOrEmpty()
                    && PlayIntegrityHelper.checkIntegrityVerdict(response)
        }
        val rootChecker = com.scottyab.rootbeer.RootBeer(this).apply { setLogging(false) }
        // Any one RootBeer check, test-keys in Build.TAGS, or the integrity verdict is enough; the
        // chain short-circuits at the first true result.
        if (rootChecker.detectRootManagementApps()
            || rootChecker.detectPotentiallyDangerousApps()
            || rootChecker.checkForBinary("su")
            || rootChecker.checkForDangerousProps()
            || rootChecker.checkForRWPaths()
            || Build.TAGS != null && Build.TAGS.contains("test-keys")
            || rootChecker.checkSuExists()
            || rootChecker.checkForRootNative()
            || rootChecker.checkForMagiskBinary()
            || rootDetected
        ) {
            // keepWaiting is cleared before the bypass check, so a bypassed device also ends with
            // keepWaiting false even though the method returns false.
            keepWaiting = false
            // Log rooted device detection
            val paramsMap = HashMap<String, String>()
            // Each check runs again so that its own result is recorded, because the combined
            // condition above does not keep which one matched.
            paramsMap["detectRootManagementApps"] =
                rootChecker.detectRootManagementApps().toString()
            paramsMap["detectPotentiallyDangerousApps"] =
                rootChecker.detectPotentiallyDangerousApps().toString()
            paramsMap["checkForBinary"] = rootChecker.checkForBinary("su").toString()
            paramsMap["checkForDangerousProps"] = rootChecker.checkForDangerousProps().toString()
            paramsMap["checkForRWPaths"] = rootChecker.checkForRWPaths().toString()
            paramsMap["detectTestKeys"] =
                (Build.TAGS != null && Build.TAGS.contains("test-keys")).toString()
            paramsMap["checkSuExists"] = rootChecker.checkSuExists().toString()
            paramsMap["checkForRootNative"] = rootChecker.checkForRootNative().toString()
            paramsMap["checkForMagiskBinary"] = rootChecker.checkForMagiskBinary().toString()
            val androidDeviceID = getDeviceId(this)

            // Devices listed in remote config bypass the block
            runCatching {
                val rcConfig = FirebaseRemoteConfig.getInstance()
                // The remote-config value must be a JSON array of device-id strings, with "[]" as
                // the default. A malformed value throws inside runCatching and is reported to the
                // exception handler, after which the block below still applies.
                val bypassDevices = JSONArray(rcConfig.getString("rooted_by_pass_devices", "[]"))
                for (i in 0 until bypassDevices.length()) {
                    // The comparison ignores case; on the first match the event is fired with
                    // bypass=true and the method returns false, so the launch continues normally.
                    if (bypassDevices.getString(i).equals(androidDeviceID, true)) {
                        paramsMap["bypass"] = true.toString()
                        val analyticsEventFactory = AnalyticsEventFactory.getInstance(this)
                        runCatching {
                            // area_identified and section both receive the JSON of the map as it
                            // was before these two keys were added; if serialisation fails they
                            // are left out and the event is still fired.
                            val json = toJson(paramsMap)
                            paramsMap["area_identified"] = json
                            paramsMap["section"] = json
                        }
                        analyticsEventFactory.fireEvent(
                            "event_rooted_device",
                            paramsMap,
                            this@SplashActivity
                        )
                        return false
                    }
                }
            }.onFailure { t ->
                runCatching {
                    BaseApplication.baseApplication().exceptionHandler()?.let {
                        it.recordException(t)
                        it.recordEvent("root_beer", t.message)
                    }
                }
            }

            val analyticsEventFactory = AnalyticsEventFactory.getInstance(this)
            runCatching {
                val json = toJson(paramsMap)
                paramsMap["area_identified"] = json
                paramsMap["section"] = json
            }
            analyticsEventFactory.fireEvent("event_rooted_device", paramsMap, this@SplashActivity)

            // The device id is shown on the blocking screen; the two buttons get a
            // SplashClickListener with index 0 or 1.
            val settingsBinding: ViewRootedDeviceBinding =
                DataBindingUtil.setContentView(this, R.layout.view_rooted_device)
            settingsBinding.descTextView2.text = androidDeviceID
            settingsBinding.contactButton.setOnClickListener(SplashClickListener(this, 0))
            settingsBinding.crossButton.setOnClickListener(SplashClickListener(this, 1))
            return true
        }
        return false
    }

    /**
     * Creates the silent (low importance) and hidden (no importance) channels, deletes a fixed set
     * of older channel ids, then creates the important channel with vibration; it runs on every
     * launch from splashNecTasks.
     */
    private fun createSilentNotificationChannel() {
        // 1. Silent
        val channel = NotificationChannel(
            "silent_notification",
            "Silent",
            NotificationManager.IMPORTANCE_LOW
        )
        channel.enableVibration(false)
        channel.enableLights(true)
        channel.setSound(null, null)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // 2. Hidden
        val channel1 =
            NotificationChannel(
                "hidden_notification",
                "Hidden",
                NotificationManager.IMPORTANCE_NONE
            )
        channel1.enableVibration(false)
        channel1.enableLights(true)
        channel1.setSound(null, null)
        notificationManager.createNotificationChannel(channel1)

        //delete old channel
        notificationManager.deleteNotificationChannel("importance_high")
        notificationManager.deleteNotificationChannel("parking_booking")
        notificationManager.deleteNotificationChannel("vehicle_fastag")
        notificationManager.deleteNotificationChannel("insurance")
        notificationManager.deleteNotificationChannel("society_updates")
        notificationManager.deleteNotificationChannel("importance_default")
        notificationManager.deleteNotificationChannel("daily_car_cleaning")
        notificationManager.deleteNotificationChannel("promotional")
        notificationManager.deleteNotificationChannel("service_related")
        notificationManager.deleteNotificationChannel("importance_default")
        notificationManager.deleteNotificationChannel("content")

        notificationManager.deleteNotificationChannel("general")
        notificationManager.deleteNotificationChannel("moe_rich_content")
        notificationManager.deleteNotificationChannel("moe_default_channel")


        // 3. Important
        val importantChannel = NotificationChannel(
            "important",
            "Important",
            NotificationManager.IMPORTANCE_HIGH
        )
        importantChannel.enableVibration(true)
        // Values alternate wait and vibrate in milliseconds: start at once, vibrate 100, pause
        // 200, vibrate 300.
        importantChannel.vibrationPattern = longArrayOf(0, 100, 200, 300)
        notificationManager.createNotificationChannel(importantChannel)

    }

    /**
     * AdvertisingIdClient blocks, so the lookup runs on Dispatchers.Default in a scope not tied to
     * the activity lifecycle; the id can be written after the activity has finished, and a failure
     * is only printed.
     */
    private fun fetchAndSaveAdvertisingIdClient() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                pref.setValue(
                    "advertising_id_client",
                    AdvertisingIdClient.getAdvertisingIdInfo(this@SplashActivity.applicationContext).id
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Finishes only on a first launch; after onNewIntent the activity stays open while the started
     * screen shows.
     */
    private fun finishActivity(destination: String) {
        if (newLaunch) {
            finish()
        }
    }

    /**
     * The DEVICE_ABI flag is set before the event is fired, so the primary ABI (the first entry of
     * Build.SUPPORTED_ABIS) is reported only while the flag is still false, which means once until
     * preferences are cleared.
     */
    private fun fireABIEvent() {
        val kbFastagEnabled = pref.getBoolean("DEVICE_ABI", false)
        if (kbFastagEnabled != true) {
            pref.setValue("DEVICE_ABI", true)
            val abi = Build.SUPPORTED_ABIS[0]
            AppEventHolder.fireClickAndLoadedEvents("device_abi", hashMapOf("abi" to abi), this)
        }
    }

    /**
     * external is true only when called from handleAppLinkOpenExternal; splashNecTasks calls it
     * with false for every intent that carries data, so an external app link produces two events.
     */
    private fun fireDeeplinkEvent(uri: Uri, external: Boolean = false) {
        uri.toString().isNotEmpty {
            // ..we have a deeplink, fire the event
            AppEventHolder.fireClickAndLoadedEvents(
                "deeplink",
                hashMapOf("uri" to uri.toString(), "external" to external.toString()),
                this@SplashActivity
            )
        }
    }

    /**
     * Reports the launch together with the notification-permission state and the login state. For
     * example, below Android 13 action_taken becomes notif_status_permission_granted, while on 13
     * and above it carries whatever PermissionHelper returns.
     */
    private fun fireEvent() {
        val notificationStatus = HashMap<String, String>()
        notificationStatus["source"] = "NA"
        notificationStatus["location"] = "NA"
        notificationStatus["category"] = "app state"

        val areNotificationsEnabled = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                PermissionHelper().checkPermissionStatus(this, Manifest.permission.POST_NOTIFICATIONS)

            else -> "permission_granted" // Will always work on Android versions lower than 13
        }
        notificationStatus["action_taken"] = "notif_status_$areNotificationsEnabled"

        // Stored as the string "true" only when auth_token exists and is non-empty.
        notificationStatus["is_logged_in"] =
            (pref.getString("auth_token", "").isNullOrEmpty() == false).toString()
        AppEventHolder.appLaunchEvent(notificationStatus, this@SplashActivity)
    }

    /**
     * Does nothing until setUpDortarixCallback has stored a bridge instance.
     */
    internal fun getAvailableUpiApps(){
        dortarixBridge?.processTransaction(this, viewModel.getAvailableUpiApps())
    }

    /**
     * Counts '.' characters but stops at appPackageDotCount + 1, which is all the greater-than
     * test needs. For example, "/x/a.b.c.d.e" stops at the fourth dot and returns 4, while
     * "/x/a.b" returns 1.
     */
    private fun getDotCount(dir: String): Int {
        var dotCount = 0
        for (i in dir.indices) {
            if (dir[i] == dot) {
                dotCount++
                if (dotCount > appPackageDotCount) {
                    break
                }
            }
        }
        return dotCount
    }

    /**
     * Copies notification extras into the routing fields; only keys that are present replace the
     * defaults. It is called from onCreate via splashNecTasks, and LiveData delivers values only
     * once the activity has started, so proceed sees isFromNotification already set.
     */
    private fun getNotificationIntentData() {
        isFromNotification = true
        customNotificationType = intent.getStringExtra("custom_notification_type")
        screenId = intent.getIntExtra("screen_id", -1)
        // A logged-out user opening screen 10 from a notification is sent to screen 88 instead.
        if (screenId == 10 && !isUserLoggedIn()) {
            screenId = 88
        }
        if (intent.hasExtra("vehicle_id_key")) {
            vehicleId = intent.getIntExtra("vehicle_id_key", -1)
        }
        // web_view_url counts only when its value is non-null; a missing title becomes an empty
        // string.
        if (intent.hasExtra("web_view_url")) {
            if (intent.getStringExtra("web_view_url") != null) {
                webTitle = intent.getStringExtra("web_view_title") ?: ""
                webUrl = intent.getStringExtra("web_view_url") ?: ""
            }
        }
        if (intent.hasExtra("event_name")) {
            if (intent.getStringExtra("event_name") != null) {
                eventName = intent.getStringExtra("event_name")!!
            }
        }
        if (intent.hasExtra("vehicle_no")) {
            vehicleNo = intent.getStringExtra("vehicle_no")
        }
        if (intent.hasExtra("order_id")) {
            orderId = intent.getIntExtra("order_id", -1)
        }
        if (intent.hasExtra("project_unique_id")) {
            projectIdUniqueId = intent.getStringExtra("project_unique_id") ?: ""
        }
        if (intent.hasExtra("selected_fastag_operator")) {
            fastagBankOperators = intent.getParcelableExtra("selected_fastag_operator")
        }
        if (intent.hasExtra("recent_fastag_recharge")) {
            myFastagData = intent.getParcelableExtra("recent_fastag_recharge")
        }

        if (intent.hasExtra("brand_slug")) {
            brandSlug = intent.getStringExtra("brand_slug")
        }

        if (intent.hasExtra("brand_category")) {
            brandCategory = intent.getStringExtra("brand_category")
        }
    }

    internal fun handleAppLink(deepLinkUri: Uri?) {
        AppHelper.getAppDetails()?.appLinks?.let { appLinks ->
            if (deepLinkUri != null) {
                appLinks.excludes?.let { excludes ->
                    if (excludes.any { deepLinkUri.toString().startsWith(it) }) {
                        handleAppLinkOpenExternal(this, deepLinkUri)
                    } else {
                        handleAppLinkOpenInternal(this, deepLinkUri)
                    }
                } ?: handleAppLinkOpenInternal(this, deepLinkUri)
            } else {
                handleAppLinkOpenInternal(this, null)
            }
        } ?: handleAppLinkOpenInternal(this, deepLinkUri)
    }

    /**
     * The URL goes to whatever intent DeeplinkHandler returns for screen id 76; the activity
     * finishes whether or not an intent was found.
     */
    private fun handleAppLinkOpenExternal(activity: SplashActivity, uri: Uri) {
        activity.fireDeeplinkEvent(uri, true)
        val intent = DeeplinkHandler.getIntentByScreenId(76, uri.toString())
        if (intent != null) {
            activity.startActivity(intent)
        }
        activity.finish()
    }

    private fun handleAppLinkOpenInternal(activity: SplashActivity, uri: Uri?) {
        activity.webUrl = uri?.toString() ?: ""
        // A short.example link with a path is resolved later in a coroutine through openInternal,
        // and everything else is resolved here. A null uri makes the host test false, because the
        // null-safe String equals matches null only with null.
        if (uri?.host.equals("short.example", ignoreCase = false) && !uri?.path.isNullOrEmpty()) {
            activity.lifecycleScope.launch {
                activity.openInternal()
            }
            return
        }
        val navigationData = DeeplinkHandler.getTheScreenIdByDeepLinkUrl(activity.webUrl)
        activity.screenId = navigationData.screenId
        activity.navScreenData = navigationData.screenData

        navigationData.webUrl?.let {
            activity.webUrl = it.toString()
        }
        // The internal route sets a fixed title here, while openInternal keeps the previous
        // webTitle.
        activity.webTitle = "ExampleApp"
        activity.handleRedirectionFromNotification()
    }

    /**
     * Repeats the DeeplinkHandler lookup for the current webUrl: screen id, screen data and an
     * optional replacement URL, then starts the deeplink redirect.
     */
    internal fun openInternal() {
        val navigationData = DeeplinkHandler.getTheScreenIdByDeepLinkUrl(webUrl)
        screenId = navigationData.screenId
        navScreenData = navigationData.screenData
        navigationData.webUrl?.let {
            webUrl = it.toString()
        }
        handleRedirectionFromNotification()
    }

    private fun handleRedirectionFromNotification() {
        // Notification and deeplink routes converge here and start Flutter with the collected
        // screen data.
        startOnboardFlutter(true)
    }

    private fun isLoggedIn(): Boolean {
        // Logged in here means a non-empty auth_token in preferences.
        return getSharedPreferenceInstance(this).getString("auth_token", "").isNullOrEmpty().not()
    }

    private fun isSplashLottieAllowed(): Boolean {
        val show = FirebaseRemoteConfig.getInstance().getString("show_splash_lottie", "true")
        Timber.e("Show splash lottie = $show")
        return show == "true"
                && this.areSystemAnimationsEnabled()
                && (this.getTotalRamFromSharedPref() >= thresholdRamMb || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
    }

    private fun killProcess() {
        finish()
    }

    /**
     * A null response is ignored. Inside the lock on this activity the branches are tried in
     * order: force update, pending activate-fastag screen, notification redirect, deeplink
     * sources, then the default screen.
     */
    private fun proceed(appDetailResponse: AppDetailResponse?) {
        if (appDetailResponse != null) {
            synchronized(this) {
                setDeviceIdAndToken()
                BaseApplication.baseApplication().exceptionHandler()?.sendFpData {

                }

                val appDetails = appDetailResponse.appDetails
                // A hard update happens only when forceUpdate is true and versionCode equals 426
                // exactly; any other version code continues normally.
                if (appDetails != null && appDetails.forceUpdate == true && appDetails.versionCode == 426) {
                    startActivityClearTask(Intent(this, HardUpdateActivity::class.java), !newLaunch)
                    finishActivity("force update")
                    return
                }

                // Tracker URLs are written on every successful response, replacing earlier values.
                pref.setValue("TRACKER_URL", appDetailResponse.trackerSdkUrl)
                pref.setValue("ems_tracker_sdk_url", appDetailResponse.emsTrackerSdkUrl)
                pref.setValue("TRACKER_POST_URL", appDetailResponse.trackerSdkPostUrl)
                // onInitFinished sets this flag for a clicked Branch link with campaign_id 1; it
                // is honoured only when isLoggedIn is true.
                if (getSharedPreferenceInstance(this).getBoolean("activate_fastag_screen_to_open", false) && isLoggedIn()) {
                    val intent = ActionHelper.openActivateFastagActivity()
                        .putExtra("remove_back_button", true)
                    startActivityClearTask(intent, !newLaunch)
                    finishActivity("activate fastag")
                } else if (isFromNotification) {
                    handleRedirectionFromNotification()

                    // Opening from the timer notification cancels the unique TimerWorker job,
                    // cancels the in-process timer if it was initialised, and removes notification
                    // 1111; the slider type only removes notification 1115.
                    if (customNotificationType == "notification_timer") {
                        WorkManager.getInstance(App.applicationContext()).cancelUniqueWork("TimerWorker")
                        if (TimerWorker.isTimerInitialized()) {
                            TimerWorker.timer.cancel()
                        }
                        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(1111)
                    } else if (customNotificationType == "notification_slider") {
                        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        manager.cancel(1115)
                    }
                } else {

                    // The link is taken from the current intent; stored AppsFlyer JSON in App or
                    // Branch JSON from onStart also counts as a deeplink source.
                    deepLinkUrl = intent?.data
                    Timber.e("deeplink data = $deepLinkUrl branch = $branchRefferingJson appsflyer = ${App.getInstance()?.getAppsFlyerDeeplinkJson()}")
                    if (deepLinkUrl != null || App.getInstance()?.getAppsFlyerDeeplinkJson() != null || branchRefferingJson != null) {
                        deepLinkUrl?.let { uri ->
                            val scheme = uri.scheme
                            val host = uri.host

                            // Check if the URL is a supported app link
                            val appLinkHosts = arrayOf("exampleapp.example", "m.exampleapp.example", "short.example")
                            val oneLinkHosts = arrayOf("onelink.me", "d.applinks.example")

                            if (scheme == "https" && appLinkHosts.contains(host)) {
                                handleAppLink(deepLinkUrl)
                            }else if ((scheme == "https" && oneLinkHosts.contains(host)) || App.getInstance()?.getAppsFlyerDeeplinkJson() != null){
                                lifecycleScope.launch {
                                    // The one-second wait gives the AppsFlyer callback time to
                                    // arrive; if deeplinkJson was set in the meantime by
                                    // onInitFinished or an earlier proceedWithAppsFlyer, nothing
                                    // more happens here.
                                    delay(1000L)
                                    if (deeplinkJson == null){
                                        proceedWithAppsFlyer()
                                    }
                                }
                            }else {
                                if (scheme == "exampleapp") {
                                    // deeplink using the app's own scheme
                                    val navigationData = DeeplinkHandler.parseNavDataFromSchemaDeeplink(
                                        intent?.data
                                    )
                                    screenId = navigationData.screenId
                                    navScreenData = navigationData.screenData
                                    navigationData.webUrl?.let {
                                        webUrl = it.toString()
                                    }
                                    handleRedirectionFromNotification()
                                } else {
                                    // Branch data from onStart is reused when present; otherwise a
                                    // Branch session is started for this URL with this activity as
                                    // callback, and it ends in onInitFinished.
                                    if (branchRefferingJson != null) {
                                        onInitFinished(branchRefferingJson, branchError)
                                    } else {
                                        Branch.sessionBuilder(this)
                                            .withCallback(this)
                                            .withData(this.deepLinkUrl)
                                            .init()
                                    }
                                }
                            }
                        } ?: run {
                            // With no intent data, one of the attribution sources delivered JSON.
                            // Branch data takes precedence; otherwise AppsFlyer is used only while
                            // deeplinkJson is null, and if deeplinkJson is already set nothing is
                            // started in this branch.
                            if (branchRefferingJson != null) {
                                onInitFinished(branchRefferingJson, branchError)
                            } else if (deeplinkJson == null) {
                                proceedWithAppsFlyer()
                            }
                        }
                    } else {
                        Timber.tag("Optimization")
                        Timber.d("this.intent?.data == null")
                        Timber.d("this.intent?.data == null")
                        // No deeplink source at all, so the default screen starts.
                        checkDataAndStartActivity()
                    }
                }
            }
        }
    }

    private fun proceedWithAppsFlyer() {
        // let is called without a safe call, so the block also runs for null JSON. deeplinkJson is
        // refreshed from App first. With JSON, setupDeepLinkLogic fills the fields and a screen id
        // other than -1 picks the deeplink redirect; in every other case the default screen
        // starts.
        App.getInstance()?.getAppsFlyerDeeplinkJson().let { json ->
            Timber.e("Proceed with appsflyer = $json")
            deeplinkJson = App.getInstance()?.getDeeplinkData()
            if (json != null) {
                setupDeepLinkLogic(json)
                if (screenId != -1) {
                    handleRedirectionFromNotification()
                }
                else {
                    checkDataAndStartActivity()
                }
            } else {
                checkDataAndStartActivity()
            }
        }
    }

    /**
     * Copies two remote-config values into preferences: the review-dialog config string, and
     * hide_error_toast stored under hide_api_toast.
     */
    private fun saveFlutterShowReviewDialog() {
        val rcConfig = FirebaseRemoteConfig.getInstance()
        val json = rcConfig.getString("flutter_show_review_dialog")
        getSharedPreferenceInstance(this).setValue("hide_api_toast", rcConfig.getBoolean("hide_error_toast"))
        Timber.e("rating config = $json")
        getSharedPreferenceInstance(this).setValue("flutter_show_review_dialog", json)
    }

    private fun setDeviceIdAndToken() {
        // FCM is enabled on every launch until the fcm_token_sent flag becomes true.
        if (getSharedPreferenceInstance(App.applicationContext()).getBoolean("fcm_token_sent", false) == false) {
            FcmHelper.enableFcm()
        }
    }

    private fun setObserver() {
        // Only Resource.Success is handled; other states are ignored here, and
        // onNoNetworkTryAgainClick requests the details again.
        viewModel.getAppDetailResponse().observe(this) {
            if (it is Resource.Success) {
                appDetailResponse = it.data
                mobileAppResponseComplete = true
                // proceed runs before the DortaRix prefetch, so navigation starts first.
                proceed(appDetailResponse)
                (this@SplashActivity.application as App).prefetchDortaRix()
            }
        }
    }

    private fun setUpDortarixCallback(){
        // The installed UPI apps are stored as JSON under upi_apps even when the list is empty;
        // only a non-empty app list is posted to the UI thread. The bridge's callback flow for the
        // user's mobile number is then collected, skipping nulls, with DortarixEventHandler on
        // Dispatchers.IO in a scope not tied to the activity.
        var availableUpiApps = viewModel.getAllInstalledLocalUpiApps(this.packageManager)
        availableUpiApps?.let {
            getSharedPreferenceInstance(this).setValue(
                "upi_apps",
                toJson(it)
            )
            if (it.appList.isNullOrEmpty()){
                availableUpiApps = null
            }
           availableUpiApps?.let {
               runOnUiThread(DeferredActionRunnable(it, 0))
           }
        }

        val bridge = DortarixBridge.getInstance()
        dortarixBridge = bridge
        bridge?.getCallback(this, getUserMobileNo())?.let { flow ->
            flow.filterNotNull().onEach(DortarixEventHandler(this)).launchIn(CoroutineScope(Dispatchers.IO))
        }
    }


    /**
     * Applies deeplink JSON from AppsFlyer, Branch or attribution data to the routing fields.
     * Absent keys leave fields untouched, and the whole object is kept in customObjectJson for
     * startFlutterWithDeeplink.
     */
    private fun setupDeepLinkLogic(projectJson: JSONObject){
        Timber.tag("Optimization")
        Timber.d("setupDeepLinkLogic")
        Timber.e("project json is $projectJson")
        customObjectJson = projectJson
        fromBranchIO = true
        if (projectJson.has("unique_id")) {
            projectIdUniqueId = projectJson.getString("unique_id")
        }
        if (projectJson.has("open_service_page")) {
            openServicePage = projectJson.getInt("open_service_page") == 1
        }

        // A referral is recorded only when referral_code is present; the other referrer fields
        // default to an empty string, and the local device id comes from preferences.
        if (projectJson.has("referral_code")) {
            val referralCode = if (projectJson.has("referral_code")) {
                projectJson.getString("referral_code")
            } else {
                ""
            }
            val deviceId = if (projectJson.has("referrer_device_id")) {
                projectJson.getString("referrer_device_id")
            } else {
                ""
            }
            val appId = if (projectJson.has("referrer")) {
                projectJson.getString("referrer")
            } else {
                ""
            }
            val phoneNumber = if (projectJson.has("referrer_phone")) {
                projectJson.getString("referrer_phone")
            } else {
                ""
            }
            val referralLink = if (projectJson.has("link")) {
                projectJson.getString("link")
            } else {
                ""
            }

            referralLogReq = ReferralLogReq(
                referralLink,
                referralCode,
                pref.getString("device_id", ""),
                appId,
                deviceId,
                phoneNumber
            )
        }
        // For the fitbit_driver_onboard campaign, a logged-in user's request is sent at once and
        // REFERRAL_DATA is cleared; otherwise it is stored as JSON under REFERRAL_DATA_FITBIT. A
        // non-numeric referrer_user_id becomes null through toIntOrNull.
        if (projectJson.has("referrer_user_id")) {
            val campaignName = projectJson.getString("campaign_name")
            if ((campaignName ?: "") == "fitbit_driver_onboard") {
                if (isLoggedIn()) {
                    val referralLogReqForFitBit = ReferralLogReqForFitBit(
                        projectJson.getString("referrer_user_id").toIntOrNull()
                    )
                    viewModel.sendReferralRequest(referralLogReqForFitBit)
                    pref.setValue("REFERRAL_DATA", null)
                } else {
                    val referralLogReqForFitBit = ReferralLogReqForFitBit(
                        projectJson.getString("referrer_user_id").toIntOrNull()
                    )
                    pref.setValue("REFERRAL_DATA_FITBIT", toJson(referralLogReqForFitBit))
                }
            }
        }

        // The isNull test keeps a JSON null from being read as the text "null" by getString.
        if (projectJson.has("search_key_name") && !projectJson.isNull("search_key_name")) {
            vehicleSearchKeyName = projectJson.getString("search_key_name")
        }
        if (projectJson.has("model_id") && !projectJson.isNull("model_id")) {
            vehicleSearchKeyModel = projectJson.getInt("model_id")
        }

        // A screen_id makes the routing behave like a notification redirect, but a web_url
        // switches isFromNotification back to false.
        if (projectJson.has("screen_id")) {
            screenId = projectJson.getInt("screen_id")
            if (projectJson.has("vehicle_no")) {
                myFastagData = RecentRechargeFastags()
                myFastagData?.vehicleNumber = projectJson.getString("vehicle_no")
                if (projectJson.has("bank_id")) {
                    myFastagData?.bankId = projectJson.getInt("bank_id")
                }
            }
            isFromNotification = true
            if (projectJson.has("web_url")) {
                isFromNotification = false
                webUrl = projectJson.getString("web_url")
                if (projectJson.has("query_params")) {
                    val queryParams = projectJson.getJSONArray("query_params")
                    if (webUrl.contains("?").not()) {
                        webUrl = "$webUrl?"
                    }
                    for (i in 0 until queryParams.length()) {
                        webUrl = "$webUrl&${queryParams[i].toString()}"
                    }
                }
            }
            if (projectJson.has("web_title")) {
                webTitle = projectJson.getString("web_title")
            }
        }

        if (projectJson.has("brand_slug") && !projectJson.isNull("brand_slug")) {
            brandSlug = projectJson.getString("brand_slug")
        }
        if (projectJson.has("brand_category") && !projectJson.isNull("brand_category")) {
            brandCategory = projectJson.getString("brand_category")
        }
    }

    /**
     * Launch housekeeping runs on Dispatchers.Default in the lifecycle scope; the notification
     * extras below are read synchronously, without waiting for the coroutine.
     */
    private fun splashNecTasks(){
        lifecycleScope.launch(Dispatchers.Default) {
            Timber.v("SplashConfigs>>>")
            checkAppCloning()
            createSilentNotificationChannel()

            fireABIEvent()
            setDeviceDetailUserAttributes()

            // The counter may have been stored with another type, in which case getInt throws and
            // the value is read as a long. For example, a stored long 5 is read as 5 and written
            // back as 6.
            val appLaunchCount = try {
                pref.getInt("app_launch_count", 0)
            } catch (e: Exception) {
                e.printStackTrace()
                pref.getLong("app_launch_count", -1L).toInt()
            }
            pref.setValue("app_launch_count",appLaunchCount+1)

            // These three cached values are cleared on every launch.
            pref.setValue("FROM_PWA_FEATURE_OPEN", null)
            pref.setValue("ELIGIBILITY_CACHE_DATA", null)
            pref.setValue("NON_BOOKABLE_SITE_LIST", null)

            val deviceId = pref.getString("device_id", "")
            // The AppsFlyer customer user id is set once a USER_ID exists. -1 means none, which
            // leaves user_id_saved false so the step repeats on the next launch; reading uses the
            // same int-then-long fallback.
            if (pref.getBoolean("user_id_saved", false) == false) {
                val userId = try {
                    pref.getInt("USER_ID", -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    pref.getLong("USER_ID", -1L).toInt()
                }
                Timber.v("UserId not sent $userId")
                if (userId != -1) {
                    AppsFlyerLib.getInstance().setCustomerUserId(userId.toString())
                    pref.setValue("user_id_saved", true)
                }
            }else {
                Timber.v("UserId sent ")
            }

            // device_id is generated only when missing, so a stored one is kept.
            if (deviceId.isNullOrEmpty()) {
                pref.setValue(
                    "device_id",
                    getDeviceId(this@SplashActivity)
                )
            }

            val deepLink = intent?.data
            deepLink?.let {
                Timber.e("Data from app deeplink $it")
                fireDeeplinkEvent(it)
            }

            fireEvent()
            // fetchAndSaveAdvertisingIdClient starts its own coroutine, so this one does not wait
            // for the lookup.
            fetchAndSaveAdvertisingIdClient()

        }
        if (intent.hasExtra("is_from_notification")) {
            getNotificationIntentData()
        }
    }

    /**
     * Builds the redirect intent for screenToPass with every routing field in screen_data. The
     * merge order matters, because later puts override earlier ones: customObjectJson entries,
     * then web_url, then the fixed screenData keys, then navScreenData. For example,
     * customObjectJson with screen_id 5 and a screenId field of 12 yields 12, unless navScreenData
     * also carries screen_id.
     */
    internal fun startFlutterWithDeeplink(screenToPass: Int) : Intent{
        Timber.e("Deeplink json = $deeplinkJson")
        deeplinkJson?.let {
            if (it.has("campaign")) {
                val campaign = deeplinkJson?.getString("campaign")
                this.setDeeplinkCampainIDUserAttribute(campaign ?: "")
            }
            // JSONObject.put with a null value removes the key, so without a deepLinkUrl no
            // deeplink_url is saved; the changed JSON is also what deeplink_data receives below.
            it.put("deeplink_url", deepLinkUrl)
            getSharedPreferenceInstance(this).setValue("DEEPLINK_DATA", it.toString())
        }
        val customObjects = hashMapOf<String, Any?>()
        customObjectJson?.let {
            customObjects.putAll(it.toMap())

        }
        val screenData = hashMapOf(
            "screen_id" to screenId,
            "search_key_name" to vehicleSearchKeyName,
            "model_id" to vehicleSearchKeyModel,
            "is_from_native" to false,
            "web_title" to webTitle,
            "vehicle_id" to vehicleId,
            "unique_id" to projectIdUniqueId,
            "is_search" to openServicePage,
            "order_id" to orderId,
            "selected_fastag_vehicle_number" to fastagBankOperators?.vehicleNo,
            "vehicle_no" to myFastagData?.vehicleNumber,
            "bank_id" to myFastagData?.bankId,
            "from_deeplink" to true,
            "referral_data" to referralLogReq,
            "deeplink_data" to deeplinkJson?.toMap(),
            "brand_slug" to brandSlug,
            "brand_category" to brandCategory
        )
        webUrl.isNotNullAndEmpty {
            customObjects["web_url"] = webUrl
        }
        customObjects.putAll(screenData)
        navScreenData?.let {
            customObjects.putAll(it)
        }
        Timber.e(
            "custom object = $customObjectJson \n" +
                    " and screen data = $customObjects," +
                    " screen id - $screenToPass, screenIdToOpen - $screenId, "
        )

        // This route passes the application from AppProvider as context, while the default route
        // passes the activity; every intent built here carries is_from_notification.
        val intent = FlutterBridgeHelper.createRedirectIntent(
            hashMapOf(
                "screen_id" to screenToPass,
                "screen_data" to customObjects
            ),
            AppProvider.getInstance().app
        ).apply {
            putExtra("is_from_notification", true)
        }

        return intent
    }

    private fun startOnboardFlutter(openDeeplink: Boolean) {
        val flow = pref.getBoolean("user_enter", false)
        val authToken = pref.getString("auth_token", "")
        // Screen 88 is chosen only when user_enter is not true and auth_token is empty, otherwise
        // 73. For example, a fresh install with no token gets 88, and a user with a token but
        // user_enter false gets 73.
        val screenIdToOpen = if (flow != true && (authToken.isNullOrEmpty())) 88 else 73
        // The intent is built and started on Dispatchers.Main in a new scope, so this can be
        // called from the background and from Branch or AppsFlyer callbacks.
        CoroutineScope(Dispatchers.Main).launch {
            val intent = if (openDeeplink) {
                startFlutterWithDeeplink(screenIdToOpen)
            } else {
                FlutterBridgeHelper.createRedirectIntent(
                    hashMapOf("screen_id" to screenIdToOpen),
                    this@SplashActivity
                )
            }
            startActivity(intent)
            finishActivity("flutter")
        }
    }

    override fun appsFlyerData(appsFlyerDeeplinkData: JSONObject?, deeplinkData: JSONObject?) {
        // Any AppsFlyer data delivered through App triggers the AppsFlyer route; the arguments
        // themselves are not read, because proceedWithAppsFlyer fetches the data from App.
        proceedWithAppsFlyer()
    }

    override fun bindUsingDataBinding(): Boolean  = false

    override fun finish() {
        // keepWaiting is cleared on every path that ends this activity, including finishActivity
        // and killProcess.
        keepWaiting = false
        super.finish()
    }

    /**
     * Extra screen data from DeeplinkHandler; startFlutterWithDeeplink merges it last, so its keys
     * win.
     */
    var navScreenData: Map<String, Any?>? = null

    /**
     * The attribution map is fired as an AppsFlyer data event. Without custom_object, intents
     * whose data is one of the app's own https links return early and leave routing to proceed,
     * while everything else gets the default screen. With custom_object, its value is parsed as
     * JSON and routed like other deeplink JSON.
     */
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        Timber.tag("Optimization")
        Timber.d("onAppOpenAttribution")
        data?.let {
            val eventMap = HashMap<String, String>(it)
            AppEventHolder.fireAppsFlyerDataEvent(eventMap, this@SplashActivity.applicationContext)
            it.forEach { (key, value) ->
                Timber.e("onAppOpen_attribute: $key = $value")
            }
        }

        val hasKey = data?.containsKey("custom_object") ?: false
        if (!hasKey) {
            if (intent?.data?.toString()?.contains("https://exampleapp.example/", ignoreCase = true) == true) {
                return
            }

            if (intent?.data?.toString()?.contains("https://m.exampleapp.example/", ignoreCase = true) == true) {
                return
            }

            if (intent?.data?.toString()?.contains("https://l.short.example", ignoreCase = true) == true) {
                return
            }

            checkDataAndStartActivity()
        } else {
            val customObject = data!!["custom_object"]!!
            val projectJson = JSONObject(customObject as String)
            Timber.e("project json = $projectJson")

            setupDeepLinkLogic(projectJson)

            if (screenId != -1) {
                handleRedirectionFromNotification()
            } else {
                checkDataAndStartActivity()
            }
        }
    }


    override fun onAttributionFailure(error: String?) {
        Timber.e("error onAttributionFailure :  $error")
        // A failed attribution falls back to the default screen.
        checkDataAndStartActivity()
    }

    override fun onBackPressed() {
        // when the app is closed from splash
        AppEventHolder.fireClickAndLoadedEvents("user_pressed_back", hashMapOf(), this)
        super.onBackPressed()
    }

    override fun onConversionDataFail(error: String?) {
        Timber.tag("Optimization")
        Timber.d("onConversionDataFail")
        // Only logged; no navigation starts from a conversion failure.
        Timber.e("error onConversionDataFail :  $error")
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // ..logs each appsflyer conversion attribute
        Timber.tag("Optimization")
        Timber.d("onConversionDataSuccess")
        data?.forEach { (key, value) ->
            Timber.e("conversion_attribute:  $key = $value")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash-screen library
        // requires.
        val splash = installSplashScreen()
        hideNoInternet = true
        super.onCreate(savedInstanceState)
        splash.setKeepOnScreenCondition(SplashKeepOnScreenCondition(this))
        // The App callback and the AppsFlyer listener are registered before anything here can
        // start navigation.
        App.getInstance()?.setAppsFlyerCallback(this)
        // onDestroy unregisters this listener; the conversion callbacks below need it registered.
        AppsFlyerLib.getInstance().registerConversionListener(this, this)
        saveFlutterShowReviewDialog()
        setUpDortarixCallback()
        App.getInstance()?.resetAppsFlyerData()
        // On a rooted device onCreate returns right after the check, so no observer, launch tasks
        // or app-details request are set up and the blocking layout stays.
        if (this.checkRootedDevice()) return else {
            setObserver()
            this.splashNecTasks()
            viewModel.getAppDetails()
            checkDarkMode()
            Timber.tag("Optimization")
            Timber.d("Splash: onCreate")
        }

    }

    override fun onDestroy() {
        // Pairs with the listener registration in onCreate.
        AppsFlyerLib.getInstance().unregisterConversionListener()
        super.onDestroy()
    }

    /**
     * Receives Branch sessions started in proceed or onNewIntent, and stored data replayed by
     * proceed and checkBranchDeeplink. A clicked link with campaign_id 1 marks the activate-fastag
     * screen and opens it at once when user_enter is true. Any other clicked link becomes
     * deeplinkJson, its custom_object is applied, and the deeplink redirect starts. Unclicked
     * links, errors and null params go to checkBranchDeeplink.
     */
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        Timber.tag("Optimization")
        Timber.d("onInitFinished")
        if (error == null) {
            Timber.e("BRANCH SDK $referringParams")
            referringParams?.let {
                if (it.has("+clicked_branch_link") && it.getBoolean("+clicked_branch_link")) {
                    if (it.has("campaign_id") && it.getInt("campaign_id") == 1) {
                        val sharedPreferences = getSharedPreferenceInstance(this)
                        val userIsLoggedIn = sharedPreferences.getBoolean("user_enter", false)
                        // change pref to save openactivate fastag activity
                        sharedPreferences.setValue("activate_fastag_screen_to_open", true)
                        if (!userIsLoggedIn) {
                            checkDataAndStartActivity()
                        } else {
                            val intent = ActionHelper.openActivateFastagActivity()
                                .putExtra("remove_back_button", true)
                            startActivityClearTask(intent, !newLaunch)
                            finishActivity("activate fastag")
                        }
                    } else {
                        deeplinkJson = it
                        if (it.has("custom_object")) {
                            // custom_object is parsed from its text form when optString yields
                            // non-empty text.
                            val customObjectString = it.optString("custom_object", "")
                            val projectJson = if (customObjectString.isNotEmpty()) {
                                JSONObject(it.getString("custom_object"))
                            } else {
                                it.getJSONObject("custom_object")
                            }
                            setupDeepLinkLogic(projectJson)
                        }
                        handleRedirectionFromNotification()
                    }
                    return
                } else {
                    checkBranchDeeplink()
                    return
                }
            }
        } else {
            Timber.e("BRANCH SDK error " + error.message)
            checkBranchDeeplink()
            return
        }
        Timber.e("BRANCH SDK referringParams null")
        checkBranchDeeplink()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag("Optimization")
        Timber.d("onNewIntent")
        newLaunch = false
        this.setIntent(intent)
        getIntent()?.putExtra("branch_force_new_session", true)
        this.setIntent(intent)
        // re-initialise the Branch session for the new intent
        if (intent != null && intent.hasExtra("branch_force_new_session") && intent.getBooleanExtra("branch_force_new_session", false)) {
            Branch.sessionBuilder(this)
                .withCallback(this)
                .reInit()
        }

    }

    /**
     * Retry path: hides the no-network error and requests app details again; the observer from
     * onCreate handles the result.
     */
    override fun onNoNetworkTryAgainClick() {
        super.onNoNetworkTryAgainClick()
        showNoNetworkError(false)
        viewModel.getAppDetails()
    }

    /**
     * Flags the current intent for a new Branch session and starts one for its data before
     * super.onStart. The listener only stores state: the error, and on success the content
     * metadata JSON that proceed and checkBranchDeeplink use later.
     */
    override fun onStart() {
        Timber.e("Component name = $componentName")
        intent?.putExtra("branch_force_new_session", true)
        pref.getBoolean("fcm_token_sent", false)
        Branch.sessionBuilder(this)
            .withCallback(Branch.BranchUniversalReferralInitListener { branchUniversalObject, linkProperties, error ->
                branchError = error
                if (error != null) {
                    Log.e("BranchSDK_Tester", "branch init failed. Caused by -" + error.message)
                } else {
                    Log.i("BranchSDK_Tester", "branch init complete!")
                    if (branchUniversalObject != null) {
                        Log.i("BranchSDK_Tester", "title " + branchUniversalObject.title)
                        Log.i("BranchSDK_Tester", "CanonicalIdentifier " + branchUniversalObject.canonicalIdentifier)
                        Log.i("BranchSDK_Tester", "metadata " + branchUniversalObject.contentMetadata.convertToJson())
                        branchRefferingJson = branchUniversalObject.contentMetadata.convertToJson()
                    }
                    if (linkProperties != null) {
                        Log.i("BranchSDK_Tester", "Channel " + linkProperties.channel)
                        Log.i("BranchSDK_Tester", "control params " + linkProperties.controlParams)
                    }
                }
                Timber.e("Branch json ${branchUniversalObject?.contentMetadata?.convertToJson()?.toString()} error ${error?.message}")
            })
            .withData(this.intent.data)
            .init()
        Branch.q = false
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun isKeepWaiting(this_: SplashActivity): Boolean = this_.keepWaiting

        /** Contact button of the rooted-device screen. */
        @JvmStatic
        fun onPrimaryViewClick(this_: SplashActivity, view: View) {
            // Both rooted-screen buttons close through onBackPressed, so each fires the
            // user_pressed_back event first.
            this_.onBackPressed()
        }

        /** Close button of the rooted-device screen. */
        @JvmStatic
        fun onSecondaryViewClick(this_: SplashActivity, view: View) {
            this_.onBackPressed()
        }

        /** The locally found UPI apps, sent to Flutter on the main thread. */
        @JvmStatic
        fun deliverUpiPayload(payload: AvailableUpiPayload) {
            // Both UPI payload entry points store the payload through DortarixEventHandler in the
            // same way.
            DortarixEventHandler.storeUpiApps(payload)
        }

        /** The UPI apps the payments SDK reported. */
        @JvmStatic
        fun handleUpiPayload(payload: AvailableUpiPayload) {
            DortarixEventHandler.storeUpiApps(payload)
        }
    }
}
