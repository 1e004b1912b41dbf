/*
 * Builds the Android intents the app uses to open its QR scanner, web view and fastag activation
 * screens and its share sheets, and defines the extra keys those intents carry. Screen intents
 * come from the IntentHelper implementation reached through BaseApplication.baseApplication(), and
 * this object then attaches extras to them. Share intents are built here directly and wrapped in a
 * system chooser. The constants are shared by senders and receivers, so both sides must use the
 * same key for a value to arrive.
 */
package com.pelrarel.base.helper

import android.content.Intent
import android.net.Uri
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.models.NavigationData
import com.pelrarel.models.QrCodeData
import com.pelrarel.models.YoutubeSort
import timber.log.Timber

object ActionHelper {
    /**
     * This is a plain val, unlike the const keys below, so Kotlin reads it through a getter
     * instead of inlining it at call sites.
     */
    val BAR_CODE_SCAN = "BAR_CODE_SCAN"

    /**
     * Copies seven optional entries from screenData into a QrCodeData. A null model or a missing
     * key leaves that field null. A present value that is not a String makes its cast throw
     * ClassCastException.
     */
    fun getQrCodeScannerIntent(navigationDataModel: NavigationData?): Intent {
        val qrCodeScannerIntent = BaseApplication.baseApplication().intentHelper.qrCodeScannerIntent
        val qrCodeData = QrCodeData(
            type = (navigationDataModel?.screenData?.get("type") as String?),
            variant = navigationDataModel?.screenData?.get("variant") as String?,
            bsTitle = navigationDataModel?.screenData?.get("bsTitle") as String?,
            bsHint = navigationDataModel?.screenData?.get("bsHint") as String?,
            bsCTALabel = navigationDataModel?.screenData?.get("bsCTALabel") as String?,
            bsInputType = navigationDataModel?.screenData?.get("bsInputType") as String?,
            manualButtonText = navigationDataModel?.screenData?.get("manualButtonText") as String?
        )
        // The scanner screen reads this object back under the same QR_CALLBACK_DATA key.
        qrCodeScannerIntent.putExtra(QR_CALLBACK_DATA, qrCodeData)
        return qrCodeScannerIntent
    }

    /**
     * Builds a fresh implicit intent on every access. setPackage limits resolution to this app's
     * own package. This property does not go through IntentHelper.qrScannerIntent.
     */
    val qrScannerIntent: Intent
        get() {
            val intent = Intent("action.qrscanner.new.open")
            intent.setPackage(BaseApplication.baseApplication().packageName)
            return intent
        }

    fun getShareIntent(content: String, title: String = "Share", bmpUri: Uri? = null): Intent {
        val share = Intent()
        // When no Uri is given, this logs the text "null", because Kotlin's toString on a null
        // receiver returns that string.
        Timber.d(bmpUri.toString())
        share.action = Intent.ACTION_SEND
        share.type = if (bmpUri == null) "text/plain" else "image/*"
        share.putExtra(Intent.EXTRA_TITLE, title)
        if (bmpUri != null) {
            share.putExtra(Intent.EXTRA_STREAM, bmpUri)
        }
        share.putExtra(Intent.EXTRA_TEXT, content)
        share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return Intent.createChooser(share, title)
    }

    /**
     * Builds the same payload as getShareIntent but can narrow the chooser to given packages.
     * Example: for [A, B, C] where only A and C are installed, the chooser's main target is A's
     * copy and C's copy goes into EXTRA_INITIAL_INTENTS. A null list, an empty list or no
     * installed packages all fall back to a plain chooser over every app that handles the payload.
     */
    fun getShareIntentByPlatform(
        content: String,
        title: String = "Share",
        bmpUri: Uri? = null,
        platformPackages: List<String>? = null
    ): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = if (bmpUri == null) "text/plain" else "image/*"
        intent.putExtra(Intent.EXTRA_TITLE, title)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        if (bmpUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        }
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val finalIntent = if (!platformPackages.isNullOrEmpty()) {
            // Keep only the platforms that are installed on the device
            val customIntents = platformPackages.mapNotNull {
                // getLaunchIntentForPackage returns null when the package is missing or has no
                // launcher entry, so it serves as the installed check here.
                val launchIntent = AppProvider.getInstance().app.packageManager.getLaunchIntentForPackage(it)
                // The Intent copy constructor gives each package its own intent. Calling
                // setPackage on the shared one would overwrite the package for every entry.
                if (launchIntent != null) Intent(intent).apply { setPackage(it) } else null
            }

            if (customIntents.isNotEmpty()) {
                Intent.createChooser(customIntents.first(), title).apply {
                    // The first entry is already the chooser's main target, so it is dropped here.
                    // With a single installed package this array is empty.
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, customIntents.drop(1).toTypedArray())
                }
            } else {
                Intent.createChooser(intent, title)
            }
        } else {
            Intent.createChooser(intent, title)
        }
        return finalIntent
    }

    /**
     * These are extra and argument keys. Their string values, not the constant names, are what
     * receivers match on.
     */
    const val ID = "id"
    const val NAME = "name"
    const val BANK_ID = "bank_id"
    const val PROJECT_UNIQUE_ID = "project_unique_id"
    const val ORDER_ID = "order_id"
    const val RATING_URL = "rating_url"
    const val REMOVE_BACK_BUTTON = "remove_back_button"
    const val REMOVE_MANUAL_TAG = "remove_manual_tag"
    const val DIGI_LOCKER_CALLBACK_URL = "digi_locker_callback_url"
    const val SIMPL_CALLBACK_URL = "simpl_callback_url"
    const val IS_MANNUAL = "is_mannual"
    const val AMOUNT = "amount"
    const val CACHE_CONFIG = "cache_config"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val TAG_ID_KEY = "tag_id_key"
    const val VEHICLE_ID_KEY = "vehicle_id_key"
    const val NOTIFICATION_EVENT_NAME = "event_name"
    const val FORMATED_ADDRESS = "formatted_address"
    const val QR_SCANNER_DATA = "qr_scanner_data"
    const val QR_CALLBACK_DATA = "QR_CALLBACK_DATA"
    const val QR_CODE_SCANNER_SCREEN_ID = 112
    const val ERROR = 119
    const val MANUAL = 120
    const val TIMEOUT = 118
    const val NORMAL_WEBVIEW_NOT_PWA = "normal_webview_not_pwa"
    const val WEB_VIEW_TITLE = "web_view_title"
    const val WEB_VIEW_URL = "web_view_url"
    const val WEB_HTML_TEXT = "web_html_text"
    const val S_URL = "S_URL"
    const val F_URL = "F_URL"
    const val POST_DATA = "POST_DATA"
    const val CUSTOM_NOTIFICATION_TYPE = "custom_notification_type"
    const val RECENT_FASTAG_RECHARGE = "recent_fastag_recharge"
    const val NOTIFICATION_VEHICLE_REMINDER_DATA = "notification_vehicle_reminder"

    /**
     * Returns the helper's intent unchanged, with no extras added.
     */
    fun openActivateFastagActivity(): Intent {
        return BaseApplication.baseApplication().intentHelper.scanFastag
    }

    /**
     * Starts from the helper's web view intent and layers extras onto it. Most extras are put
     * unconditionally, so a receiver sees a key holding null or a default value. The two callback
     * URLs are added only when non-empty, and navigationData only when non-null. omsId travels
     * under the generic ID key and defaults to -1.
     */
    fun openWebView(
        url: String,
        title: String,
        notForPWA: Boolean,
        showToolBar: Boolean = false,
        showCarLoader: Boolean = false,
        showPaymentLoader: Boolean = false,
        showChallanShimmer: Boolean = false,
        digilockerCallbackUrl: String? = null,
        amount: String? = null,
        orderId: String? = null,
        loaderTitle: String?="We are processing your transaction...",
        omsId: Int? = -1,
        simplCallbackUrl: String? = null,
        postData: String? = null,
        navigationData:NavigationData? = null,
        sUrl: String? = null,
        fUrl: String? = null,
    ): Intent {
        // navigationData reaches the helper here and is also attached as an extra further down.
        val intent = BaseApplication.baseApplication().intentHelper.getWebView(navigationData)
        intent.putExtra(WEB_VIEW_URL, url)
        intent.putExtra(WEB_VIEW_TITLE, title)
        intent.putExtra(NORMAL_WEBVIEW_NOT_PWA, notForPWA)
        intent.putExtra(SHOW_TOOLBAR, showToolBar)
        intent.putExtra(ActionHelper.SHOW_CAR_LOADER, showCarLoader)
        intent.putExtra(SHOW_PAYMENT_LOADER, showPaymentLoader)
        intent.putExtra(SHOW_CHALLAN_SHIMMER, showChallanShimmer)
        intent.putExtra(ActionHelper.AMOUNT, amount)
        intent.putExtra(ActionHelper.ORDER_ID, orderId)
        intent.putExtra(ActionHelper.ID, omsId)
        intent.putExtra(LOADER_TITLE, loaderTitle)
        intent.putExtra(S_URL, sUrl)
        intent.putExtra(F_URL, fUrl)
        intent.putExtra(POST_DATA, postData)
        if (navigationData != null) {
            intent.putExtra(NAVIGATION_DATA, navigationData)
        }

        if (!digilockerCallbackUrl.isNullOrEmpty()) {
            intent.putExtra(ActionHelper.DIGI_LOCKER_CALLBACK_URL, digilockerCallbackUrl)
        }
        if (!simplCallbackUrl.isNullOrEmpty()) {
            intent.putExtra(ActionHelper.SIMPL_CALLBACK_URL, simplCallbackUrl)
        }
        // When an activity is current, the intent is limited to that activity's package. With no
        // current activity, or after any Throwable, the intent is returned without a package.
        try {
            BaseApplication.baseApplication().currentActivity?.let {
                intent.setPackage(it.packageName)
            }
        }catch (e:Throwable){
            // Restricting the package is optional; failures are ignored
        }
        return intent
    }

    const val REMOTE_CONFIG = "REMOTE_CONFIG"
    const val SHOW_TOOLBAR = "show_toolbar"
    const val SHOW_CAR_LOADER = "show_car_loader"
    const val SHOW_PAYMENT_LOADER = "show_payment_loader"
    const val SHOW_CHALLAN_SHIMMER = "show_challan_shimmer"

    const val FROM_PWA_FEATURE_DATA = "FROM_PWA_FEATURE_DATA"
    const val IS_FROM_NATIVE = "is_from_native"
    const val NATIVE_FLUTTER_CHOOSER = "native_flutter_chooser_v2"


    const val NAVIGATION_DATA = "NAVIGATION_DATA"
    const val IS_FROM_NOTIFICATION = "is_from_notification"
    const val PERIODIC_WORKER_APP_LIVE = "PERIODIC_WORKER_APP_LIVE"

    const val BUTTON_CONFIG = "buttonBSConfig"
    const val SCREEN_ID = "screen_id"
    const val RAZORPAY_DATA_FOR_PWA_BUNDLE = "RAZORPAY_DATA_FOR_PWA_BUNDLE"
    const val RAZORPAY_DATA_FOR_PWA_JSON = "RAZORPAY_DATA_FOR_PWA_JSON"
    const val position = "position"
    const val SELECTED_FASTAG_OPERATOR = "selected_fastag_operator"
    const val VEHICLE_ID = "vehicle_id"
    const val VEHILCE_NO = "vehicle_no"
    const val BRAND_CATEGORY = "brand_category"
    const val BRAND_SLUG = "brand_slug"
    const val VEHICLE_OPTION_SELECTED = "VEHICLE_OPTION_SELECTED"
    const val LOADER_TITLE = "loader_title"
    const val UNIQUE_ID = "unique_id"

    /**
     * This is the contract the application provides through BaseApplication's intentHelper. Its
     * intents are the bases that the functions above decorate, so an implementation controls which
     * screen each one opens.
     */
    interface IntentHelper {
        val qrCodeScannerIntent: Intent

        val qrScannerIntent: Intent

        val scanFastag: Intent

        val videoTrimActivity: Intent

        /**
         * navigationData may be null, as openWebView passes its own default straight through.
         */
        fun getWebView(navigationData: NavigationData?): Intent

        fun getYouTubeShortIntent(youtubeSort: YoutubeSort): Intent
    }
}
