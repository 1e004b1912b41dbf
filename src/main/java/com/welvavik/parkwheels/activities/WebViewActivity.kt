/*
 * Shows a web page, either an app page or a plain external page, inside a WebView and connects it
 * to native features. onCreate reads remote config and saved state, then setIntentData takes one
 * of two paths: NAVIGATION_DATA goes through setData (loader, app bar, final URL from the view
 * model), while plain extras (web_view_url, web_html_text) load directly; both URL paths end in
 * setWebViewNew, which sets up the clients and the JSBridge interface. Page events arrive through
 * WebViewJS and the WebEventHelper overrides, and they change the toolbar, status bar, permissions
 * and file uploads. Back handling reads shared flags (isErrorShowing, the two toolbar flags,
 * handlingPayment) in a fixed order. A timer started in onCreate shows the error screen if
 * pageFinished is still false after webTimeoutThreshold seconds.
 */
package com.welvavik.parkwheels.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.gms.common.api.ResolvableApiException
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.activities.bottomSheet.CancelPageBottomSheet
import com.welvavik.parkwheels.databinding.ActivityWebViewNewBinding
import com.welvavik.parkwheels.di.appDiModule
import com.welvavik.parkwheels.viewModels.SplashViewModel
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.PermissionHelperUtil
import com.pelrarel.base.helper.PermissionType
import com.pelrarel.base.helper.WebChromeClientCustom
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.WebEventHelper
import com.pelrarel.base.util.WebViewEventHelper
import com.pelrarel.base.util.convertPixelsToDp
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getDefaultConfiguration
import com.pelrarel.base.util.toJson
import com.pelrarel.models.AppBarConfigurationsData
import com.pelrarel.models.AppBarTheme
import com.pelrarel.models.BackBtn
import com.pelrarel.models.BackButtonBSConfig
import com.pelrarel.models.FeatureOpenModel
import com.pelrarel.models.LoadApproach
import com.pelrarel.models.LoaderType
import com.pelrarel.models.NavigationData
import com.pelrarel.models.Popup
import com.pelrarel.models.RazorpayDataForPWA
import com.pelrarel.models.ScreenData
import com.pelrarel.models.UrlType
import com.pelrarel.models.WebBackButtonData
import com.pelrarel.paymentsmodule.paymentsPage.PaymentCancelBottomSheet
import com.pelrarel.ui.customRunOnUiThread

import java.io.PrintWriter
import java.io.StringWriter
import java.net.URISyntaxException
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance

import timber.log.Timber

/**
 * Gets its view model from the lazily built DI container and answers the page's requests through
 * the WebEventHelper overrides, which are driven by WebViewEventHelper and the JSBridge object.
 */
class WebViewActivity : BaseActivity<SplashViewModel>(), DIAware, WebEventHelper {

    /**
     * Pending upload callback from onShowFileChooser. handleImagePickWeb delivers the picked URIs,
     * or null on cancel, and then clears it so the next chooser starts fresh.
     */
    private var filePath: ValueCallback<Array<Uri>>? = null
    /**
     * Helper that owns the current permission flow. Permission and activity results are offered to
     * it first, and it is dropped once it reports that it handled one.
     */
    private var permissionHelperUtil: PermissionHelperUtil? = null
    /**
     * Built on first use from androidXModule and appDiModule. Reading viewModel is what triggers
     * the build.
     */
    override val di: DI = DI.lazy {
        import(androidXModule(application))
        import(appDiModule)
    }
    override val viewModel: SplashViewModel by instance()
    /**
     * The URL that is actually loaded. After getFinalWebUrl it can differ from initialUrl, and it
     * is saved under "web_view_url".
     */
    private var url: String? = ""
    /**
     * Holds either the web_html_text content or loader HTML set by showLoader. onBackPressed reads
     * it to decide whether to run the page's back script.
     */
    private var htmlText: String? = ""
    /**
     * When true, back press asks for confirmation through PaymentCancelBottomSheet, and the
     * back-script fallback is suppressed. It is set from show_payment_loader or from the
     * payment_loader loader type.
     */
    private var handlingPayment = false
    private var razorPayDataForPwa: RazorpayDataForPWA? = null
    /**
     * When a page start reaches exactly this URL, the screen closes with RESULT_OK. An empty value
     * turns the check off.
     */
    private var simplCallbackUrl = ""
    /**
     * Loaded first in onCreate, because the timeout, caching, debug list and safe-area flag all
     * read it.
     */
    private var remoteDefaultConfig: Map<String, Any?>? = null
    /**
     * The URL before getFinalWebUrl changes it. It is returned by getInitialWebUrl and reported as
     * pw_url in the page_loaded event.
     */
    private var initialUrl: String? = ""
    /**
     * Cleared after the first time progress passes 70, so page_loaded is sent once per activity
     * instance.
     */
    private var progesssActive = true
    /**
     * Config from the appBar event or screen data. Its back, cross and bottom-sheet actions drive
     * handleAppBarEventBackCrossClick.
     */
    private var appBarEventConfigData: AppBarConfigurationsData? = null
    /**
     * When true, this app bar config owns back presses, and it takes priority over a header set by
     * handleHeader.
     */
    private var isToolbarFromAppBarEvent = false
    /**
     * Set once handleHeader shows a toolbar. Back press then follows webBackData.backBtn, unless
     * an app bar event toolbar is active.
     */
    private var isToolbarFromWeb = false
    /**
     * Request code for location-settings resolution. Results with this code go to
     * resolvableResultCB.
     */
    private val checkSettingsRequestCode = 200
    /**
     * In dp. It stays 0 unless configureSystemNavigation ran, and it is passed to getFinalWebUrl
     * either way.
     */
    private var bottomNavBarHeight = 0
    private var statusBarHeight = 0
    /**
     * The same view as binding.webView, assigned in onCreate. evaluateJavascript checks
     * isInitialized before using it.
     */
    lateinit var webView1: WebView
    /**
     * Parsed from the page's header JSON. Its backBtn and crossBtn choose the action for the
     * toolbar arrow and close item.
     */
    private var webBackData: WebBackButtonData? = null
    /**
     * MediaStore entry created before the chooser opens. The camera writes the photo here, and it
     * becomes the fallback result in handleImagePickWeb.
     */
    private var outputFileUri: Uri? = null
    private var webBackDataString: String? = null
    /**
     * Set by showErrorScreen and cleared by a successful retry. While it is true, back press just
     * finishes, and a returning connection triggers a retry.
     */
    private var isErrorShowing = false
    /**
     * Seconds before the timeout error screen appears. The default is 20, remote "webview_timeout"
     * replaces it, and with_web_view_signal adds 10. For example, a config of 15 with the signal
     * approach gives 25 seconds.
     */
    private var webTimeoutThreshold = 20
    /**
     * Start time of the current measurement. It is set in onCreate and moved forward each time
     * page_loaded is sent.
     */
    private var pwTimeStamp: Long = 0L
    override fun getPwTimeStamp(): Long = pwTimeStamp
    /**
     * Turns screenData into a ScreenData by serialising it to JSON and parsing it back. It is null
     * when there is no navigation data.
     */
    private val navigationScreenData by lazy {
        navigationData?.screenData?.let { fromJson(toJson(it), ScreenData::class.java) }
    }
    /**
     * Script run on every page start and every navigation decision. It comes from pageLoadScript
     * or from storeURLChangeScript.
     */
    private var urlChangeScript: String? = ""
    /**
     * Set when progress passes 70 or the page sends pageLoadSignal. The timeout coroutine reads
     * it.
     */
    private var pageFinished = false
    /**
     * When true, the URL is loaded as given without getFinalWebUrl, and back press finishes
     * instead of asking the page.
     */
    private var normalWebViewNotPWA = false
    /**
     * Restored only from saved state. A non-empty callbackRoute replaces url.
     */
    private var featureModel: FeatureOpenModel? = null
    /**
     * From API 33 the typed getParcelableExtra overload is used. Older releases fall back to the
     * generic one. It is null without the extra.
     */
    private val navigationData by lazy {
        if (intent.hasExtra("NAVIGATION_DATA"))
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "NAVIGATION_DATA",
                    NavigationData::class.java
                )
            } else {
                intent.getParcelableExtra<NavigationData>("NAVIGATION_DATA")
            }
        else null
    }

    /**
     * Optional body. When present, setWebViewNew sends it with postUrl instead of doing a plain
     * load.
     */
    private val postData by lazy {
        intent?.getStringExtra("POST_DATA")
    }
    /**
     * Failure URL. A page start on it, ignoring case, closes the screen with RESULT_CANCELED.
     */
    private val fUrl by lazy {
        intent?.getStringExtra("F_URL")
    }
    /**
     * Success URL. A page start on it, ignoring case, closes the screen with RESULT_OK and the URL
     * as "web_view_url".
     */
    private val sUrl by lazy {
        intent?.getStringExtra("S_URL")
    }
    /**
     * Callback from the most recent startResolutionForResult. A later call replaces it, so only
     * one resolution can be pending.
     */
    private var resolvableResultCB: (Int) -> Unit = {}

    /**
     * Request code given to openAppSettings. onActivityResult compares against it before the
     * file-chooser path.
     */
    private var openSettingRequestCode: Int? = -1
    private var openSettingCallback: (() -> Unit)? = {}

    /**
     * Reads the same keys that onSaveInstanceState writes. A non-empty callbackRoute in the
     * restored feature model wins over the saved URL.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        if(savedInstanceState != null && savedInstanceState.containsKey("web_view_url")){
            url = savedInstanceState.getString("web_view_url")
            normalWebViewNotPWA = savedInstanceState.getBoolean("normal_webview_not_pwa")
            razorPayDataForPwa = savedInstanceState.getParcelable("RAZORPAY_DATA_FOR_PWA_BUNDLE")
            featureModel = savedInstanceState.getParcelable("FROM_PWA_FEATURE_DATA")

            // The safe call makes this true only when callbackRoute is non-null and non-empty.
            if(featureModel?.callbackRoute?.isNullOrEmpty() == false) {
                url = featureModel?.callbackRoute
            }
        }
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }


    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("web_view_url", url)
        outState.putBoolean("normal_webview_not_pwa", normalWebViewNotPWA)
        outState.putParcelable("RAZORPAY_DATA_FOR_PWA_BUNDLE", razorPayDataForPwa)
        outState.putParcelable("FROM_PWA_FEATURE_DATA", featureModel)
    }

    /**
     * Persistable variant. It also stores the WebView's own state (its history) in the same
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    /**
     * Hands the saved history back to the WebView after the activity's own restore.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webView.restoreState(savedInstanceState)
    }

    /**
     * Measures both system bars, converts them to dp for getFinalWebUrl, and then lays the window
     * out edge to edge with a transparent status bar and navigation bar. It is called only from
     * setData when the remote safe-area flag is false.
     */
    private fun configureSystemNavigation() {
        bottomNavBarHeight = getNavigationBarHeight()
        statusBarHeight = convertPixelsToDp(getStatusBarHeight().toFloat(), this).toInt()
        // Read first in pixels and converted here, so the value handed to the page is in dp like
        // statusBarHeight.
        bottomNavBarHeight = convertPixelsToDp(bottomNavBarHeight.toFloat(), this).toInt()

        // Before API 30 edge-to-edge is requested with the legacy layout flags. From API 30
        // setDecorFitsSystemWindows(false) does the same.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below Android 11 (API 30)
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) // clears the transparent status flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // Enables edge to edge
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // Android 11 and above
            window.statusBarColor = Color.TRANSPARENT
            window.setDecorFitsSystemWindows(false) // Enables edge to edge
        }

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = ContextCompat.getColor(
                this@WebViewActivity,
                R.color.transparent
            )
        }
    }

    private fun getNavigationBarHeight(): Int {
        // The platform dimen is looked up by name. A missing resource gives id 0, and the height
        // is then reported as 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Turns the full stack trace into text so that the analytics event carries it. Used when
     * restoring saved parcelables fails.
     */
    private fun fireExecptionEvent(ex: Exception) {
        val stringWriter = StringWriter()
        ex.printStackTrace(PrintWriter(stringWriter))
        val errorAsText = stringWriter.toString()
        AnalyticsEventFactory.getInstance(this).fireEvent(
            "web_view_crash_handle",
            hashMapOf(
                "exception" to errorAsText
            ),
            this
        )
    }

    /**
     * Reports the time since pwTimeStamp and then moves the mark forward. For example, a mark of
     * 1000 and a timeStamp of 3500 give pw_time_taken "2500".
     */
    private fun fireNativeEventForPW(timeStamp: Long, content: String?) {
        AnalyticsEventFactory.getInstance(this).fireEvent(
            "page_loaded",
            hashMapOf(
                "category" to "web",
                "page_name" to "pwa",
                "pw_time_taken" to (timeStamp - pwTimeStamp).toString(),
                "pw_url" to (content ?: "")
            ),
            this
        )
        pwTimeStamp = timeStamp
    }

    /**
     * Any?.toString() is used, so without payment data each field is sent as the text "null".
     */
    private fun firePaymentCancelEvent() {
        AnalyticsEventFactory.getInstance(this).fireEvent(
            "payment_back_pressed", hashMapOf(
                "category" to "payment",
                "payment_mode" to razorPayDataForPwa?.paymentMethod.toString(),
                "name_of_bank" to razorPayDataForPwa?.bank.toString(),
                "card_type" to razorPayDataForPwa?.selectedCardType.toString()
            ),
            this
        )
    }

    /**
     * Called only for page starts whose URL does not contain "webapp.example".
     */
    private fun fireThirdPartyUrlLoadedEvent(it: String) {
        AnalyticsEventFactory.getInstance(this)
            .fireEvent("third_party_url", hashMapOf("url" to it), this)
        Timber.v("Firing third party event $it")
    }


    /**
     * Casts dataBinding on every access. This depends on bindUsingDataBinding returning true and
     * on the layout from getLayoutRes.
     */
    private val binding: ActivityWebViewNewBinding
        get() = dataBinding as ActivityWebViewNewBinding

    override fun bindUsingDataBinding() = true

    override fun getLayoutRes() = R.layout.activity_web_view_new

    /**
     * Expects JSON with bgColor and theme. Both keys are read before anything is applied, so a
     * missing key throws, is caught, and leaves the bars unchanged.
     */
    override fun changeStatusBarColor(data: String?) {
        data?.let { jsonString ->
            try {
                val jsonObject = JSONObject(jsonString)
                val bgColorData = jsonObject.getString("bgColor")
                val theme = jsonObject.getString("theme")
                changeStatusBarColorFromStringColor(bgColorData)
                // Only "light", in any case, passes true. Every other theme value passes false.
                val isLightTheme = theme.equals("light", ignoreCase = true)
                changeStatusBarIconColor(isLightTheme)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forwards progress and messages to the page's callback and returns the function the view
     * model returns, unchanged.
     */
    override fun compressFileIfRequired(
        data: WebViewEventHelper.UploadFileData,
        callBack: (Float?, String?) -> Unit
    ): () -> Unit {
        return viewModel.compressFileIfRequired(data) { progress, message ->
            callBack(progress, message)
        }
    }

    override fun evaluateJavascript(
        script: String,
        controllerTag: String?,
        resultCallback: ValueCallback<String>?
    ) {
        // Before onCreate assigns webView1, or for an empty script, the call is silently skipped.
        if (::webView1.isInitialized && script.isNotEmpty()) {
            Timber.e("evaluateJavascript = ${script}")
            webView1.evaluateJavascript(script, WebViewValueCallback(resultCallback, 3))
        }
    }

    /**
     * From API 33 it checks READ_MEDIA_IMAGES and CAMERA, and earlier releases check
     * WRITE_EXTERNAL_STORAGE and CAMERA. If either is missing, both are requested under
     * file_req_code and false is returned, so the page's chooser is refused until it tries again.
     */
    fun filePermission(): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this, "android.permission.CAMERA"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"),
                    file_req_code
                )
                return false
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this, "android.permission.CAMERA"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"),
                    file_req_code
                )
                return false
            }
        }
    }

    override fun getCityFromLatLngForTrending(
        lat: Double,
        lng: Double
    ): LiveData<Resource<List<Address>>> {
        return viewModel.getCityFromLatLngForTrending(lat, lng)
    }


    override fun getActivity(): Activity = this@WebViewActivity

    override fun getContext(): Context = this@WebViewActivity

    /**
     * Empty text rather than null when no initial URL was set.
     */
    override fun getInitialWebUrl(): String = initialUrl ?: ""

    /**
     * Gives callers lifecycleScope, so their coroutines are cancelled when the activity is
     * destroyed.
     */
    override fun getLifeCycleScope(scope: (LifecycleCoroutineScope) -> Unit) {
        scope(lifecycleScope)
    }

    override fun getPreSignedUrls(url: String?, payload: HashMap<String, Any>?, function: (String) -> Unit) {
        // A failed request (no pre-signed url) reaches the page as an empty url.
        viewModel.getPreSignedUrls(url, payload) {
            function(it ?: "")
        }
    }

    /**
     * Empty input changes nothing. Otherwise the header JSON is parsed, and a show of false hides
     * the toolbar, while any other value shows it with the title, the optional back arrow and the
     * optional close item.
     */
    override fun handleHeader(backBtnData: String?) {
        if (!backBtnData.isNullOrEmpty()) {
            webBackDataString = backBtnData
            webBackData = fromJson(backBtnData, WebBackButtonData::class.java)
            val toolbar = binding.toolbar
            if (webBackData?.show == false) {
                // hide the appbar
                toolbar.makeGone()
                // Re-lays out the root after the toolbar is removed, so the web content takes the
                // freed space.
                binding.rootContainer.invalidate()
            } else {
                // From now on, back press follows this header's backBtn, unless an app bar event
                // toolbar is active.
                isToolbarFromWeb = true
                toolbar.makeVisible()
                toolbar.title = webBackData?.title
                if (webBackData?.backBtn?.show == true) {
                    toolbar.setNavigationIcon(R.drawable.dis_ic_back)
                } else {
                    toolbar.setNavigationIcon(null)
                }
                toolbar.setNavigationOnClickListener(WebViewClickListener(this@WebViewActivity, 2))

                if (webBackData?.crossBtn?.show == true) {
                    toolbar.inflateMenu(R.menu.fastag_promo_menu)
                    toolbar.setOnMenuItemClickListener(WebViewMenuItemListener(this@WebViewActivity, 0))
                } else {
                    toolbar.menu.clear()
                }
            }
        }
    }

    override fun hideFabBackBtn() {
        binding.fabBackButton.visibility = View.GONE
    }

    override fun launch(intent: Intent, function: (ActivityResult) -> Unit) {
        registerForActivityResultBaseWrapper(ActivityResultContracts.StartActivityForResult()) {
            function(it)
        }.launch(intent)
    }

    /**
     * A payload that does not parse clears the app bar event state and hides the toolbar. Anything
     * else is applied as a full app bar config.
     */
    override fun manageAppBarEvent(data: String?) {
        val configData = fromJson(data, AppBarConfigurationsData::class.java)
        if (configData == null) {
            appBarEventConfigData = null
            isToolbarFromAppBarEvent = false
            val toolbar = binding.toolbar
            toolbar.makeGone()
            binding.rootContainer.invalidate()
            return
        }
        setUpAppBarConfigurations(configData)
    }

    /**
     * The page's callback gets true only when the launcher reports exactly true. Null counts as
     * denied.
     */
    override fun multiplePermission(permission: Array<String>, function: (Boolean) -> Unit) {
        this@WebViewActivity.getMultipleRequestPermissionLauncher {
            function(it == true)
        }.launch(permission)
    }

    /**
     * Closes the screen with RESULT_OK.
     */
    override fun okayAndCloseScreen() {
        returnRazorpayCallback()
    }

    /**
     * Results are routed in a fixed order: location-settings resolution, app settings, the pending
     * permission helper, and finally the file chooser. For example, request code 1 with no helper
     * waiting goes to handleImagePickWeb.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.e("Request code = $requestCode $data")
        // Any result other than RESULT_OK, including a back press from the settings dialog, is
        // reported as RESULT_CANCELED.
        if (requestCode == checkSettingsRequestCode)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                resolvableResultCB(Activity.RESULT_OK)
            }
            else
            {
                resolvableResultCB(Activity.RESULT_CANCELED)
            }
        }else if(openSettingRequestCode != null && requestCode == openSettingRequestCode){
            openSettingCallback?.invoke()
        }
        else
        {
            // The helper is cleared only when it reports that it consumed the result. Otherwise
            // the result falls through to the file chooser.
            if (permissionHelperUtil != null && permissionHelperUtil?.onActivityResult(this, requestCode, resultCode, data)!!) {
                permissionHelperUtil = null
            }else{
                handleImagePickWeb(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Resolves the chooser result into URIs for the page. On cancel the page gets null. A camera
     * photo (no data, or the capture action) uses outputFileUri. A gallery or file pick uses the
     * returned data string, such as a single content URI. When nothing else is found, it falls
     * back to outputFileUri.
     */
    private fun handleImagePickWeb(requestCode: Int?, resultCode: Int?, data: Intent?) {
        if (resultCode == RESULT_CANCELED && requestCode == file_req_code) {
            if (filePath != null) {
                filePath?.onReceiveValue(null)
                return
            }
        }

        // Stays null for request codes other than file_req_code, so the callback is not invoked
        // there. filePath is still cleared below.
        var results: Array<Uri>? = null

        if (resultCode == RESULT_OK && requestCode == file_req_code) {
            if (null == filePath) {
                // There is not filePathCallback
                return
            }
            if (null == data || data.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                if (outputFileUri != null) {
                    results = arrayOf(outputFileUri!!)
                }
            }
            if (null == results) {
                val dataString = if (data != null) {
                    // Reading dataString is wrapped so that a failure falls back to the camera URI
                    // instead of ending the result handling.
                    try {
                        data.dataString
                    } catch (e: Exception) {
                        Timber.e("${e.printStackTrace()} ${e.message}")
                        null
                    }
                } else {
                    null
                }
                results = if (dataString != null) {
                    arrayOf(Uri.parse(dataString))
                } else {
                    outputFileUri?.let { arrayOf(it) }
                }
            }
        }
        if (filePath != null && results != null) {
            filePath?.onReceiveValue(results)
        }
        // Cleared in every path that reaches here, so a callback is never used twice.
        filePath = null
    }

    /**
     * The checks run in priority order: the error screen closes, then a header toolbar, then an
     * app bar event toolbar, then payment confirmation, and finally the page's own back script or
     * a plain finish.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (isErrorShowing) {
            finish()
            return
        }
        // Excluded while an app bar event toolbar is active, so that config's back action takes
        // priority over the header's.
        if (isToolbarFromWeb && binding.toolbar.isVisible && isToolbarFromAppBarEvent.not()) {
            handleBackCrossClick(webBackData?.backBtn)
            return
        }
        if (isToolbarFromAppBarEvent && binding.toolbar.isVisible) {
            handleAppBarEventBackCrossClick(
                appBarEventConfigData?.backButtonAction,
                appBarEventConfigData?.backButtonJs,
                appBarEventConfigData?.backButtonBSConfig
            )
            return
        }
        if (handlingPayment) {
            // Leaving a payment needs confirmation. Only the sheet's submit sends the cancel event
            // and closes with RESULT_CANCELED.
            val cancelPageBottomSheet = PaymentCancelBottomSheet.newInstance()
            cancelPageBottomSheet.setContinueCallback(object :
                PaymentCancelBottomSheet.SetContinueCallback {
                override fun onSubmit() {
                    firePaymentCancelEvent()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            })
            cancelPageBottomSheet.show(supportFragmentManager, "PaymentCancelBottomSheet")
        } else {
            // Set before the script runs, so a later finish reports cancel unless another result
            // replaces it.
            setResult(Activity.RESULT_CANCELED)
            // The script path is taken for navigation-data screens or when no HTML text was
            // loaded, but never for a plain external page. For example, a web_view_url extra
            // without HTML, where the page is not normal, asks the page first.
            if (((navigationData != null || htmlText.isNullOrEmpty()) && normalWebViewNotPWA.not())) {
                Timber.d("WebViewActivityNew>>> onBackPress firing back script")
                // The script clicks the page's header back button if there is one, or otherwise
                // asks JSBridge for closeScreen. In both cases it returns true, meaning the page
                // handled back.
                webView1.evaluateJavascript("(function(){if (document.getElementById('cmn_page_header_back_btn')) {document.getElementById('cmn_page_header_back_btn').click(); return true;} else {if (JSBridge) {try{JSBridge.fireJavaScriptEvent('closeScreen'); return true;}catch(e){return false;}} else {return false;}}})();") {
                    print(it)
                    // the page did not handle the back press itself
                    runCatching {
                        // Only an exact "true" or "false" parses. A null result throws inside
                        // runCatching, and any other text gives null, so the screen stays as it
                        // is.
                        val handled = it!!.toBooleanStrictOrNull()
                        if (handled != null) {
                            // The native back runs only when the page reports that it did not
                            // handle back and no payment is in progress. It hops to the UI thread
                            // for that.
                            if (!handled && !handlingPayment) {
                                customRunOnUiThread {
                                    onBackPressedInternal()
                                }
                            }
                        }
                    }
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Skips the overridden logic and runs the framework's default back handling. Used by the
     * back-script fallback and by the floating back button when it has no URL.
     */
    private fun onBackPressedInternal() {
        super.onBackPressed()
    }

    /**
     * The order matters: config is read before the timeout and flags are used, webView1 is
     * assigned before loading starts because JSBridge callbacks read it, and the timer starts last
     * so that setData's extra 10 seconds are included.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pwTimeStamp = System.currentTimeMillis()
        setRemoteConfigData()
        handleSavedInstanceData(savedInstanceState)
        webView1 = binding.webView
        setIntentData(savedInstanceState)
        binding.fabBackButton.setOnClickListener(WebViewClickListener(this, 1))
        initDownloader()
        setWebThresholdTimer()
    }

    /**
     * PRDownloader is set up on each onCreate with its database disabled.
     */
    private fun initDownloader() {
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(false)
            .build()
        PRDownloader.initialize(this, config)
    }

    /**
     * Runs in lifecycleScope, so the check is dropped if the activity is destroyed. For example, a
     * threshold of 20 waits 20000 ms, then shows the error screen unless the page finished or the
     * error is already showing.
     */
    private fun setWebThresholdTimer() {
        // show the error screen if the page has not finished loading within the timeout
        if (pageFinished.not()) {
            lifecycleScope.launch {
                delay(webTimeoutThreshold * 1000L)
                if (!pageFinished && !isErrorShowing) {
                    showErrorScreen()
                }
            }
        }
    }

    override fun onNoNetworkCloseClick() {
        super.onNoNetworkCloseClick()
        finish()
    }

    /**
     * Works only while the view model reports a connection. It reloads the current page with the
     * matching loader and restarts the timeout, which happens even when the WebView has no URL
     * yet.
     */
    override fun onNoNetworkTryAgainClick() {
        if (viewModel.connectionLiveData.value == true) {
            isErrorShowing = false
            if (webView1.url.isNullOrEmpty().not()) {
                if (navigationData != null) {
                    showLoader()
                } else {
                    showLoadingWeb(true)
                }
                webView1.loadUrl(webView1.url!!)
            }
            setWebThresholdTimer()
            super.onNoNetworkTryAgainClick()
        } else {
            showToast(getString(R.string.no_internet))
        }
    }

    /**
     * Forwards the pause to the WebView, so page processing is paused together with the activity.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // As in onActivityResult, the helper is dropped only after it reports that it consumed the
        // result.
        if (permissionHelperUtil != null && permissionHelperUtil?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)!!) {
            permissionHelperUtil = null
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Opens this app's details page in system settings. The code and callback are stored after the
     * launch, and onActivityResult matches them when the user returns.
     */
    override fun openAppSettings(
        requestCode: Int?,
        callback: (() -> Unit)?
    ) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:$packageName")
        }
        startActivityForResult(intent, requestCode?:-1)
        openSettingRequestCode = requestCode
        openSettingCallback = callback
    }

    override fun permission(
        permission: String,
        function: (Boolean) -> Unit
    ) {
        this@WebViewActivity.getRequestPermissionLauncher("") {
            function(it == true)
        }.launch(permission)
    }

    override fun registerForResult(helper: PermissionHelperUtil) {
        permissionHelperUtil = helper
    }

    /**
     * A missing URL is stored as an empty tag. onAnimationHeaderClick reads an empty tag as "close
     * the screen" and any other tag as a URL to load.
     */
    override fun showFabBackBtn(url: String?) {
        binding.fabBackButton.apply {
            if (url.isNullOrEmpty()) {
                setTag(R.id.pwa_back_url, "")
            }else {
                setTag(R.id.pwa_back_url, url)
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * The outcome arrives in onActivityResult under checkSettingsRequestCode and is passed to this
     * callback as RESULT_OK or RESULT_CANCELED.
     */
    override fun startResolutionForResult(resolvableApiException: ResolvableApiException, function: (Int) -> Unit) {
        resolvableResultCB = function
        resolvableApiException.startResolutionForResult(this, checkSettingsRequestCode)
    }

    /**
     * Expects JSON shaped like WebBackButtonData and keeps only its script. Blank input or an
     * empty script leaves the previous script in place.
     */
    override fun storeURLChangeScript(scriptJson: String) {
        Timber.e("storeURLChangeScript>>>  $scriptJson")
        if(scriptJson.isBlank()) return
        val parseJSON = fromJson(scriptJson, WebBackButtonData::class.java)
        if (parseJSON?.script.isNullOrEmpty().not())
            this.urlChangeScript = parseJSON?.script
    }

    override fun uploadPwaFileAck(data: WebViewEventHelper.CallBackScriptResponse) {
        viewModel.uploadPwaFileAck(data)
    }


    /**
     * Sets up the main WebView (cache, file access, JavaScript, storage, zoom, geolocation,
     * optional debugging), attaches the clients and the JSBridge interface, and then loads url. It
     * also watches connectivity, so the error screen retries on its own when the network returns.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("DEPRECATION")
    private fun setWebViewNew() {
        val webSettings = binding.webView.settings
        try {
            // Only a Boolean true turns on cache-first loading. Any other type or value keeps the
            // default mode.
            if ((remoteDefaultConfig?.get("enable_webview_disk_caching") as? Boolean) == true) webSettings.setCacheMode(
                WebSettings.LOAD_CACHE_ELSE_NETWORK
            )
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        webSettings.allowFileAccess = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webSettings.javaScriptEnabled = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // zoom controls only for urls outside the app's own domain
        if (url.isNullOrEmpty().not() && url!!.contains("webapp.example").not()) {
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls =
                false //so that your app doesn't display the zoom controls.
        }
        webSettings.mediaPlaybackRequiresUserGesture = false

        webSettings.setGeolocationEnabled(true)


        // enable web contents debugging only for listed test users
        val testNumbers = mutableListOf<Any?>()
        runCatching {
            val webDebugConfig = remoteDefaultConfig?.get("enable_web_debug")
            if (webDebugConfig is List<*>) testNumbers.addAll(webDebugConfig)
        }
        // contains uses equality, so a list entry must have the same type and value as the stored
        // mobile number. A number entry never matches a string, for example.
        if (testNumbers.contains(this.getUserMobileNo())) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        binding.webView.webViewClient = WebViewClientListener()
        setChromeClient()
        // Pages reach WebViewJS as window.JSBridge. The back script in onBackPressed depends on
        // this name.
        binding.webView.addJavascriptInterface(WebViewJS(this), "JSBridge")

        Timber.e("web url = $url")
        url?.let { weburl ->
            if (postData.isNullOrEmpty().not()) {
                Timber.e("web url = ${postData}")
                // A POST body is sent with postUrl on the main thread. Without a body, the page is
                // loaded with a plain GET.
                CoroutineScope(Dispatchers.Main).launch {
                    binding.webView.postUrl(weburl, postData!!.toByteArray())
                }
            } else {
                binding.webView.loadUrl(weburl)
            }
        }
        // A new observer is added on each call, tied to this activity's lifecycle.
        viewModel.connectionLiveData.observe(this) {
            if (it && isErrorShowing) {
                onNoNetworkTryAgainClick()
            }
        }
    }

    /**
     * Installs the chrome client that asks for native permissions on behalf of the page, tracks
     * progress for the page_loaded event and the loader, and runs the file chooser.
     */
    private fun setChromeClient() {
        binding.webView.webChromeClient = object : WebChromeClientCustom(this) {

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // The prompt title uses the origin's host. An origin that does not parse gives an
                // empty host.
                val host = kotlin.runCatching { URL(origin).host }.getOrDefault("")
                val requesttitle = "$host Want to access Location permission"
                // The grant is passed with retain set to false, so the WebView asks again on later
                // requests.
                handlePermissionRequest(
                    requesttitle,
                    PermissionType.PERMISSION_LOCATION
                ) { granted ->
                    if (granted) callback?.invoke(origin, true, false) else callback?.invoke(
                        origin,
                        false,
                        false
                    )
                }
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // Only the first requested resource sets the type. Unknown resources keep the
                // location type, and protected media and MIDI are grouped with audio.
                var permissionType: PermissionType = PermissionType.PERMISSION_LOCATION
                request?.let {
                    val host = it.origin?.host
                    val permission = it.resources?.firstOrNull().toString().run {
                        when(this){
                            "android.webkit.resource.VIDEO_CAPTURE" -> {
                                permissionType = PermissionType.PERMISSION_CAMERA
                                "video capture"
                            }
                            "android.webkit.resource.AUDIO_CAPTURE" ->{
                                permissionType = PermissionType.PERMISSION_AUDIO
                                "audio capture"
                            }
                            "android.webkit.resource.PROTECTED_MEDIA_ID" ->{
                                permissionType = PermissionType.PERMISSION_AUDIO
                                "protected media id"
                            }
                            "android.webkit.resource.MIDI_SYSEX" -> {
                                permissionType = PermissionType.PERMISSION_AUDIO
                                "midi sysex"
                            }else ->{
                                it.resources?.firstOrNull().toString()
                            }
                    }
                    }
                    val requesttitle = "$host wants to use $permission Permission"
                    // If permission is granted, every requested resource is granted, not only the
                    // first. A denial refuses the whole request.
                    handlePermissionRequest(requesttitle,permissionType) { granted ->
                        if (granted) request.grant(it.resources) else request.deny()
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress above 70 already counts as finished, so the timeout never fires for a
                // page at 71 percent.
                if (newProgress > 70) {
                    pageFinished = true
                    if (progesssActive) {
                        val timeStamp = System.currentTimeMillis()
                        fireNativeEventForPW(timeStamp, initialUrl)
                        pwTimeStamp = timeStamp
                        progesssActive = false
                    }
                    // pages that signal their own load keep the loader visible
                    if (navigationScreenData?.loadApproach == null || navigationScreenData?.loadApproach == LoadApproach.default.name) {
                        showLoadingWeb(false)
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Returning false refuses the chooser. The page must trigger it again once
                // filePermission's request has been granted.
                if (!filePermission()) {

                    return false
                }
                filePath = filePathCallback
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                contentSelectionIntent.type = "image/*|application/pdf"
                val mimeTypes = arrayOf("image/*", "application/pdf", "video/*")
                contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                val values = ContentValues(1)
                // A blank image entry is created before the chooser opens, so the camera option
                // has a place to write. handleImagePickWeb uses it when the result carries no
                // data.
                outputFileUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                imageCaptureIntent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // Only the photo intent gets an output URI. A video capture comes back through the
                // result's data.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)

                // Create video capture intent
                val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

                // Create array of capture intents
                val captureIntents = arrayOf(imageCaptureIntent, videoCaptureIntent)

                // Create chooser intent with capture intents
                val chooserIntent = Intent.createChooser(contentSelectionIntent, "Select source")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents)

                // Start activity with chooser intent
                startActivityForResult(chooserIntent, file_req_code)
                return true
            }
        }
    }


    /**
     * Watches page starts for the success, failure and callback URLs, shows the error screen for
     * failed main-page loads, and sends intent, tel and mailto links out to other apps.
     */
    inner class WebViewClientListener : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        /**
         * The success URL is checked before the failure URL, so if both are the same URL, success
         * wins. Both close the screen before any later step runs.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            Timber.e("Override urls are ${url}, sUrl=$sUrl, fUrl=$fUrl")
            if (url != null) {
                sUrl?.let {
                    if (it.equals(url, ignoreCase = true)) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("web_view_url", url)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                        return
                    }
                }

                fUrl?.let {
                    if (it.equals(url, ignoreCase = true)) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("web_view_url", url)
                        setResult(Activity.RESULT_CANCELED, resultIntent)
                        finish()
                        return
                    }
                }
            }

            if (url != null && !url.contains("webapp.example"))
                fireThirdPartyUrlLoadedEvent(url)
            // This match is exact and case-sensitive, unlike the sUrl and fUrl checks.
            if (simplCallbackUrl.isNotEmpty() && url.isNullOrEmpty().not() && url == simplCallbackUrl) {
                setResult(RESULT_OK)
                finish()
            }
            // Runs the stored URL-change script on each page start. Its result is only logged.
            if (!urlChangeScript.isNullOrBlank() && view != null) {
                view.evaluateJavascript(urlChangeScript!!) {
                    Timber.v("shouldOverrideUrlLoading $urlChangeScript $it")
                }
            }
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Only connection, bad URL, SSL handshake and host lookup errors are considered.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            val errorCode = error?.errorCode
            Timber.e("onReceivedError $errorCode")
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                kotlin.runCatching {
                    val errorPath = request?.url?.path
                    // Only a failure whose path equals the current page's path shows the error
                    // screen. For example, an image at /a.png failing on page /home is ignored. A
                    // current URL that does not parse throws, and the throw is caught and printed.
                    if (errorPath != null && view?.url?.takeIf { it.isNotEmpty() }?.let { URL(it).path } == errorPath) {
                        showErrorScreen()
                    }
                }.exceptionOrNull()?.printStackTrace()
            }
        }

        /**
         * Runs the URL-change script before each navigation decision. It then handles intent
         * links, tel links and mailto links natively and lets the WebView load everything else.
         */
        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()
            Timber.v("shouldOverrideUrlLoading: $url")
            Timber.v("shouldOverrideUrlLoadingScript: $urlChangeScript")
            if (!urlChangeScript.isNullOrBlank() && webView != null) {
                webView.evaluateJavascript(urlChangeScript!!) {
                    Timber.v("shouldOverrideUrlLoading $urlChangeScript $it")
                }
            }
            if(url.startsWith("intent://")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                    if (intent != null) {
                        // Removing the component and selector and adding BROWSABLE makes the link
                        // resolve only as an implicit browsable intent, never as a named component
                        // inside another app.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        webView?.stopLoading()

                        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent)
                        } else {
                            // When no app can handle the intent, its browser_fallback_url, if
                            // present, is opened in a browser. True is returned either way, so the
                            // WebView does not load the intent URL.
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                                startActivity(fallbackIntent)
                            }
                        }
                        return true
                    }
                } catch (e: URISyntaxException) {
                    // A parse failure falls through and returns false, so the WebView tries to
                    // load the URL itself.
                    Timber.e("Can't resolve intent://" + e)
                }
            } else if ( url.startsWith("tel:") ) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                startActivity(intent)
                return true
            }  else if ( url.contains("mailto:") ) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
            return false
        }

    }


    class WebViewJS(val context: WebViewActivity) {
        @JavascriptInterface
        fun sendJavaScriptEvent(eventType: String, title: String?, content: String?) {
            customRunOnUiThread {
                if (canProcessIfValidEvent(eventType).not()) return@customRunOnUiThread
                fireJavaScriptEvent(eventType, title, content)
            }
        }

        /**
         * Returns true when there is no current URL, no config or no "domains_event" map.
         * Otherwise an event is allowed when the host's list has "*" or the event name. If not,
         * only closeScreen (in any case) and the host "webapp.example" get through. For example,
         * with {"a.example":["share"]} on a.example, "share" passes, "download" is refused, and
         * "closeScreen" passes.
         */
        private fun canProcessIfValidEvent(eventType: String): Boolean {
            val currentUrl = context.webView1.url
            currentUrl?.let {
                val config =
                    getDefaultConfiguration("pref_home_default_configuration", context)
                if(config == null) return true
                val domainEventList = config["domains_event"] as? Map<*, *>
                if (domainEventList == null) return true
                val urlHost = URL(it).host
                // A host that is missing from the map gives null, and it is then treated like a
                // list without the event.
                val finalConfigForThisDomain = domainEventList[urlHost] as List<*>?
                if (finalConfigForThisDomain != null && (finalConfigForThisDomain.contains("*") || finalConfigForThisDomain.contains(
                        eventType
                    ))
                ) {
                    Timber.e("WebViewActivityNew>>>>> skipped configuration found for event $eventType, with this host $urlHost")
                } else {
                    Timber.e("WebViewActivityNew>>>>> skipped configuration not for event $eventType, with this host $urlHost")
                    if (!eventType.equals("closeScreen", true) && urlHost != "webapp.example") {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Applies the domain check unless the remote flag "enable_js_domain_check" is exactly
         * false. The event is offered to a new WebViewEventHelper first. Only events it does not
         * consume reach the local when block.
         */
        @JavascriptInterface
        fun fireJavaScriptEvent(eventType: String, title: String?, content: String?) {
            Timber.e("WebViewActivityNew>>>>> $eventType $title $content")
            customRunOnUiThread {
                if (getDefaultConfiguration("pref_home_default_configuration", context)?.get("enable_js_domain_check") as? Boolean != false) {
                    if (canProcessIfValidEvent(eventType).not()) return@customRunOnUiThread
                }
                if (WebViewEventHelper(context).fireJavaScriptEvent(eventType, title, content))
                    return@customRunOnUiThread
                when (eventType) {
                    "pageLoadSignal" -> {
                        // Marks the page finished, so the timeout will not show the error screen,
                        // and hides the loader that with_web_view_signal pages keep up.
                        context.pageFinished = true
                        Timber.e("$eventType $title $content")
                        context.showLoadingWeb(false)
                    }
                }
            }
        }
    }

    /**
     * The setup for NAVIGATION_DATA screens, in order: script and timeout from screen data, the
     * external-page flag, optional edge-to-edge layout, loader, app bar, URL validation, and
     * finally the load. With no navigation data, or an empty webUrl, it shows a toast and
     * finishes.
     */
    private fun setData() {
        if (navigationData != null) {
            this@WebViewActivity.urlChangeScript = navigationScreenData?.pageLoadScript
            if(navigationScreenData?.loadApproach == LoadApproach.with_web_view_signal.name){
                // These pages wait for pageLoadSignal, so the error timeout gets 10 more seconds.
                webTimeoutThreshold += 10
            }
            // A missing urlType counts as not external, so the URL still goes through
            // getFinalWebUrl.
            normalWebViewNotPWA = navigationScreenData?.urlType?.let { return@let (navigationScreenData?.urlType == UrlType.external.name) } ?: false
            // Only an explicit false runs configureSystemNavigation. A missing key leaves both bar
            // heights at 0 for getFinalWebUrl.
            if (remoteDefaultConfig?.get("new_webview_android_with_safearea") == false) { // resetting the bottom navigation bar based on remote config
                configureSystemNavigation()
            }
            showLoader()
            setAppBarData()
            url = navigationData?.webUrl
            // The loader and app bar were already set up above, and a missing URL closes the
            // screen before anything loads.
            if(url.isEmptyOrNull()){
                showToast(getString(R.string.invalid_url))
                finish()
                return
            }
            initialUrl = url
            if(normalWebViewNotPWA.not()) {
                // Runs after configureSystemNavigation, so the dp bar heights are included when
                // that layout was applied.
                url = viewModel.getFinalWebUrl(
                    url ?: "",
                    postData,
                    handlingPayment,
                    statusBarHeight,
                    bottomNavBarHeight
                )
            }
            setWebViewNew()
        } else {
            showToast(getString(R.string.invalid_url))
            finish()
        }
    }

    /**
     * Carries out a header button's behaviour. A popup's buttons are BackBtn values themselves, so
     * a choice recurses. For example, showPopup whose primary button is closeWebView finishes when
     * the primary button is tapped. Unknown or missing behaviours do nothing.
     */
    private fun handleBackCrossClick(backBtnData: BackBtn?) {
        when (backBtnData?.behaviour) {
            "closeWebView" -> finish()
            "showPopup" -> {
                showPopFromBackClick(backBtnData?.popup) { isPrimaryButtonClicked ->
                    if (isPrimaryButtonClicked)
                        handleBackCrossClick(backBtnData?.popup?.primaryBtn)
                    else
                        handleBackCrossClick(backBtnData?.popup?.secondaryBtn)
                }
            }
            "openLink" -> {
                backBtnData?.link?.run {
                    webView1.loadUrl(this)
                }
            }
            "injectScript" -> {

                backBtnData?.script?.run {
                    webView1.evaluateJavascript(this) {}
                }
            }
        }
    }

    /**
     * Carries out an app bar action: "close" finishes, "show_bs" opens the configured sheet, and
     * "inject_js" runs the given script. Any other value does nothing.
     */
    private fun handleAppBarEventBackCrossClick(
        backButtonAction: String?,
        backJs: String?,
        backButtonBSConfig: BackButtonBSConfig?
    ) {
        when (backButtonAction) {
            "close" -> finish()
            "show_bs" -> {
                showBottomSheetOnBack(backButtonBSConfig)
            }
            "inject_js" -> {
                if (backJs != null)
                    webView1.evaluateJavascript(backJs) {}
            }
        }
    }

    private fun showBottomSheetOnBack(backButtonBSConfig: BackButtonBSConfig?) {
        // Without a sheet config the back press is simply ignored.
        backButtonBSConfig ?: return
        val cancelPageBottomSheet = CancelPageBottomSheet.newInstance(backButtonBSConfig)
        cancelPageBottomSheet.setContinueCallback(BottomSheetBackCallback(this))
        cancelPageBottomSheet.show(supportFragmentManager, "CancelPageBottomSheet")
    }


    /**
     * Skipped while the activity is finishing or destroyed, because a dialog cannot be shown on a
     * window that is going away. Dismissing the dialog by tapping outside calls neither button, so
     * nothing follows.
     */
    private fun showPopFromBackClick(popup: Popup?, callBack: (Boolean) -> Unit) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this).apply {
            setTitle(popup?.title)
            setMessage(popup?.subtitle)
            setPositiveButton(popup?.primaryBtn?.label, DialogButtonClickListener(callBack, 0))
            setNegativeButton(popup?.secondaryBtn?.label, DialogButtonClickListener(callBack, 1))
            create().apply {
                setCancelable(true)
                show()
            }
        }
    }


    private fun setWebViewWithHtmlText() {
        val htmlBytes = (htmlText ?: "").encodeToByteArray()
        // Base64 keeps characters such as '#' and '%' in the HTML from being read as URL syntax by
        // loadData.
        val base64String = Base64.encodeToString(htmlBytes, Base64.NO_PADDING)
        binding.webView.loadData(base64String, "text/html", "base64")
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        // Static HTML has no progress phase, so the loader is hidden at once.
        showLoadingWeb(false)
    }

    private fun returnRazorpayCallback() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Reads the optional payment JSON bundle, then sends NAVIGATION_DATA screens to setData. Other
     * screens are configured from plain extras, where web_view_url and web_html_text are each
     * checked independently.
     */
    private fun setIntentData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("RAZORPAY_DATA_FOR_PWA_BUNDLE")) {
            val razorPayBundle = intent.extras?.getBundle("RAZORPAY_DATA_FOR_PWA_BUNDLE")
            val razorPayJson = razorPayBundle?.getString("RAZORPAY_DATA_FOR_PWA_JSON")
            razorPayDataForPwa = fromJson(razorPayJson, RazorpayDataForPWA::class.java)
        }
        if (intent.hasExtra("NAVIGATION_DATA")) {
            setData()
        } else {

            showLoadingWeb(true)
            handlingPayment = intent.getBooleanExtra("show_payment_loader", false)
            if (intent.hasExtra("normal_webview_not_pwa")) {
                normalWebViewNotPWA = intent.getBooleanExtra("normal_webview_not_pwa", false)
            }
            if (intent.hasExtra("simpl_callback_url")) {
                simplCallbackUrl = intent.getStringExtra("simpl_callback_url") ?: ""
            }
            if (intent.hasExtra("web_view_url")) {
                binding.toolbar.apply {
                    // The toolbar appears only for plain external pages or when show_toolbar is
                    // true. Only then does it get its back click listener.
                    visibility = if (normalWebViewNotPWA || getIntent().getBooleanExtra(
                            "show_toolbar",
                            false
                        )
                    ) {
                        setNavigationOnClickListener(WebViewClickListener(this@WebViewActivity, 3))
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                url = intent.getStringExtra("web_view_url")
                initialUrl = url
                // As in setData, only non-external pages get the URL from getFinalWebUrl. External
                // pages load exactly what was passed.
                if(normalWebViewNotPWA.not()) {
                    url = viewModel.getFinalWebUrl(
                        url ?: "",
                        postData,
                        handlingPayment,
                        statusBarHeight,
                        bottomNavBarHeight
                    )
                }
                // The saved history is restored into the WebView before setWebViewNew loads the
                // URL.
                if (savedInstanceState != null) {
                    binding.webView.restoreState(savedInstanceState)
                }
                setWebViewNew()
            }
            if (intent.hasExtra("web_html_text")) {
                htmlText = intent.getStringExtra("web_html_text")
                setWebViewWithHtmlText()
            }
            if (intent.hasExtra("web_view_title")) {
                binding.toolbar.title = intent.getStringExtra("web_view_title")
            }
        }

    }

    /**
     * Restores the URL and flags that onSaveInstanceState wrote. Each parcelable is read in its
     * own try, so one failing read does not stop the other, and every failure is reported as an
     * analytics event.
     */
    private fun handleSavedInstanceData(savedInstanceState: Bundle?) {
         if(savedInstanceState != null && savedInstanceState.containsKey("web_view_url")){
                    url = savedInstanceState.getString("web_view_url")
             normalWebViewNotPWA = savedInstanceState.getBoolean("normal_webview_not_pwa")
                 try {
                     razorPayDataForPwa =
                         savedInstanceState.getParcelable("RAZORPAY_DATA_FOR_PWA_BUNDLE")
                 }catch (ex:Exception){
                     fireExecptionEvent(ex)
                 }

            try {
                featureModel = savedInstanceState.getParcelable("FROM_PWA_FEATURE_DATA")
                // A callback route wins over the saved URL, and the stored "FROM_PWA_FEATURE_OPEN"
                // preference is cleared once it has been used.
                if (featureModel?.callbackRoute.isNullOrEmpty().not()) {
                    url = featureModel?.callbackRoute
                    getSharedPreferenceInstance(this)
                        .setValue("FROM_PWA_FEATURE_OPEN", null)
                }
            } catch (ex: Exception) {
                fireExecptionEvent(ex)
            }
        }
    }

    /**
     * Wraps the close icon so the tint applies to that item. It must run after the menu holding
     * action_close has been inflated.
     */
    private fun setMenuItemTint(color: Int) {
        val item = binding.toolbar.menu.findItem(R.id.action_close)
        val icon = item.icon
        if (icon != null) {
            val wrapped = DrawableCompat.wrap(icon)
            DrawableCompat.setTint(wrapped, color)
            item.icon = wrapped
        }
    }

    /**
     * Also used by setWebViewNew and setData. Only an Int value for "webview_timeout" is taken, so
     * a Long or Double keeps the default of 20.
     */
    private fun setRemoteConfigData() {
        remoteDefaultConfig = getDefaultConfiguration("pref_home_default_configuration", this)
        (remoteDefaultConfig?.get("webview_timeout") as? Int)?.let {
            webTimeoutThreshold = it
        }
    }

    /**
     * showAppBar builds a simple toolbar from screen data without setting
     * isToolbarFromAppBarEvent. Otherwise an appBarConfig is applied like an app bar event, and
     * with neither the toolbar is hidden.
     */
    private fun setAppBarData() {
        val isShowAppBar = navigationScreenData?.showAppBar ?: false
        if (isShowAppBar) {
            navigationScreenData?.let {
                binding.toolbar.makeVisible()
                binding.toolbar.title = it.appBarTitle ?: ""
                setAppBarTheme(it.appBarTheme, it.appBarBgColor, it.appBarTitleColor)
                // Called with two arguments, so the custom theme's icon tint falls back to the
                // "#0E0E0E" default.
                setToolbarNavigationIcon(it.isBackButtonVisible, it.appBarTheme)
            }
        } else {
            if(navigationScreenData?.appBarConfig != null) {
                setUpAppBarConfigurations(navigationScreenData?.appBarConfig)
            } else {
                binding.toolbar.makeGone()
                binding.rootContainer.invalidate()
            }
        }
    }

    /**
     * Stores the config that back and close presses will read, then applies the title, the theme,
     * and the back and cross icons in that order. The icon's own tint, set last, wins over the
     * tint the theme sets.
     */
    private fun setUpAppBarConfigurations(appBarData: AppBarConfigurationsData?) {
        this.appBarEventConfigData = appBarData
        if (appBarData == null) {
            appBarEventConfigData = null
            isToolbarFromAppBarEvent = false
            binding.toolbar.makeGone()
            binding.rootContainer.invalidate()
            return
        }
          isToolbarFromAppBarEvent = true
          binding.toolbar.makeVisible()
          setAppBarTitle()
          setAppBarTheme(
              appBarEventConfigData?.theme,
              appBarEventConfigData?.customThemeBGColor,
              appBarEventConfigData?.customThemeFGColor
              )

          setToolbarNavigationIcon(
              appBarEventConfigData?.showBack,
              appBarEventConfigData?.theme,
              appBarEventConfigData?.customThemeFGColor
          )

          setToolbarCrossIcon(appBarEventConfigData?.showCross,appBarEventConfigData?.theme,appBarEventConfigData?.customThemeFGColor)
      }

    private fun setAppBarTitle() {
        binding.toolbar.apply {
            this.title = appBarEventConfigData?.title
        }
    }

    /**
     * Dark themes tint the arrow white, custom themes use the foreground color, and every other
     * theme uses #0E0E0E. The click listener is attached even when the arrow is hidden.
     */
    private fun setToolbarNavigationIcon(
        isBackButtonVisible: Boolean? = false,
        appBarTheme: String?,
        forgroundColor: String? = "#0E0E0E"
    ) {
        binding.toolbar.apply {
            if (isBackButtonVisible == true) {
                when (appBarTheme) {
                    AppBarTheme.dark.name -> {
                        this.setNavigationIcon(R.drawable.arrow_left)
                        this.setNavigationIconTint(ContextCompat.getColor(this@WebViewActivity,R.color.white))
                    }
                    AppBarTheme.light.name -> {
                        this.setNavigationIcon(R.drawable.arrow_left)
                        this.setNavigationIconTint(Color.parseColor("#0E0E0E"))
                    }
                    AppBarTheme.custom.name -> {
                        this.setNavigationIcon(R.drawable.arrow_left)
                        this.setNavigationIconTint(Color.parseColor(forgroundColor))
                    }
                    else -> {
                        this.setNavigationIcon(R.drawable.arrow_left)
                        this.setNavigationIconTint(Color.parseColor("#0E0E0E"))
                    }
                }
            } else {
                this.setNavigationIcon(null)
            }
            setNavigationOnClickListener(WebViewClickListener(this@WebViewActivity, 0))
        }
    }

    /**
     * When shown, the menu is cleared before inflation, so repeated configs do not stack duplicate
     * close items.
     */
    private fun setToolbarCrossIcon(
        isCrossButtonVisible: Boolean? = false,
        appBarTheme: String? = "default",
        forgroundColor: String? = "#0E0E0E"
    ) {
        binding.toolbar.apply {
            if (isCrossButtonVisible == true) {
                menu.clear()
                inflateMenu(R.menu.fastag_promo_menu)
                when (appBarTheme) {
                    AppBarTheme.dark.name -> {
                        setMenuItemTint(ContextCompat.getColor(this@WebViewActivity,R.color.white))
                    }
                    AppBarTheme.light.name -> {
                        setMenuItemTint(ContextCompat.getColor(this@WebViewActivity,R.color.black0E))
                    }
                    AppBarTheme.custom.name -> {
                        setMenuItemTint(Color.parseColor(forgroundColor))
                    }
                    else -> {
                        setMenuItemTint(ContextCompat.getColor(this@WebViewActivity,R.color.black0E))
                    }
                }
                setOnMenuItemClickListener(WebViewMenuItemListener(this@WebViewActivity, 1))
            } else {
                this.menu.clear()
            }
        }
    }

    /**
     * Sets the toolbar background, title color and status bar to match the theme name. The custom
     * theme parses both given colors, and any unknown theme falls back to the light look.
     */
    private fun setAppBarTheme(appBarTheme: String?, appBarBgColor: String?, appBarFgColor: String?) {
       binding.toolbar.apply {
            when (appBarTheme) {
                AppBarTheme.dark.name -> {
                    val color = Color.parseColor("#0E0E0E")
                    setBackgroundColor(color)
                    setTitleTextColor(ContextCompat.getColor(this@WebViewActivity,R.color.white))
                    setStatusBarColor(color)

                }
                AppBarTheme.light.name -> {
                    setBackgroundColor(ContextCompat.getColor(this@WebViewActivity, R.color.white))
                    setTitleTextColor(Color.parseColor("#0E0E0E"))
                    setStatusBarColor(ContextCompat.getColor(this@WebViewActivity, R.color.white))

                }
                AppBarTheme.custom.name -> {
                    val color = Color.parseColor(appBarBgColor)
                    setBackgroundColor(color)
                    setTitleTextColor(Color.parseColor(appBarFgColor))
                    setNavigationIconTint(Color.parseColor(appBarFgColor))
                    setStatusBarColor(color)

                }
                AppBarTheme.primary.name -> {
                    setBackgroundColor(ContextCompat.getColor(this@WebViewActivity, R.color.purple1100))
                    setTitleTextColor(ContextCompat.getColor(this@WebViewActivity, R.color.white))
                    setStatusBarColor(ContextCompat.getColor(this@WebViewActivity, R.color.purple1100))

                }
                else -> {
                    setBackgroundColor(ContextCompat.getColor(this@WebViewActivity, R.color.white))
                    setTitleTextColor(Color.parseColor("#0E0E0E"))
                    setNavigationIconTint(Color.parseColor("#0E0E0E"))
                    setStatusBarColor(ContextCompat.getColor(this@WebViewActivity, R.color.white))
                }
            }
        }
    }

    /**
     * Uses relative luminance to pick the icon style. For example, #0E0E0E has a luminance near
     * 0.004 and passes true, while white has a luminance of 1.0 and passes false.
     */
    private fun setStatusBarColor(color: Int) {
        val isDarkColor = Color.luminance(color) < 0.5
        window.statusBarColor = color
        changeStatusBarIconColor(isDarkColor)
    }

    /**
     * The flag is set after the error view is shown. Back press and reconnect handling read it.
     */
    private fun showErrorScreen() {
        showNoNetworkError(true)
        isErrorShowing = true
    }

    /**
     * Shows exactly one loader style for NAVIGATION_DATA screens and hides the others. An unknown
     * or missing loaderType falls back to the progress bar, like local_lottie.
     */
    private fun showLoader() {
        navigationData?.run {
            binding.apply {
                when (navigationScreenData?.loaderType) {
                    LoaderType.payment_loader.name -> {
                        // A payment loader also marks the screen as handling a payment, which
                        // changes back-press behaviour.
                        handlingPayment = true
                        paymentLoader.makeVisible()
                        progressBar.makeGone()
                        loaderWebLayout.makeGone()
                        carLoader.makeGone()
                        webViewHtmlLoader.makeGone()
                    }
                    LoaderType.custom_html.name -> {
                        // The loader HTML goes into htmlText. When it is empty, the HTML loader
                        // view stays hidden and nothing is loaded into it.
                        htmlText = navigationScreenData?.loaderHtml
                        webViewHtmlLoader.isVisible = htmlText.isEmptyOrNull().not()
                        if (htmlText.isEmptyOrNull().not()) {
                            setWebViewLoaderHtml()
                        }
                        paymentLoader.makeGone()
                        progressBar.makeGone()
                        loaderWebLayout.makeGone()
                        carLoader.makeGone()
                    }
                    LoaderType.community_loader.name -> {
                        htmlText = COMMUNITY_LOADER_HTML
                        webViewHtmlLoader.isVisible = htmlText.isEmptyOrNull().not()
                        if (htmlText.isEmptyOrNull().not()) {
                            setWebViewLoaderHtml()
                        }
                        paymentLoader.makeGone()
                        progressBar.makeGone()
                        loaderWebLayout.makeGone()
                        carLoader.makeGone()
                    }
                    LoaderType.server_lottie.name -> {
                        progressBar.setAnimationFromUrl(navigationScreenData?.lottieUrl)
                        progressBar.makeVisible()
                        loaderWebLayout.makeVisible()
                        paymentLoader.makeGone()
                        carLoader.makeGone()
                        webViewHtmlLoader.makeGone()
                    }
                    LoaderType.local_lottie.name -> {
                        progressBar.makeVisible()
                        loaderWebLayout.makeVisible()
                        paymentLoader.makeGone()
                        carLoader.makeGone()
                        webViewHtmlLoader.makeGone()
                    }
                    LoaderType.without_loader.name -> {
                        progressBar.makeGone()
                        loaderWebLayout.makeGone()
                        paymentLoader.makeGone()
                        carLoader.makeGone()
                        webViewHtmlLoader.makeGone()
                    }
                    else -> {
                        progressBar.makeVisible()
                        loaderWebLayout.makeVisible()
                        paymentLoader.makeGone()
                        carLoader.makeGone()
                        webViewHtmlLoader.makeGone()

                    }
                }
            }
        }
    }

    /**
     * Renders htmlText into the separate loader WebView, base64-encoded so that '#' and '%'
     * survive loadData. An empty encoding loads nothing.
     */
    private fun setWebViewLoaderHtml() {
        val webSettings = binding.webViewHtmlLoader.settings
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webViewHtmlLoader.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        Timber.e("web html= $htmlText")
        val base64String = Base64.encodeToString(htmlText?.toByteArray(), Base64.NO_PADDING)
        if (base64String.isEmptyOrNull().not()) {
            binding.webViewHtmlLoader.loadData(base64String, "text/html", "base64")
        }
    }

    /**
     * Loader for screens without navigation data. When showing, payment_polling wins, then
     * show_challan_shimmer hides every loader, then show_car_loader picks the car animation, and
     * otherwise the progress bar is used. When hiding, all five loader views go away, including
     * the HTML loader.
     */
    private fun showLoadingWeb(isShow: Boolean) {
        binding.apply {
            if (isShow) {
                if (intent.hasExtra("payment_polling")) {
                    paymentLoader.makeVisible()
                    carLoader.makeGone()
                    progressBar.makeGone()
                    loaderWebLayout.makeGone()
                } else {
                    val showChallanShimmer =
                        intent.getBooleanExtra("show_challan_shimmer", false)
                    if (showChallanShimmer) {
                        paymentLoader.makeGone()
                        carLoader.makeGone()
                        progressBar.makeGone()
                        loaderWebLayout.makeGone()
                    } else {
                        paymentLoader.makeGone()
                        val showCarLoader = intent.getBooleanExtra("show_car_loader", false)
                        if (showCarLoader) {
                            carLoader.makeVisible()
                            progressBar.makeGone()
                            loaderWebLayout.makeGone()
                        } else {
                            loaderWebLayout.makeVisible()
                            progressBar.makeVisible()
                            carLoader.makeGone()
                        }
                    }
                }
            } else {
                paymentLoader.makeGone()
                carLoader.makeGone()
                progressBar.makeGone()
                loaderWebLayout.makeGone()
                webViewHtmlLoader.makeGone()
            }
        }
    }
    /**
     * A new helper replaces any pending one. Its result arrives through onRequestPermissionsResult
     * or onActivityResult, which drop it once it reports the result handled.
     */
    private fun handlePermissionRequest(message: String,type:PermissionType,callBack: (Boolean) -> Unit) {
        val requestPermission:()->Unit = {
            permissionHelperUtil = PermissionHelperUtil()
            permissionHelperUtil?.also {
                this.permissionHelperUtil?.permissionHandler(this,type,false, PermissionResultCallback(callBack))
            }
        }
        requestPermission()
    }

    companion object{
        /**
         * CSS-only animated loader page shown in the HTML loader view for the community_loader
         * type. Its images are embedded as data URIs, so it needs no network.
         */
        private const val COMMUNITY_LOADER_HTML =
"<head><meta name=\"viewport\" content=\"width=device-width\"/> <style> .loader { height: 100vh; display: flex; flex-direction: column; align-items: center; justify-content: center; text-align: center; padding: 16px 24px; margin-top: 65px; } .cup { height: 56px; width: 65px; border: 6px solid #030303; position: absolute; transform: translate(-50%, -50%); top: 50%; left: 50%; border-radius: 20px 20px 60px 60px; background: url(\"data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIGlkPSJMYXllcl8xIiB3aWR0aD0iNzk1IiBoZWlnaHQ9IjIyMCIgZGF0YS1uYW1lPSJMYXllciAxIiB2aWV3Qm94PSIwIDAgNzk1IDIyMCI+PGRlZnM+PGxpbmVhckdyYWRpZW50IGlkPSJsaW5lYXItZ3JhZGllbnQiIHgxPSIzOTcuNSIgeDI9IjM5Ny41IiB5MT0iODYiIHkyPSIyMjAiIGdyYWRpZW50VW5pdHM9InVzZXJTcGFjZU9uVXNlIj48c3RvcCBvZmZzZXQ9IjAiIHN0b3AtY29sb3I9IiNmYWFiMmIiLz48c3RvcCBvZmZzZXQ9IjEiIHN0b3AtY29sb3I9IiNmYjhiMWIiLz48L2xpbmVhckdyYWRpZW50PjxzdHlsZT4uY2xzLTF7ZmlsbDp1cmwoI2xpbmVhci1ncmFkaWVudCl9PC9zdHlsZT48L2RlZnM+PHBhdGggZD0iTTc0NS43MyAxMDUuMzlhNzMuNTEgNzMuNTEgMCAwIDAtOTkuNDkgMCA3My41MiA3My41MiAwIDAgMS05OS41IDAgNzMuNTEgNzMuNTEgMCAwIDAtOTkuNDkgMGMtMjguNyAyNS44NS03MC44IDI1Ljg1LTk5LjUgMGE3My41MSA3My41MSAwIDAgMC05OS40OSAwIDczLjUyIDczLjUyIDAgMCAxLTk5LjUgMCA3My41MSA3My41MSAwIDAgMC05OS40OSAwQTc0LjE1IDc0LjE1IDAgMCAxLS40OCAxMjQuNzhWMjIwaDc5NnYtOTUuMjJhNzQuMTUgNzQuMTUgMCAwIDEtNDkuNzktMTkuMzlaIiBjbGFzcz0iY2xzLTEiLz48L3N2Zz4=\"), url(\"data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIGlkPSJMYXllcl8xIiB3aWR0aD0iNzk1IiBoZWlnaHQ9IjIyMCIgZGF0YS1uYW1lPSJMYXllciAxIiB2aWV3Qm94PSIwIDAgNzk1IDIyMCI+PGRlZnM+PHN0eWxlPi5jbHMtMXtmaWxsOiNmYmQzODN9PC9zdHlsZT48L2RlZnM+PHBhdGggZD0iTTY1MS43MyAxMDYuMzlhNzMuNTEgNzMuNTEgMCAwIDAtOTkuNDkgMCA3My41MiA3My41MiAwIDAgMS05OS41IDAgNzMuNTEgNzMuNTEgMCAwIDAtOTkuNDkgMGMtMjguNyAyNS44NS03MC44IDI1Ljg1LTk5LjUgMGE3My41MSA3My41MSAwIDAgMC05OS40OSAwIDczLjUyIDczLjUyIDAgMCAxLTk5LjUgMEE3NC4xIDc0LjEgMCAwIDAgNSA4N2E3NC4xIDc0LjEgMCAwIDAtNDkuNzQgMTkuMzkgNzQuMTUgNzQuMTUgMCAwIDEtNDkuNzUgMTkuMzlWMjIxaDc5NnYtOTUuMjJhNzQuMTUgNzQuMTUgMCAwIDEtNDkuNzgtMTkuMzlaTTE0NDcuOTMgMTA2LjM1YTczLjUxIDczLjUxIDAgMCAwLTk5LjQ5IDAgNzMuNTIgNzMuNTIgMCAwIDEtOTkuNSAwIDczLjUxIDczLjUxIDAgMCAwLTk5LjQ5IDBjLTI4LjcgMjUuODUtNzAuOCAyNS44NS05OS41IDBhNzMuNTEgNzMuNTEgMCAwIDAtOTkuNDkgMCA3My41MiA3My41MiAwIDAgMS05OS41IDAgNzMuNTEgNzMuNTEgMCAwIDAtOTkuNDkgMCA3NC4xNSA3NC4xNSAwIDAgMS00OS43NSAxOS4zOVYyMjFoNzk2di05NS4yNmE3NC4xNSA3NC4xNSAwIDAgMS00OS43OS0xOS4zOVoiIGNsYXNzPSJjbHMtMSIvPjwvc3ZnPg==\"); background-position: 0 0, 0 0; background-repeat: repeat-x; background-size: cover; animation: coffee 4s infinite linear; } .cup:before { content: \"\"; position: absolute; height: 12px; width: 14px; border: 6px solid #030303; border-left: none; right: -23px; top: 8px; border-radius: 0 30px 80px 0; } .cup:after { position: absolute; content: \"\"; height: 6px; width: 78px; background-color: #030303; left: -12px; bottom: -10px; border-radius: 10px; } .bubble { height: 8px; width: 8px; background-color: #fbbe08; border-radius: 50%; position: absolute; animation: bubbles forwards infinite; opacity: 0.6; } .bubble1 { left: 6px; bottom: 10px; animation-delay: 0.25s; animation-duration: 1.5s; } .bubble2 { left: 24px; bottom: 35px; animation-delay: 0.6s; animation-duration: 2s; } .bubble3 { left: 40px; bottom: 30px; animation-duration: 2s; } @keyframes coffee { 100% { background-position: -100% 0, -100% 0; } } @keyframes bubbles { 100% { transform: translateY(-100px); opacity: 0; } } </style> </head> <body> <div class=\"cup\"> <div class=\"bubble bubble1\"></div> <div class=\"bubble bubble2\"></div> <div class=\"bubble bubble3\"></div> </div> </body>\n\n"

        const val timeOutJsSingle = 10L
        /**
         * Shared by filePermission's request and the chooser launch. onActivityResult and
         * handleImagePickWeb match on this value.
         */
        private const val file_req_code = 1

        /** Back arrow of an app bar set by the appBar event. */
        @JvmStatic
        fun onAppBarClick(this_: WebViewActivity, view: View) {
            this_.handleAppBarEventBackCrossClick(
                this_.appBarEventConfigData?.backButtonAction,
                this_.appBarEventConfigData?.backButtonJs,
                this_.appBarEventConfigData?.backButtonBSConfig
            )
        }

        /** The floating back button: back to the URL it carries, else close the screen. */
        @JvmStatic
        fun onAnimationHeaderClick(this_: WebViewActivity, view: View) {
            // A missing tag, or one that is not a String, counts as empty and closes the screen.
            val backUrl = view.getTag(R.id.pwa_back_url) as? String ?: ""
            if (backUrl.isEmpty()) {
                this_.onBackPressedInternal()
            } else {
                this_.binding.webView.loadUrl(backUrl)
            }
        }

        /** Back arrow of a toolbar set by the page's header event. */
        @JvmStatic
        fun onInsetsClick(this_: WebViewActivity, view: View) {
            this_.handleBackCrossClick(this_.webBackData?.backBtn)
        }

        /** Back arrow of the plain (non-PWA) toolbar. */
        @JvmStatic
        fun onInsetsSecondaryClick(this_: WebViewActivity, view: View) {
            // Goes through the full onBackPressed chain, not the default back handling.
            this_.onBackPressed()
        }

        /** Close item of a toolbar set by the page's header event. */
        @JvmStatic
        fun onToolbarMenuItemClick(this_: WebViewActivity, item: MenuItem): Boolean {
            if (item.itemId == R.id.action_close) {
                this_.handleBackCrossClick(this_.webBackData?.crossBtn)
            }
            // Returns false whether or not the close item matched, so the click is never reported
            // as consumed.
            return false
        }

        /** Close item of an app bar set by the appBar event. */
        @JvmStatic
        fun onAppBarMenuItemClick(this_: WebViewActivity, item: MenuItem): Boolean {
            if (item.itemId == R.id.action_close) {
                this_.handleAppBarEventBackCrossClick(
                    this_.appBarEventConfigData?.crossButtonAction,
                    this_.appBarEventConfigData?.crossButtonJs,
                    this_.appBarEventConfigData?.crossButtonBSConfig
                )
            }
            return false
        }

        @JvmStatic
        fun onBackScriptResult(result: String?) {
            // Only logs the result. Nothing depends on it.
            Timber.v("back script result $result")
        }

        @JvmStatic
        fun onFileChooserScriptResult(result: String?) {
            Timber.v("file chooser script result $result")
        }

        @JvmStatic
        fun onBottomSheetJsEvaluated(result: String?) {
            Timber.v("bottom sheet script result $result")
        }

        @JvmStatic
        fun onMenuScriptResult(this_: WebViewActivity, result: String?) {
            Timber.v("menu script result $result")
        }

        @JvmStatic
        fun onPageFinishedResult(this_: WebViewActivity, result: String?) {
            Timber.v("page finished script result $result")
        }

        @JvmStatic
        fun onPageFinishedFollowUpResult(this_: WebViewActivity, result: String?) {
            Timber.v("page finished follow-up script result $result")
        }

        /** A script result handed on to the caller's callback. */
        @JvmStatic
        fun onThemeScriptResult(callback: ValueCallback<String>?, result: String?) {
            print(result)
            // Passes the raw script result on to the caller. A null callback just drops it.
            callback?.onReceiveValue(result)
        }

        @JvmStatic
        fun onActivityResultReceived(callback: (ActivityResult) -> Unit, result: ActivityResult) {
            // Passes the result through to the registered callback unchanged.
            callback(result)
        }

        /** Primary button of the back-navigation popup. */
        @JvmStatic
        fun onBackNavDialogClick(callBack: (Boolean) -> Unit, dialog: DialogInterface, which: Int) {
            // The which argument is ignored, so this handler always reports true.
            callBack(true)
        }

        /** Secondary button of the back-navigation popup. */
        @JvmStatic
        fun onPermissionDialogClick(callBack: (Boolean) -> Unit, dialog: DialogInterface, which: Int) {
            // Always reports false, which handleBackCrossClick turns into the popup's secondary
            // button action.
            callBack(false)
        }
    }

}
