/*
 * Shows a web page inside a bottom sheet: the fragment builds a URL from its arguments plus app,
 * device, user, location and token values, then loads it into a scroll-tracked WebView with
 * JavaScript, storage and a "JSBridge" interface. The host of that first URL is kept, and each
 * page start records the host now shown; bridge calls act only while those two match, and
 * permission requests are granted only for the first host. Through the bridge, a page can get
 * header values made by SecurityUtil from an auth token and path, either as returned JSON or
 * injected into a script. Sheet dragging follows the web scroll position, and when the keyboard
 * opens the scroll view jumps to its bottom.
 */
package com.pelrarel.ui.commonBottomSheet

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrarel.base.R
import com.pelrarel.base.databinding.WebViewBsBinding
import com.pelrarel.base.extension.appLaunchCount
import com.pelrarel.base.extension.getCityFromSharedPref
import com.pelrarel.base.extension.getPinCodeFromSharedPref
import com.pelrarel.base.extension.getStateFromSharedPref
import com.pelrarel.base.extension.getUserFirstName
import com.pelrarel.base.extension.getUserLastName
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.helper.KeyboardUtil
import com.pelrarel.base.helper.WebChromeClientCustom
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.network.util.getScreenHeight
import com.pelrarel.base.network.util.getVersionCode
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.SecurityUtil
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.models.UserCurrentLatLng
import com.pelrarel.ui.ObservableWebView
import com.pelrarel.ui.customRunOnUiThread

import kotlinx.coroutines.delay

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class WebViewBS : BottomSheetDialogFragment() {
    internal lateinit var binding: WebViewBsBinding
    /**
     * Last vertical scroll offset reported by the WebView listener; the drag handler in
     * onCreateDialog reads it to tell whether the page is scrolled away from its top.
     */
    private var mCurrentWebViewScrollY = 0
    /**
     * Both hosts are volatile because the main thread writes them while JavascriptInterface
     * methods read them on the WebView's own background thread.
     */
    @Volatile private var trustedHost: String? = null
    @Volatile private var currentPageHost: String? = null

    /**
     * False when either host is null, so a page start with no URL turns the bridge off until a
     * page with a matching host starts.
     */
    private fun isTrustedPage(): Boolean = trustedHost != null && trustedHost == currentPageHost

    companion object {
        const val BASE_URL = "BASE_URL"
        const val POSITION = "POSITION"
        const val CONTENT_ID = "CONTENT_ID"

        @JvmStatic
        fun newInstance(contentId: String, position: Int, baseUrl: String): WebViewBS {
            val bs = WebViewBS()
            val args = Bundle()
            args.putString(CONTENT_ID, contentId)
            args.putInt(POSITION, position)
            args.putString(BASE_URL, baseUrl)
            bs.arguments = args
            return bs
        }

        @JvmStatic
        fun onDialogShow(sheet: WebViewBS, di: android.content.DialogInterface) {
            val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(
                com.appsflyer.R.id.design_bottom_sheet
            )
            bottomSheet?.let { it.background = ContextCompat.getDrawable(sheet.requireContext(), R.drawable.bg_rect_solid_white_top_round_32) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleBottomSheet)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(com.welvavik.parkwheels.activities.bottomSheet.BottomSheetShowListener(this, 5))
        // Peek height and, in onViewCreated, the WebView height both use screen height minus 400,
        // so the peeking sheet shows the full WebView.
        dialog.behavior.setPeekHeight(requireContext().getScreenHeight() - 400)
        dialog.behavior.setHideable(true)
        dialog.behavior.let { behaviorCallbacks ->
            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            // A drag while the page is scrolled down (offset above 0) sets a fixed
                            // state on the behavior, so the gesture is not taken as a sheet move;
                            // at offset 0 the sheet drags normally.
                            if (mCurrentWebViewScrollY > 0) {
                                dialog.behavior.setState(3)
                            }
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            // Hiding by swipe is allowed by setHideable(true), and this turns the
                            // hidden state into a real dismissal of the fragment.
                            dismiss()
                        }
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
            // Register the callback only once (addBottomSheetCallback skips one already added)
            behaviorCallbacks.addBottomSheetCallback(callback)
        }
        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebViewBsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // requireActivity throws once the fragment is detached, so the keyboard listener is
        // switched off only while the sheet is still attached and showing.
        if (isVisible && isAdded) {
            KeyboardUtil(requireActivity(), null, null).disable()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseUrl = "${arguments?.getString(BASE_URL)}"
        val idxPosition = arguments?.getInt(POSITION)
        val contentUUID = arguments?.getString(CONTENT_ID)
        val webUrl =
            "$baseUrl?content_uuid=${contentUUID}&idxPosition=${idxPosition}"

        Timber.e("Web BS url = $webUrl")

        binding.webViewBs.layoutParams.height = requireContext().getScreenHeight() - 400
        binding.webViewBs.requestLayout()
        binding.webViewBs.onScrollChangedCallback = (object : ObservableWebView.OnScrollChangeListener {
            override fun onScrollChanged(currentHorizontalScroll: Int, currentVerticalScroll: Int, oldHorizontalScroll: Int, oldcurrentVerticalScroll: Int) {
                mCurrentWebViewScrollY = currentVerticalScroll
            }
        })

        val finalUrl = getFinalUrl(webUrl)
        // The host is captured before the load and copied to currentPageHost, so bridge calls that
        // arrive before onPageStarted already pass the host check.
        trustedHost = Uri.parse(finalUrl).host
        currentPageHost = trustedHost
        // Settings, clients and the bridge must be set before loadUrl, or the first page would
        // load without them.
        setWebView(finalUrl)
        binding.webViewBs.loadUrl(finalUrl)


        // Waits 500 ms after creation before registering the keyboard listener, then stays
        // registered until onDismiss disables a new KeyboardUtil.
        lifecycleScope.launchWhenCreated {
            delay(500)
            KeyboardUtil(requireActivity(), null, object : KeyboardUtil.KeyboardOpenCallback {
                override fun keyboardClose() {
                    Timber.e("keyboardClose")
                }
                override fun keyboardOpen() {
                    Timber.e("keyboardOpen")
                    if (isVisible && isAdded) {
                        // Posting waits for the layout change caused by the keyboard to finish
                        // before scrolling the sheet's scroll view to its bottom.
                        binding.scrollView.post { `WebViewBS$onViewCreated$3$1`.onPosted(this@WebViewBS) }
                    }
                }
            }).enable()
        }
    }

    /**
     * Returning false from shouldOverrideUrlLoading keeps every link inside this WebView, and
     * onPageStarted records the host each new page comes from.
     */
    inner class Callback : WebViewClient() {
        private val blankUrl = "about:blank"
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            Timber.e("onPageFinished")
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Timber.e("onPageStarted")
            // Updated on every navigation, so a link to another host makes isTrustedPage false,
            // and the bridge stops acting until a page from the first host starts again.
            currentPageHost = url?.let { Uri.parse(it).host }
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        }

    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setWebView(url: String?) {
        binding.webViewBs.settings.javaScriptEnabled = true
        binding.webViewBs.settings.allowFileAccess = true
        binding.webViewBs.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webViewBs.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        binding.webViewBs.settings.apply {
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            javaScriptCanOpenWindowsAutomatically = true

            // Pinch zoom without on-screen buttons is turned on for any non-empty URL that does
            // not contain "spotly.example".
            if (!url.isNullOrEmpty() && !url.contains("spotly.example")) {
                builtInZoomControls = true
                displayZoomControls = false
            }
        }

        // Remote debugging of web contents follows the app's debuggable flag, so only debuggable
        // builds expose it.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        binding.webViewBs.webViewClient = Callback()
        binding.webViewBs.webChromeClient = object : WebChromeClientCustom(requireActivity()) {
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Timber.e("Progress = $newProgress")
                super.onProgressChanged(view, newProgress)
                // Progress is reported many times; from the first value above 50 the spinner is
                // hidden and the content shown, and later calls repeat this with no further
                // change.
                if (newProgress > 50) {
                    binding.progressBarPayment.makeGone()
                    binding.scrollView.makeVisible()
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onPermissionRequest(request: PermissionRequest?) {
                super.onPermissionRequest(request)
                // Only the host of the first loaded URL gets the requested resources; any other
                // origin, or a request with no host, is denied.
                if (request?.origin?.host != null && request.origin.host == trustedHost) {
                    request.grant(request.resources)
                } else {
                    request?.deny()
                }
            }
        }

        // Pages reach WebViewJS under the name "JSBridge"; its methods run on a WebView background
        // thread, not on the main thread.
        binding.webViewBs.addJavascriptInterface(WebViewJS(this@WebViewBS), "JSBridge")
    }

    // Reads a preference as T; unsupported types fail, an Int stored as Long is read as Long
    private inline fun <reified T : Any> SharedPreferences.readValue(key: String, defaultValue: T?): T? {
        return when (T::class) {
            // Each branch passes the caller's default if it has the right type, or else a fixed
            // fallback: -1 for Int, Float and Long, and false for Boolean.
            String::class -> getString(key, defaultValue as? String) as T?
            Int::class -> try {
                getInt(key, defaultValue as? Int ?: -1) as T?
            } catch (e: Exception) {
                e.printStackTrace()
                // getInt throws when the stored value is a Long, so the value is read again as a
                // Long and truncated to Int.
                getLong(key, -1L).toInt() as? T
            }
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T?
            Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T?
            Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    private fun getFinalUrl(url: String?): String {
        var mutableUrl = url
        val sharedPrefs = requireContext().getSharedPreferenceInstance()
        // Defaults to 1, so the first visit to the content page stores 0 but still sends
        // content_show_coachmark=1 from this local copy; later visits read 0.
        var contentCoachMark = sharedPrefs.readValue<Int>("show_content_coachmarks", 1)
        Timber.i("Coach mark value $contentCoachMark")
        if (url?.contains("https://spotly.example/content?", true) == true && contentCoachMark != null  && contentCoachMark == 1) {
            sharedPrefs.setValue("show_content_coachmarks", 0)
            Timber.i("Coach mark inside if")
        }
        val appVersion = requireContext().getVersionName()
        val notificationEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val appLaunchCount = requireContext().appLaunchCount()
        val osVersion = android.os.Build.VERSION.RELEASE
        val deviceId = getDeviceId(requireContext())
        val firstName = requireContext().getUserFirstName()
        val lastName = requireContext().getUserLastName()
        val versionCode = requireContext().getVersionCode()
        val mobileNo = requireContext().getUserMobileNo()
        val authToken = sharedPrefs.readValue<String>("auth_token", "")
        val refreshToken = sharedPrefs.readValue<String>("refresh_token", "")

        // The stored location is parsed on each call, and a missing value puts the text "null"
        // into lat and long.
        var userLatitude = getCurrentUserLatLng()?.userLat
        var userLongitude = getCurrentUserLatLng()?.userLng
        var pinCode = requireContext().getPinCodeFromSharedPref() ?: ""
        var city = requireContext().getCityFromSharedPref() ?: ""
        var state = requireContext().getStateFromSharedPref() ?: ""
        var segmentId = ""

        val segmentIdPref = sharedPrefs.getString("SegmentAnomId", "")
        if (segmentIdPref != null) {
            segmentId = segmentIdPref
        }

        if (!mutableUrl.isNullOrEmpty() && !mutableUrl.contains("auth_token")) {
            val paramLength = mutableUrl.split("?").size
            val param = if (paramLength > 1) "&" else "?"
            mutableUrl += "${param}auth_token=${Uri.encode("$authToken")}&refresh_token=${Uri.encode("$refreshToken")}"
        }
        // Every further parameter starts with "&", relying on the query begun by the arguments or
        // by the token step above.
        mutableUrl += "&app_version=${Uri.encode("$appVersion")}&notifications_enabled=${notificationEnabled}&app_launch_count=${appLaunchCount}&os_version=${Uri.encode(osVersion)}&device_id=${Uri.encode("$deviceId")}&first_name=${Uri.encode("$firstName")}&last_name=${Uri.encode("$lastName")}&version_code=${versionCode}&mobile_number=${Uri.encode("$mobileNo")}" +
            "&content_show_coachmark=${contentCoachMark}" +
                "&lat=$userLatitude&long=$userLongitude&source=androidSpotly&pincode=${Uri.encode(pinCode)}&state=${Uri.encode(state)}&city=${Uri.encode(city)}"
        if (segmentId.isNotBlank()) {
            mutableUrl += "&segment_id=${Uri.encode(segmentId)}"
        }
        // Encoded values turn spaces into %20, so only spaces in unencoded parts such as the base
        // URL become underscores; "a b" becomes "a_b".
        mutableUrl = mutableUrl.replace(" ", "_", false)
        // Only the base is logged; the query carries tokens and personal data
        Timber.e("final webbs url = ${mutableUrl.substringBefore("?")}")
        return mutableUrl
    }

    private fun getCurrentUserLatLng(): UserCurrentLatLng? {
        // Returns null for a missing or empty value; otherwise the JSON string is parsed into
        // UserCurrentLatLng.
        val latLong = requireContext().getSharedPreferenceInstance().readValue<String>("user_current_lat_lng_key", "")
        if (!latLong.isNullOrEmpty()) {
            return latLong.fromJson(UserCurrentLatLng::class.java)
        }
        return null
    }

    /**
     * Holds the fragment so bridge calls can check the page host and reach its context and
     * WebView.
     */
    class WebViewJS(val webViewBS: WebViewBS) {
        @JavascriptInterface
        fun fireJavaScriptEvent(eventType: String, title: String?, content: String?) {
            Timber.e("WebViewActivity>>>>> $eventType $title")
            if (!webViewBS.isTrustedPage()) return
            // Only the "getSecureKey" event, matched without regard to case, does anything; the
            // content string is passed on as JSON text.
            if (eventType.equals("getSecureKey", true)) {
                webViewBS.handleGetHeaderSecurityKey(content)
            }

        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getSecretHeader(auth: String?, path: String?): String {
            // A page whose host differs from the first one gets "{}" instead of header values.
            if (!webViewBS.isTrustedPage()) return JSONObject().toString()
            val authToken =
                auth ?: webViewBS.requireContext().getSharedPreferenceInstance().getString("auth_token", "")
                ?: ""

            // first is written as "new-device-id" and second as "epoch", together with the token
            // that was used, so the page can send them as request headers.
            val encryptedKey = SecurityUtil(webViewBS.requireContext()).getMySecureKey(authToken, path)

            val json = JSONObject()
            json.put("new-device-id", encryptedKey.first)
            json.put("epoch", encryptedKey.second)
            json.put("Authorization", authToken)
            return json.toString()
        }
    }

    private fun handleGetHeaderSecurityKey(data: String?) {
        try {
            // A null data string leaves json null, so the token comes from preferences and no
            // script runs; malformed JSON throws and is caught below.
            val json: JSONObject? = data?.let { JSONObject(it) }

            val authToken =
                json?.takeIf { it.has("Authorization") }?.getString("Authorization") ?: requireContext()
                    .getSharedPreferenceInstance().getString("auth_token", "") ?: ""

            // optString gives "" when "path" is absent, so the key is still computed.
            val path = json?.optString("path")
            val secureKey = SecurityUtil(requireContext()).getMySecureKey(authToken, path)

            // getString throws if "callback_script" is missing, and the catch below ends the call;
            // otherwise the three placeholders are filled with the key, the token and the epoch
            // value.
            json?.getString("callback_script")?.replace("{{hashValue}}",
                secureKey.first,
                false)?.replace("{{Authorization}}",
                authToken,
                false)?.replace("{{epochTime}}",
                secureKey.second.toString(),
                false)?.let { callBackScript ->
                customRunOnUiThread {
                    // evaluateJavascript has to run on the WebView's thread, while this method is
                    // reached from the bridge thread, so the call is queued on the UI thread.
                    binding.webViewBs.evaluateJavascript(callBackScript) { }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

// The scrollView.post{} body of WebViewBS.onViewCreated (keyboard open), also run from the queued-operation dispatcher.
class `WebViewBS$onViewCreated$3$1` {
    companion object {
        @JvmStatic
        fun onPosted(sheet: WebViewBS) {
            // Scrolls the sheet's scroll view to its bottom edge, so the lower part of the content
            // stays visible above the open keyboard.
            sheet.binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }
}
