/*
 * Sets up the Android application process: dependency injection, crash reporting, analytics,
 * attribution, push and deep-link SDKs, launcher shortcuts and device fingerprint reporting, all
 * started from onCreate in a fixed order. A companion object holds the single App instance so
 * static helpers can reach the application context and a shared SecurityUtil. Process lifecycle
 * callbacks track visibility and send the user back to the home flow after a long background stay.
 * Fingerprint reporting reads flags and versions from two SharedPreferences stores, fetches or
 * updates an in-house id through AppRepo on IO coroutines, and calls the caller's callback on the
 * UI thread.
 */
package com.welvavik.parkwheels

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import com.facebook.FacebookSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.MoEngage
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus
import com.moengage.pushbase.MoEPushHelper
import com.welvavik.parkwheels.activities.FastagScannerActivity
import com.welvavik.parkwheels.activities.QrCodeScannerActivity
import com.welvavik.parkwheels.activities.QrScannerActivity
import com.welvavik.parkwheels.activities.SplashActivity
import com.welvavik.parkwheels.activities.VideoTrimmerActivity
import com.welvavik.parkwheels.activities.WebViewActivity
import com.welvavik.parkwheels.di.appDiModule
import com.welvavik.parkwheels.fcm.CustomPushMessageListener
import com.welvavik.parkwheels.repo.AppRepo
import com.welvavik.parkwheels.util.AppEventHolder
import com.welvavik.parkwheels.util.AppHelper
import com.welvavik.parkwheels.util.PlayIntegrityHelper
import com.garvalin.clickhouse_module.ClickHouseAnalytics
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.ems.EmsAnalytics
import com.pelrarel.base.extension.appLaunchCount
import com.pelrarel.base.extension.fireExceptionEvent
import com.pelrarel.base.extension.getAndroidID
import com.pelrarel.base.extension.getProcessName
import com.pelrarel.base.extension.isUserLoggedIn
import com.pelrarel.base.extension.startHomeLaunchAnimation
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.helper.AppLiveWorker
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.remove
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.FingerPrintUtils
import com.pelrarel.base.util.SecurityUtil
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.fromJson
import com.pelrarel.models.FPDataResponse
import kotlinx.coroutines.flow.Flow
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.base.util.getPlayIntegrityRC
import com.pelrarel.base.util.toJson
import com.pelrarel.discovery.sort.YouTubeSortActivity
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.models.AppOptionsModel
import com.pelrarel.models.NavigationData
import com.pelrarel.models.UserOtpResponse
import com.pelrarel.models.YoutubeSort
import com.pelrarel.models.security.util.AESEncryption
import com.pelrarel.ui.customRunOnUiThread
import com.pelrarel.ui.getLong
import io.branch.referral.Branch
import `in`.dortarix.services.HyperServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance
import timber.log.Timber
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Registered as a process lifecycle observer in onCreate and as the WorkManager configuration
 * provider, so WorkManager takes its settings from this class.
 */
open class App : BaseApplication(), DIAware, LifecycleObserver,
    Configuration.Provider {
    /**
     * Kept only so the fetch listener set in initRemoteConfig can be attached; other code reads
     * FirebaseRemoteConfig.getInstance() directly.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Last redirect object built from an AppsFlyer deep link; cleared by resetAppsFlyerData.
     */
    private var appsFlyerDeeplinkData: JSONObject? = null
    /**
     * Full AppsFlyer deep-link JSON, set as soon as a link parses, even when no redirect object is
     * built from it.
     */
    private var deeplinkData: JSONObject? = null
    /**
     * Optional listener; when it is absent, deep-link results remain only in the two fields above.
     */
    private var appsFlyerDataCallback: AppsFlyerDataCallback? = null
    /**
     * Wall-clock millis of the last move to background, or 0 when no background time should count
     * (fresh start, after destroy, or after a long-absence redirect).
     */
    private var foregroundTimeLong = 0L
    private var mCurrentActivity: Activity? = null

    /**
     * Built lazily on first use by combining the AndroidX module for this App with appDiModule.
     */
    override val di: DI = appDiModule.let {
        DI.lazy {
            import(androidXModule(this@App))
            import(it)
        }
    }

    companion object {
        /**
         * Copy of di for code that resolves AppRepo without holding an App reference; assigned
         * first thing in onCreate.
         */
        internal lateinit var kodienInstance: DI

        /**
         * Set by the init block, so it is non-null from construction onward unless
         * setInstance(null) is called.
         */
        private var instance: App? = null

        /**
         * Flipped by the process lifecycle callbacks below: true after ON_START, false after
         * ON_STOP or ON_DESTROY.
         */
        var isAppVisible: Boolean = false

        /**
         * Created on first access and then shared; creating it calls applicationContext(), so it
         * needs instance to be set.
         */
        @get:JvmName("securityUtilValue") private val securityUtil by lazy { SecurityUtil(applicationContext()) }

        fun getSecurityUtil(): SecurityUtil {
            return securityUtil
        }

        fun getInstance(): App? {
            return instance
        }

        fun setInstance(instance: App?) {
            App.instance = instance
        }

        /**
         * Throws a NullPointerException when instance is null, because of the non-null assertion.
         */
        fun applicationContext(): Context {
            return getInstance()!!.applicationContext
        }
    }

    init {
        // Runs during construction, before attachBaseContext and onCreate, so getInstance() works
        // from that point.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs secondary dex files before any class they hold is loaded.
        MultiDex.install(this)
    }

    /**
     * Hands the base library intents for screens that live in this module; each getter builds a
     * new Intent on every access.
     */
    private fun initIntentHelper() {
        intentHelper = (object : ActionHelper.IntentHelper {
            override val qrCodeScannerIntent: Intent
                get() {
                    return Intent(this@App, QrCodeScannerActivity::class.java)
                }
            override val qrScannerIntent: Intent
                get() {
                    return Intent(this@App, QrScannerActivity::class.java)
                }
            override val scanFastag: Intent
                get() {
                    return Intent(this@App, FastagScannerActivity::class.java)
                }
            override val videoTrimActivity: Intent
                get() {
                    return Intent(this@App, VideoTrimmerActivity::class.java)
                }

            // The navigationData argument is not put on the returned intent.
            override fun getWebView(navigationData: NavigationData?): Intent {
                return Intent(this@App, WebViewActivity::class.java)
            }

            override fun getYouTubeShortIntent(youtubeSort : YoutubeSort): Intent {
                return YouTubeSortActivity.getLaunchIntent(this@App,youtubeSort)
            }
        })
    }

    /**
     * Only sets WorkManager logging to INFO; every other setting keeps the builder's default.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()

    /**
     * Order matters: DI, the intent helper and AppProvider are set before super.onCreate(), remote
     * config is started before Clickhouse reads its values, and the exception handler is assigned
     * only after the native library load attempt.
     */
    override fun onCreate() {
        kodienInstance = di
        initIntentHelper()
        val intent = Intent(this, SplashActivity::class.java)
        // SplashActivity is the intent given to AppProvider along with the bridge provider.
        AppProvider.getInstance().init(this, BridgeProviderImpl.getInstance(), intent)
        super.onCreate()
        try {
            // From Android P, WebView data directories cannot be shared between processes, so any
            // secondary process gets its own suffix; this must run before that process creates a
            // WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = this.getProcessName()
                if (packageName != processName && processName != null) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (e: Error) {
            // Both Errors and Exceptions are logged and ignored so a failed suffix setup never
            // stops startup.
            Timber.e(e)
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        initRemoteConfig()
        setupClickhouse()
        checkFlutterMigration()

        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        val preferences = getSharedPreferenceInstance(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Stored ids may be ints or longs depending on which side wrote them
        val userId = try {
            // getInt throws ClassCastException when the key holds a Long; the fallback narrows
            // that Long with toInt, keeping its low 32 bits.
            preferences.getInt("USER_ID", -1)
        } catch (e: Exception) {
            e.printStackTrace()
            preferences.getLong("USER_ID", -1L).toInt()
        }
        // A missing id reads as -1, so logged-out users are tagged in Crashlytics by device id
        // instead.
        if (userId != null && userId != -1) {
            FirebaseCrashlytics.getInstance().setUserId("$userId")
        } else {
            FirebaseCrashlytics.getInstance().setUserId(getDeviceId(this))
        }

        // Only a primary ABI of exactly "x86" skips the load; for ["x86_64", "x86"] the first
        // entry is "x86_64", so the library loads, and an empty ABI list gives null, which also
        // loads.
        val primaryAbi = Build.SUPPORTED_ABIS.firstOrNull()?.lowercase(Locale.ROOT)
        if (primaryAbi != "x86") {
            try {
                System.loadLibrary("flutter")
            } catch (f: Throwable) {
                // Report the failed native load instead of crashing
                try {
                    // exceptionHandler() is consulted here before this method assigns its own
                    // handler further down; a null result skips the whole report.
                    with(BaseApplication.baseApplication()) {
                        exceptionHandler()?.run {
                            recordException(f)
                            recordEvent(
                                "native_path",
                                packageManager.getApplicationInfo(
                                    packageName,
                                    PackageManager.GET_META_DATA
                                ).nativeLibraryDir
                            )
                            recordEvent("app_launch_count", appLaunchCount())
                            recordEvent(
                                "DEVICE_ABI",
                                Build.SUPPORTED_ABIS.joinToString()
                            )
                            // Reading the class loader gets its own catch so a failure there does
                            // not drop the events already recorded.
                            try {
                                val classLoader = ClassLoader.getSystemClassLoader().toString()
                                recordEvent("class_loader", classLoader)
                            } catch (t: Throwable) {
                            }
                        }
                    }
                } catch (t: Throwable) {
                }
            }
        }

        Branch.enableLogging()
        Branch.getAutoInstance(this)
        // Clears any background time so the first ON_START after process start never counts as a
        // return from background.
        foregroundTimeLong = 0
        initializeAppsFlyer()
        setMoengage();
        prefetchDortaRix();
        // From here on onMoveToForeground and onMoveToBackground follow the whole process, not a
        // single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Installed for BaseApplication users; each event is sent through fireExceptionEvent as
        // "key - value" and also becomes a Crashlytics custom key when the value is one of the
        // listed types.
        exceptionHandler = (object : BaseApplication.ExceptionHandler {
            override fun recordEvent(key: String, value: Any?) {
                fireExceptionEvent("App", null, "$key - $value")
                // A null value or any other type, such as a list, matches no branch and only
                // reaches fireExceptionEvent.
                when (value) {
                    is String -> FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                    is Int -> FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
                    is Float -> FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
                    is Double -> FirebaseCrashlytics.getInstance()
                        .setCustomKey(key, value.toString())

                    is Long -> FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
                    is Boolean -> FirebaseCrashlytics.getInstance()
                        .setCustomKey(key, value.toString())
                }
            }

            override fun recordException(throwable: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }

            // Lets base-library code start the fingerprint check; cb runs only on the paths
            // described in checkSendFingerprintData.
            override fun sendFpData(cb: () -> Unit) {
                checkSendFingerprintData(cb)
            }

        })

        createAppShortCuts()
    }


    /**
     * Resets visibility and background time so a later start never measures absence from a stale
     * timestamp.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyApp() {
        Timber.e("onDestroyApp")
        isAppVisible = false
        foregroundTimeLong = 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        AppHelper.trackUser()
        isAppVisible = true
        // 0 means no background time counts, so the first start after launch skips this check.
        if (foregroundTimeLong > 0) {
            // Example: background at T and foreground at T plus 16 minutes gives 960000 ms, above
            // the 900000 ms limit, so the event fires and the app restarts on screen 73; at T plus
            // 10 minutes nothing happens.
            if (System.currentTimeMillis() - foregroundTimeLong > TimeUnit.MINUTES.toMillis(15)) {
                /**Fire App Open Event as more than 15 minutes passed*/
                val props: HashMap<String, String> = HashMap()
                AppEventHolder.fireClickAndLoadedEvents("app_forgrounded", props, this)
                // Resetting stops a second redirect until the next ON_STOP records a new time.
                foregroundTimeLong = 0
                // The redirect is started on the main dispatcher; NEW_TASK is needed because the
                // application context starts it, and CLEAR_TASK drops the existing back stack.
                CoroutineScope(Dispatchers.Main).launch {
                    val intent = FlutterBridgeHelper.createRedirectIntent(
                        hashMapOf(
                            "screen_id" to 73
                        ),
                        AppProvider.getInstance().app
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    this@App.startActivity(intent)
                }
            }

        }
        Timber.e("onMoveToForeground")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        Timber.e("onMoveToBackground")
        isAppVisible = false
        // Stored so the next ON_START can measure how long the app stayed in the background.
        foregroundTimeLong = System.currentTimeMillis()
    }

    fun getDeeplinkData(): JSONObject? {
        return deeplinkData
    }

    fun getAppsFlyerDeeplinkJson(): JSONObject? = appsFlyerDeeplinkData

    /**
     * Each call uses a fresh random UUID as the request id; a JSONException while building is
     * printed and preFetch still runs with whatever parts were added.
     */
    fun prefetchDortaRix(){
        val uuid = UUID.randomUUID().toString()
        val preFetchPayload = JSONObject()
        val innerPayload = JSONObject()
        try {
            innerPayload.put("clientId", "YOUR_DORTARIX_CLIENT_ID");

            preFetchPayload.put("requestId", uuid);
            preFetchPayload.put("service", "in.dortarix.hyperapi");
            preFetchPayload.put("payload", innerPayload);

        } catch (e: JSONException ) {
            e.printStackTrace();
        }
        HyperServices.preFetch(this,preFetchPayload);
    }

    /**
     * Clears both deep-link fields so a consumed link is not handed out again by the getters.
     */
    fun resetAppsFlyerData() {
        appsFlyerDeeplinkData = null
        deeplinkData = null
    }

    fun setAppsFlyerCallback(appsFlyerDataCallback: AppsFlyerDataCallback) {
        this.appsFlyerDataCallback = appsFlyerDataCallback
    }

    interface AppsFlyerDataCallback {
        fun appsFlyerData(appsFlyerDeeplinkData: JSONObject?, deeplinkData: JSONObject?)
    }

    /**
     * Moves data written by the Flutter side into the keys used natively, then keeps the two
     * mobile-number keys in step.
     */
    private fun checkFlutterMigration() {
        val pref = getSharedPreferenceInstance(this)
        val flAuthToken = pref.getString("auth_token", "")
        // The migration runs only when an auth token exists and no user_id is stored; user_id
        // holding any value other than -1 skips it.
        var migrationFound = !(flAuthToken.isNullOrEmpty())
        if (migrationFound) {
            val flUserId = try {
                pref.getInt("user_id", -1)
            } catch (e: Exception) {
                e.printStackTrace()
                // Same Int-or-Long fallback as in onCreate, narrowing a stored Long with toInt.
                pref.getLong("user_id", -1L).toInt()
            }
            migrationFound = flUserId == -1
            if (migrationFound) {
                pref.remove("user_tag_data_timestamp_key")
                // Despite its name, flUserMobile holds the USER_ID value, which is copied into
                // user_id below.
                val flUserMobile = try {
                    pref.getInt("USER_ID", -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    pref.getLong("USER_ID", -1L).toInt()
                }
                val flUserPh = pref.getString("user_mobile_no", "")
                pref.setValue("user_mobile_number", flUserPh)
                pref.setValue("user_id", flUserMobile)

                val flUserData = pref.getString("user_data", "")
                val userModel: UserOtpResponse? =
                    fromJson(flUserData, UserOtpResponse::class.java)
                // user_data is rewritten to hold only the userDetails part, and only when the
                // parsed model carries a non-empty token; unparsable or token-less data is left as
                // it was.
                migrationFound = !(userModel?.token.isNullOrEmpty())
                if (migrationFound) {
                    pref.setValue("user_data", toJson(userModel?.userDetails))
                }
            }
        }

        // Runs on every launch: when exactly one of the two keys is set, its value is copied into
        // the other; for "" and "X", the empty key becomes "X", and two set or two empty keys are
        // left alone.
        val user_mobile_no = pref.getString("user_mobile_no", "")
        val user_mobile_number = pref.getString("user_mobile_number", "")

        if ((user_mobile_no.isNullOrEmpty() && !user_mobile_number.isNullOrEmpty())) {
            pref.setValue("user_mobile_no", user_mobile_number)
        }
        if ((user_mobile_number.isNullOrEmpty() && !user_mobile_no.isNullOrEmpty())) {
            pref.setValue("user_mobile_number", user_mobile_no)
        }
    }

    /**
     * Remote config may be refetched at most every 60 seconds; the fetch is asynchronous, so
     * onCreate continues before it completes.
     */
    private fun initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
        // Only a successful fetch pushes fresh extra data to Flutter and starts the Play Integrity
        // check; a failure is just logged.
        mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("Fetch and activate succeeded")
                FlutterBridgeHelper.sendEvent("extra_data", FlutterBridgeHelper.buildExtraData(false))
                startGooglePlayIntegrityFlow();
            } else {
                Timber.d("Fetch failed")
            }
        }
    }

    /**
     * Returns the cached integrity response, or null when the remote flag is off or when no
     * response was cached and a new flow was started.
     */
    private fun startGooglePlayIntegrityFlow(): String? {
        var googlePlayIntegrityResponse: String? = null
        if (getPlayIntegrityRC()) {
            googlePlayIntegrityResponse = getSharedPreferenceInstance(
                applicationContext()
            ).getString(
                "google_play_integrity_response",
                null
            )
            // A cached response means the flow is not run again; when the flow finishes, its
            // callback restarts the app at SplashActivity on a cleared task and plays the home
            // launch animation.
            if (googlePlayIntegrityResponse == null) PlayIntegrityHelper.startGooglePlayIntegrityFlowImpl(
                applicationContext()
            ) {
                val intent = Intent(AppProvider.getInstance().app, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                this@App.startActivity(intent)
                this@App.startHomeLaunchAnimation()
            }
        }
        return googlePlayIntegrityResponse
    }

    /**
     * Tracker URLs come from preferences, with built-in URLs used when a stored value is empty or
     * missing.
     */
    fun setupClickhouse() {
        val config = FirebaseRemoteConfig.getInstance()
        var clickhouseUrl = getSharedPreferenceInstance(this).getString("TRACKER_URL", "");
        // The run block executes when the stored string is null or empty, giving clickhouseUrl its
        // built-in value.
        clickhouseUrl?.takeIf { it.isNotEmpty() } ?: run {
            clickhouseUrl =
                "https://tracker-api.example/default/tracker";
        };
        var clickHousePostUrl = getSharedPreferenceInstance(this)
            .getString("TRACKER_POST_URL", "");
        clickHousePostUrl?.takeIf { it.isNotEmpty() } ?: run {
            clickHousePostUrl =
                "https://tracker-api-v2.example/default/trackerV2";
        };
        // requireNotNull cannot fail here because both URLs were given non-null values above.
        ClickHouseAnalytics.getInstance(this)
            .init(
                kotlin.requireNotNull(clickhouseUrl),
                kotlin.requireNotNull(clickHousePostUrl),
                config.getLong("event_log_chunk_limit",50).toInt(),
                config.getLong("event_log_sync_delay_sec",900)
            );

        // Both analytics clients read the same two remote-config keys, so a change to either key
        // affects both.
        EmsAnalytics.getInstance()
            .init(config.getLong("event_log_chunk_limit",50).toInt(),config.getLong("event_log_sync_delay_sec",900))
        // The app-live beat stays scheduled until its worker has sent it.
        if (!getSharedPreferenceInstance(this).getBoolean(ActionHelper.PERIODIC_WORKER_APP_LIVE, false))
            // KEEP leaves an already scheduled appLive request in place instead of replacing it;
            // 15 minutes is WorkManager's shortest periodic interval.
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("appLive", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(AppLiveWorker::class.java, 15, TimeUnit.MINUTES).build())
    }

    /**
     * Any Throwable thrown while building or publishing shortcuts is printed and swallowed so
     * shortcut problems never stop onCreate.
     */
    private fun createAppShortCuts(){
        try {

            // Each entry gives a label, an icon and a numeric screen id; only the last three pass
            // a web URL.
            val shortcuts = listOf(
                AppOptionsModel(
                        "FASTag Recharge",
                        R.drawable.ic_app_options_fastag_recharge,
                        20
                ),
                AppOptionsModel(
                    "Buy Petrol",
                    R.drawable.ic_app_options_petrol,
                    10,
                    "https://app.example/app/services/fuel"
                ),
                AppOptionsModel(
                    "Check Challan",
                    R.drawable.ic_app_options_challan,
                    10,
                    "https://app.example/app/services/challan"
                ),
                AppOptionsModel(
                    "Pay Bills",
                    R.drawable.ic_app_options_pay_bills,
                    10,
                    "https://app.example/app/services/bill-payment/bill-categories"
                )
            )

            val shortcutManager = getSystemService(ShortcutManager::class.java)
            val dynamicShortcuts = ArrayList<ShortcutInfo>()
            for (model in shortcuts) {
                // The label doubles as the shortcut id, so labels must stay unique or later
                // entries overwrite earlier ones.
                val newWordIntent = ShortcutInfo.Builder(this, model.label)
                // Every shortcut opens screen 73 with the model's own screen id and URL nested in
                // screen_data.
                val intent = FlutterBridgeHelper.createRedirectIntent(
                                hashMapOf(
                                        "screen_id" to 73,
                                        "screen_data" to hashMapOf("screen_id" to model.screenId,
                                                "web_url" to model.webUrl)
                                ),
                                AppProvider.getInstance().app
                        )
                // A shortcut intent must carry an action or building the ShortcutInfo fails.
                intent.action = Intent.ACTION_VIEW

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                newWordIntent.setIntent(intent)
                val iconDrawable  = Icon.createWithResource(AppProvider.getInstance().app, model.icon)
                newWordIntent.setIcon(iconDrawable)
                newWordIntent.setShortLabel(model.label)
                dynamicShortcuts.add(newWordIntent.build())
            }
            // Assigning dynamicShortcuts replaces the whole dynamic set, so shortcuts left out of
            // this list are removed.
            shortcutManager?.dynamicShortcuts = dynamicShortcuts
        }catch(t: Throwable){
            t.printStackTrace()
        }
    }

    /**
     * Runs on IO; nothing happens for logged-out users, and cb is never called when both sent
     * flags are true and no version upgrade is due.
     */
    private fun checkSendFingerprintData(cb: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            if (this@App.isUserLoggedIn().not()) {
                return@launch
            }
            val isMobileDataFpDataSent =
                getSharedPreferenceInstance(this@App)
                    .getBoolean("ISFINGERPRINT_DATA_SENT", false)
            val isWifiDataFpDataSent =
                getSharedPreferenceInstance(this@App)
                    .getBoolean("IS_FINGERPRINT_DATA_WIFI_SENT", false)
            val fpInhouseApiVersion =
                getSharedPreferenceInstance(this@App)
                    .getInt("fp_visitor_inhouse_version", 0)
            // The in-house id lives in this second preference file, while the sent flags and the
            // version are read from the default store above.
            val preferences =
                this@App.getSharedPreferences(
                    "park_plus_preference_file_2",
                    Context.MODE_PRIVATE
                )
            // Example: version 0 with a stored id takes the update path; version 2 with either
            // sent flag false sends the stored id directly, or creates a new one if none is
            // stored.
            if (2 > fpInhouseApiVersion &&
                preferences.getString("fp_visitor_inhouse_id", "")?.isNotEmpty() == true
            ) {
                manageFingerPrintData(
                    preferences, true, cb
                )
            } else if (!isMobileDataFpDataSent || !isWifiDataFpDataSent) {
                val fpInhouseId =
                    preferences.getString("fp_visitor_inhouse_id", "")
                if (fpInhouseId?.isNotEmpty() == true) {
                    // cb is posted to the UI thread before the send starts, so it does not wait
                    // for the send to finish.
                    customRunOnUiThread {
                        cb()
                    }
                    sendFpData(
                        preferences.getString(
                            "fp_visitor_id",
                            this@App.getAndroidID()
                        ),
                        preferences.getString("fp_request_id", ""),
                        fpInhouseId
                    )
                } else {
                    manageFingerPrintData(
                        preferences, false, cb
                    )
                }
            }
        }
    }

    /**
     * Picks what happens with the in-house result: the update path calls the update API only for a
     * non-null token, while the create path marks version 2 in both stores whatever value arrives,
     * null included.
     */
    private fun getUpdateInlineFunction(
        isUpdate: Boolean,
        preferences: SharedPreferences
    ): (encryptedFpToken: String?) -> Unit {
        return if (isUpdate) {
            { encryptedFpToken: String? ->

                encryptedFpToken?.let { token ->
                    updateFpDataApi(token, preferences)
                }
            }
        } else {
            { ep ->
                getSharedPreferenceInstance(this).setValue(
                    "fp_visitor_inhouse_version",
                    2
                )
                preferences.setValue(
                    "fp_visitor_inhouse_version",
                    2
                )
            }
        }

    }

    private fun manageFingerPrintData(
        preferences: SharedPreferences,
        isUpdate: Boolean,
        cb: () -> Unit
    ) {
        // On the create callback, a non-null in-house id is sent right away; null falls back to
        // getFingerPrintData, which only stores the visitor and request ids and calls cb, without
        // sending anything.
        invokeInHouseFingerPrint(
            preferences,
            { visitorInhouseId: String? ->
                if (visitorInhouseId != null) {
                    customRunOnUiThread {
                        cb()
                    }
                    sendFpData(
                        preferences.getString("fp_visitor_id", this@App.getAndroidID()),
                        preferences.getString("fp_request_id", ""),
                        visitorInhouseId
                    )
                } else {
                    getFingerPrintData(object : BaseApplication.FpData {
                        override fun fingerPrintData(visitorId: String?, requestId: String?) {
                            preferences.setValue("fp_visitor_id", visitorId)
                            preferences.setValue("fp_request_id", requestId)
                            customRunOnUiThread {
                                cb()
                            }
                        }
                    })
                }
            },
            getUpdateInlineFunction(isUpdate, preferences)
        )
    }

    /**
     * Both callbacks always get the same value. It is null when serialization, encryption or the
     * server's answer fails, and the encrypted payload when the server answers a fingerprint. That
     * fingerprint is stored as fp_visitor_inhouse_id before the callbacks run.
     */
    private fun invokeInHouseFingerPrint(
        preferences: SharedPreferences,
        createFpCallBack: (String?) -> Unit,
        updateFpCallBack: (String?) -> Unit
    ) {
        // AppRepo is resolved from kodienInstance on first use inside the coroutine.
        val appRepo: AppRepo by kodienInstance.instance()
        CoroutineScope(Dispatchers.IO).launch {
            // Collecting device info runs on IO; only the log line switches to the main thread.
            val deviceInfoModel = FingerPrintUtils.getDeviceInfoModel(this@App)
            withContext(Dispatchers.Main) {
                Timber.d("Device info model ready")
            }
            // A serialization failure reports null to both callbacks and ends the coroutine before
            // any encryption or network call.
            val deviceInfoJson = try {
                Gson().toJson(deviceInfoModel)
            } catch (e: Exception) {
                createFpCallBack(null)
                updateFpCallBack(null)
                return@launch
            }
            // The AES key comes from SecurityUtil's unique id for the current token, so the
            // payload depends on which user is logged in.
            val encryptedFpData = AESEncryption(
                SecurityUtil(applicationContext()).getUniqueIdFromToken(Utils.getToken())
            ).encrypt(deviceInfoJson)
            // A null encryption result reports null to both callbacks without calling the server;
            // otherwise the token flow is collected on the main thread.
            encryptedFpData?.let { encrypted ->
                val fpTokenFlow = appRepo.createFPToken(encrypted)
                withContext(Dispatchers.Main) {
                    collectFingerprintResult(fpTokenFlow, createFpCallBack, updateFpCallBack, preferences, this@App, encrypted)
                }
            } ?: run {
                createFpCallBack(null)
                updateFpCallBack(null)
            }
        }
    }

    /**
     * Fills the payload with the given ids, using the in-house id also as psk, then registers it
     * unless earlier sends make it a duplicate.
     */
    internal fun sendFpData(visitorId: String?, requestId: String?, visitorInhouseId: String) {
        val appRepo: AppRepo by kodienInstance.instance()
        CoroutineScope(Dispatchers.IO).launch {
            val fpPayload = SecurityHelper.getFpPayload(this@App)
            fpPayload.extraInfo?.fpVisitorId = visitorId
            fpPayload.extraInfo?.fpRequestId = requestId
            fpPayload.extraInfo?.fpVisitorInhouseId = visitorInhouseId
            fpPayload.extraInfo?.psk = visitorInhouseId
            val isMobileDataFpDataSent = getSharedPreferenceInstance(this@App)
                .getBoolean("ISFINGERPRINT_DATA_SENT", false)
            // Once the wifi flag is set, every later call is skipped.
            if (getSharedPreferenceInstance(this@App)
                    .getBoolean("IS_FINGERPRINT_DATA_WIFI_SENT", false)
            ) {
                print("Duplicate call sendFpData skipped.")
                return@launch
            }
            // Without wifi info there is nothing new to send once mobile data was sent
            if (isMobileDataFpDataSent && fpPayload.extraInfo?.wifiInfo == null) {
                print("Duplicate call sendFpData skipped.")
                return@launch
            }
            // Reached when mobile data was not yet sent, or when it was and the payload now
            // carries wifi info; the response flow is handled on the main thread.
            val registerFpFlow = appRepo.registerFpData(fpPayload)
            withContext(Dispatchers.Main) {
                sendFpDataFlow(registerFpFlow, this@App, fpPayload)
            }
        }
    }

    /**
     * Runs the update overload on IO, handing it AppRepo lazily so the lookup happens only if that
     * overload uses it.
     */
    private fun updateFpDataApi(
        encryptedFpToken: String,
        preferences: SharedPreferences
    ) {
        val appRepo: AppRepo by kodienInstance.instance()
        CoroutineScope(Dispatchers.IO).launch {
            updateFpDataApi(
                encryptedFpToken,
                lazy { appRepo },
                this@App, preferences
            )
        }

    }

    /** Collects the fingerprint-update answer, recording the new in-house version on success. */
    internal suspend fun updateFpDataApiInner(
        flow: Flow<Resource<FPDataResponse>>,
        app: App,
        preferences: SharedPreferences
    ) {
        // Collection is done by updateFpDataFlow with the same app and preferences.
        updateFpDataFlow(flow, app, preferences)
    }

    /**
     * The deep-link listener is registered before init and start so a link resolved during start
     * is delivered to it.
     */
    private fun initializeAppsFlyer() {
        val customDeeplinkDomain = "links.example"
        Timber.e("initializeAppsFlyer: Custom domain deeplink = $customDeeplinkDomain")
        AppsFlyerLib.getInstance().setOneLinkCustomDomain(customDeeplinkDomain)
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult ->
            val status = deepLinkResult.status
            Timber.e("initializeAppsFlyer: Custom domain deeplink inside = $customDeeplinkDomain")
            when (status) {
                DeepLinkResult.Status.FOUND -> {
                    Timber.e("Deep link found")
                    val deepLinkObj = deepLinkResult.deepLink
                    Timber.e(" - $deepLinkObj")
                    try {
                        // deeplinkData is set before the redirect object is built, so it is
                        // updated even when parsing later fails or the link is ignored.
                        val deepLinkJson = JSONObject(deepLinkObj.toString())
                        deeplinkData = deepLinkJson
                        var redirectData = JSONObject()
                        if (deepLinkJson.has("campaign")) {
                            AppEventHolder.fireAppsFlyerDataEvent(
                                hashMapOf("campaign_name" to deepLinkJson.getString("campaign")),
                                this
                            )
                        }
                        // Example: deep_link_value "custom_deeplink", deep_link_sub1 "12" and
                        // deep_link_sub2 holding a URL give the redirect
                        // {"screen_id":"12","web_url":URL}, with screen_id kept as a string.
                        if (deepLinkJson.has("deep_link_value") &&
                            deepLinkJson.getString("deep_link_value") == "custom_deeplink"
                        ) {
                            redirectData.put("screen_id", deepLinkJson.getString("deep_link_sub1"))
                            if (deepLinkJson.has("deep_link_sub2")) {
                                redirectData.put("web_url", deepLinkJson.getString("deep_link_sub2"))
                            }
                        } else {
                            // Otherwise custom_object, or failing that deep_link_sub1, must itself
                            // hold a JSON object string; a link with neither returns here without
                            // calling the callback.
                            val redirectJson = if (deepLinkJson.has("custom_object")) {
                                deepLinkJson.getString("custom_object")
                            } else {
                                if (!deepLinkJson.has("deep_link_sub1")) {
                                    return@subscribeForDeepLink
                                }
                                deepLinkJson.getString("deep_link_sub1")
                            }
                            // A string that is not valid JSON throws and is caught below, leaving
                            // appsFlyerDeeplinkData unchanged.
                            redirectData = JSONObject(redirectJson)
                        }
                        // The redirect is stored before the callback runs, so it can also be read
                        // later through getAppsFlyerDeeplinkJson.
                        appsFlyerDeeplinkData = redirectData
                        appsFlyerDataCallback?.appsFlyerData(redirectData, deeplinkData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Timber.e("DeepLink data came back null")
                    }
                }
                DeepLinkResult.Status.NOT_FOUND -> {
                    Timber.e("Deep link not found")
                }
                else -> {
                    Timber.e("There was an error getting Deep Link data: ${deepLinkResult.error}")
                }
            }
        }

        // init and start both receive the same key, decrypted at runtime by SecurityUtil.
        AppsFlyerLib.getInstance().init(
            getSecurityUtil().decrypt("XKK2zehSPV7526gvZ/QxzSLBOxeEf9DBdRxPfv6vtuM="),
            null,
            this
        )
        AppsFlyerLib.getInstance().start(
            this,
            getSecurityUtil().decrypt("XKK2zehSPV7526gvZ/QxzSLBOxeEf9DBdRxPfv6vtuM="),
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Timber.d("AppsFlyer start succeeded")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    Timber.d("AppsFlyer start failed: %s", errorDesc)
                }
            }
        )
    }

    /**
     * MoEngage is built with the notification icon for both icon slots and the FcmConfig flag set
     * to false.
     */
    private fun setMoengage() {
        Timber.tag("Optimization").d("setMoengage")
        val moEngage : MoEngage.Builder = MoEngage.Builder(
            this,
            getSecurityUtil().getString(R.string.moengage_id)
        )
            .configureNotificationMetaData(
                NotificationConfig(
                    R.drawable.ic_notification_icon,
                    R.drawable.ic_notification_icon,
                    true
                )
            )
            .configureFcm(FcmConfig(false))
        MoEngage.initialiseDefaultInstance(moEngage.build())

        // The fcm_token_sent flag serves as the update-or-install signal for both AppsFlyer and
        // MoEngage: true gives setIsUpdate(true) and AppStatus.UPDATE, false gives INSTALL.
        val isFcmTokenSent = getSharedPreferenceInstance(this).getBoolean("fcm_token_sent", false)
        AppsFlyerLib.getInstance().setIsUpdate(isFcmTokenSent)
        MoEHelper.getInstance(applicationContext)
            .setAppStatus(if (isFcmTokenSent) AppStatus.UPDATE else AppStatus.INSTALL)

        // Push messages are handled by CustomPushMessageListener, registered after MoEngage has
        // been initialised.
        MoEPushHelper.getInstance().registerMessageListener(CustomPushMessageListener())
    }
}
