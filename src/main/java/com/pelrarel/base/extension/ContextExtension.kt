/*
 * Collects Kotlin extension and top-level helpers that screens call with a Context or Activity.
 * Most of them read or write keys in the preference store returned by getSharedPreferenceInstance;
 * the others query device state, build analytics events or change window flags. Several getters
 * cache a device value on their first call and return the stored copy after that, so once a key is
 * written the stored value wins over the live one. Session teardown runs through
 * clearSharedPrefData, which clears the keys that the user getters read. Analytics calls go
 * through AnalyticsEventFactory.getInstance(this), and profile fields also go through a MoEHelper
 * obtained by a repeated lock-guarded lookup.
 */
package com.pelrarel.base.extension

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.PixelCopy
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.internal.SdkInstanceManager
import com.pelrarel.base.R
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.getValue
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.helper.remove
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.CITY_REGEX
import com.pelrarel.base.util.DateUtil
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.models.UserCurrentLatLng
import com.pelrarel.models.UserDetailsDM
import com.pelrarel.models.UserOtpResponse
import com.pelrarel.ui.GarvaLinToast

import timber.log.Timber

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Enumeration
import java.util.HashMap
import java.util.HashSet

import kotlin.math.roundToInt

/**
 * Shows message as a long platform toast through showAndroidToast. The Int overload below takes a
 * different route, through showGarvaLinToast.
 */
fun Context.showToast(
    message: String,
    error: Boolean = true,
    apiPath: String? = "",
    errorCode: Int? = -1,
    userId: Int = -1,
    date: String = ""
) {
    this.showAndroidToast(message, Toast.LENGTH_LONG)

}

/**
 * Resolves the string resource and shows it as a GarvaLinToast with its default long duration and
 * error set to false.
 */
fun Context.showToast(
    message: Int
) =
    showGarvaLinToast(getString(message))

/**
 * Reads the counter directly with getInt, so a missing key gives 0.
 */
fun Context.appLaunchCount(): Int
        = getSharedPreferenceInstance(this).getInt("app_launch_count", 0)

/**
 * Reports animations as off when either the animator duration scale or the transition scale is 0.
 * An unset global falls back to 1, so a device with neither setting counts as enabled. Example:
 * duration 0.5 with transition 1.0 gives true, and duration 1.0 with transition 0 gives false.
 */
fun Context.areSystemAnimationsEnabled(): Boolean {
    val duration: Float = Settings.Global.getFloat(this.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    val transition: Float = Settings.Global.getFloat(this.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1f)
    Timber.e("Animation duration = $duration and transition = $transition")
    return duration != 0f && transition != 0f
}

/**
 * Gives an empty string rather than null when no token is stored.
 */
fun Context.authToken() : String = getSharedPreferenceInstance(this).getValue("auth_token","") ?: ""

/**
 * Upper-cases the first letter at the start and the first letter after any whitespace, and leaves
 * every other character as it is. The flag stays set across non-letters, so "abc  1x y" becomes
 * "Abc  1X Y": the digit does not clear the flag, and x is capitalised. Null or empty input gives
 * an empty string.
 */
private fun capitalize(str: String?): String {
    return if (str == null || str.isEmpty()) {
        ""
    } else {
        val arr = str.toCharArray()
        var capitalizeNext = true

        val phrase = StringBuilder()
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase.append(c)
        }

        phrase.toString()
    }
}

/**
 * Ends the local session in this order. It nulls the token, profile and home-page cache keys
 * through setValue, removes the tag and company-list cache entries, deletes the hive files under
 * the stored path, and finally calls u() on a MoEHelper. The hive_db_path key is neither nulled
 * nor removed, so it can still be read when deleteHiveDb runs.
 */
fun Context.clearSharedPrefData() {
    getSharedPreferenceInstance(this).apply {
        setValue("auth_token",null)
        setValue("refresh_token",null)
        setValue("user_data",null)
        setValue("user_enter",null)
        setValue("rating_bar_value",null)
        setValue("user_mobile_no",null)
        setValue("user_email_id",null)
        setValue("USER_ID",null)
        setValue("feedback_done",null)
        setValue("HOME_PAGE_CACHE_TIME",null)
        setValue("HOME_PAGE_API_HIT_TIME",null)
        setValue("HOME_PAGE_CACHE_DISTANCE",null)
        setValue("HOME_PAGE_API_HIT_LAT",null)
        setValue("HOME_PAGE_API_HIT_LONG",null)
        setValue("HOME_PAGE_API_RESPONSE",null)
        setValue("ELIGIBILITY_CACHE_DATA",null)
        setValue("NON_BOOKABLE_SITE_LIST",null)
        setValue("ISFINGERPRINT_DATA_SENT",null)
        setValue("fp_visitor_id",null)
        setValue("fp_request_id",null)

        remove("user_tag_data_key")
        remove("user_tag_data_timestamp_key")
        remove("user_tag_data_version_key")
        remove("user_company_list_data_key")
        remove("user_company_list_data_timestamp_key")
        remove("user_company_list_data_version_key")
        remove("vehicle_id")
        remove("IS_FINGERPRINT_DATA_WIFI_SENT")

        //hive db
        val hiveDbPath = getString("hive_db_path", null)
        deleteHiveDb(hiveDbPath)
    }

    // Reuses MoEHelper.b when it is set. Otherwise it creates a MoEHelper under a class-level lock
    // and writes it back to MoEHelper.b. The check is repeated inside the lock so that threads
    // racing here end up storing one instance. The same block recurs throughout this file.
    val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
        val helper = MoEHelper.b ?: MoEHelper(this)
        MoEHelper.b = helper
        helper
    }
    moEHelper.u()
}

/**
 * Plain-function form that takes the Context as an argument. It clears only part of what
 * clearSharedPrefData clears: NON_BOOKABLE_SITE_LIST, the fingerprint keys and
 * IS_FINGERPRINT_DATA_WIFI_SENT are left in place, and no hive files are deleted.
 */
fun clearSharedPrefDataJava(context: Context) {
    getSharedPreferenceInstance(context).apply {
        setValue("auth_token",null)
        setValue("refresh_token",null)
        setValue("user_data",null)
        setValue("user_enter",null)
        setValue("rating_bar_value",null)
        setValue("user_mobile_no",null)
        setValue("user_email_id",null)
        setValue("USER_ID",null)
        setValue("feedback_done",null)
        setValue("HOME_PAGE_CACHE_TIME",null)
        setValue("HOME_PAGE_API_HIT_TIME",null)
        setValue("HOME_PAGE_CACHE_DISTANCE",null)
        setValue("HOME_PAGE_API_HIT_LAT",null)
        setValue("HOME_PAGE_API_HIT_LONG",null)
        setValue("HOME_PAGE_API_RESPONSE",null)
        setValue("ELIGIBILITY_CACHE_DATA",null)

        remove("user_tag_data_key")
        remove("user_tag_data_timestamp_key")
        remove("user_tag_data_version_key")
        remove("user_company_list_data_key")
        remove("user_company_list_data_timestamp_key")
        remove("user_company_list_data_version_key")
        remove("vehicle_id")
    }
    val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
        val helper = MoEHelper.b ?: MoEHelper(context)
        MoEHelper.b = helper
        helper
    }
    moEHelper.u()
}

/**
 * Removes only the tag and company-list cache entries, with their timestamp and version keys, and
 * leaves the session intact. A null receiver does nothing.
 */
fun Context?.clearUserTagInfraCahce() {
    this?.let {
        getSharedPreferenceInstance(it).apply {
            remove("user_tag_data_key")
            remove("user_tag_data_timestamp_key")
            remove("user_tag_data_version_key")
            remove("user_company_list_data_key")
            remove("user_company_list_data_timestamp_key")
            remove("user_company_list_data_version_key")
        }
    }

}

/**
 * Maps exported to the matching ContextCompat receiver flag. No broadcast permission is required,
 * and the null scheduler means onReceive runs on the main thread. Returns the current sticky
 * Intent that matches filter, or null.
 */
fun Context.compatibleRegisterReceiver(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    exported: Boolean = false
): Intent? {
    val flag = if (exported){
        ContextCompat.RECEIVER_EXPORTED
    }else{
        ContextCompat.RECEIVER_NOT_EXPORTED
    }

    return ContextCompat.registerReceiver(this, receiver, filter, null, null, flag)

}

/**
 * Decodes the image at path at a reduced size, then passes it through rotateImageIfRequired and
 * getResizedBitmap(size). It writes the result into the cache directory and returns the new path,
 * or returns null when path is null. An IOException from the save step propagates to the caller.
 */
@Throws(IOException::class)
fun Context.compressImageIfRequired(path: String?, size: Float = 500f): String? {
    path?.let{
        val uri = Uri.parse(path)

        val options = BitmapFactory.Options()

        //by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
        //you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val actualHeight = options.outHeight
        val actualWidth = options.outWidth

        val maxHeight = size

        var compressRatio = 1f
        // Uses the smaller of the two axis ratios. Example: a 4000x3000 image with size 500 gives
        // min(8, 6) = 6. A 300x200 image gives 0.4, which rounds to 0, and a sample size below 1
        // means no subsampling.
        if (maxHeight > 0) {
            compressRatio = Math.min(actualWidth / maxHeight, actualHeight / maxHeight)
        }

        //setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = compressRatio.roundToInt()

        //inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false

        //this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true

        //load the bitmap from its path
        var bitmap = BitmapFactory.decodeFile(path, options)

        // If the sampled decode fails, the image is decoded again at full size. A file that still
        // cannot be decoded makes the following !! throw.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path)
        }
        if (uri != null) {
            bitmap = bitmap!!.rotateImageIfRequired(this, uri)
        }
        // The save step recycles this resized bitmap, so it must not be used after
        // saveBitmapToLocalFile returns.
        val resizedBitmap = bitmap!!.getResizedBitmap(size)
        Timber.d("Bitmap: $resizedBitmap")
        return saveBitmapToLocalFile(resizedBitmap!!, path)
    }
    return null
}

/**
 * Converts using the current display density. Example: 16dp at density 2.625 gives 42.0px.
 */
fun Context.convertDpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, this.resources.displayMetrics
    )
}

/**
 * Puts code on the primary clip under the label "code" and confirms with a long "Copied" toast.
 */
fun Context.copyToBoard(code:String){
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("code", code))
    Toast.makeText(this,"Copied",Toast.LENGTH_LONG).show()

}

/**
 * Deletes only the direct entries of the directory at path whose full path contains "hive".
 * File.delete does not recurse, so a matching subdirectory that is not empty stays. When path is
 * not a directory, listFiles returns null and nothing is deleted.
 */
fun Context.deleteHiveDb(path:String?){
    path.isNotNullAndEmpty{
        File(path?:"").listFiles()?.forEach { file ->
            run {
                if (file.path.contains("hive")) {
                    file.delete()
                    Timber.e("FILE DELETED IS ${file.path}")
                }
            }
        }
    }
}

/**
 * Only on API 30 (R) does this return the negated top of the window's visible frame. Example: -80
 * when visible content starts 80px down. On every other API level it returns 0.
 */
fun Activity.determineYOffset(): Int {
    var yOffset = 0
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
        // Calculate the space from the top of the window to the top of the
        // visible parts of the window
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        yOffset = -r.top
    }
    return yOffset
}

/**
 * Sends app_live_beat with section set to stop_live_beat through the analytics factory.
 */
fun Context.fireAppLiveBeatEvent() {
    AnalyticsEventFactory.getInstance(this).fireEvent(
        "app_live_beat",
        hashMapOf(Pair("section", "stop_live_beat")),
        this
    )
}

/**
 * A null exception is stored as the text "null", because toString is called on the nullable value.
 * A null errorMessage becomes an empty string.
 */
fun Context.fireExceptionEvent(source: String,exception: java.lang.Exception? = null, errorMessage: String? = null) {
    AnalyticsEventFactory.getInstance(this).fireEvent(
        "exception_events", hashMapOf<String, String>().apply {
            put("exception", exception.toString())
            put("source", source)
            put("error_message", errorMessage?:"")
        },this
    )
}

/**
 * Logs the event name at debug level, then passes eventMap through unchanged.
 */
fun Context.fireGenericEvent(eventName: String,eventMap: HashMap<String, String>) {
    Timber.d("ACR $eventName")
        AnalyticsEventFactory.getInstance(this).fireEvent(
            eventName, eventMap,this
        )
}

/**
 * sku and the coordinates are formatted with toString and string templates, so missing values
 * appear as the text "null". Without a latLong the field reads "null null".
 */
fun Context.fireHelpAndSupportEvent(source: String, sku: String? = null, latLong: UserCurrentLatLng? = null) {
    AnalyticsEventFactory.getInstance(this).fireEvent(
        "help_support_clicked",
        hashMapOf(
            Pair("category", source),
            Pair("sku", sku.toString()),
            Pair("lat_long_selected", "${latLong?.userLat} ${latLong?.userLng}")
        ),this
    )
}

/**
 * Builds the same map as fireExceptionEvent, under the event name priority_exception_events.
 */
fun Context.fireHighPriorityExceptionEvent(source: String,exception: java.lang.Exception? = null, errorMessage: String? = null) {
    AnalyticsEventFactory.getInstance(this).fireEvent(
        "priority_exception_events", hashMapOf<String, String>().apply {
            put("exception", exception.toString())
            put("source", source)
            put("error_message", errorMessage?:"")
        },this
    )
}

/**
 * Returns the cached device_id when it holds a value, otherwise the live ANDROID_ID. The cache is
 * written only when the key is absent and the live id is non-null. If the key exists but holds no
 * value, each call falls back to the live id without rewriting the key. Any exception gives an
 * empty string.
 */
fun Context.getAndroidID():String{
    try {
        getSharedPreferenceInstance(this).run {
            if (contains("device_id")) {
                val id = getValue<String?>("device_id")
                if (id != null)
                    return id
                return Settings.Secure.getString(
                    this@getAndroidID.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
            } else {
                Settings.Secure.getString(
                    this@getAndroidID.contentResolver,
                    Settings.Secure.ANDROID_ID
                )?.let {
                    this.setValue("device_id", it)
                }

                return Settings.Secure.getString(
                    this@getAndroidID.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
            }
        }
    } catch (e: Exception) {
        Timber.e("Exception>>>> ${e}")
        return ""
    }
}

/**
 * Converts available bytes to MiB by dividing by 1048576, then divides by 1048 in integer
 * arithmetic. Example: 3221225472 bytes gives 3072 MiB, and 3072 / 1048 = 2.
 */
fun Context.getAvailableRam():Int{
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    val availableMEMORY :Long = memoryInfo.availMem / 1048576L
    val totalMem = memoryInfo.totalMem / 1048576L
    Timber.e("Available RAM is ${availableMEMORY/1048}  Total RAM is ${totalMem/1048}")
    return (availableMEMORY / 1048).toInt()

}

/**
 * Returns the stored city only when the whole string matches CITY_REGEX. A missing key, a null
 * value and a non-matching value all give an empty string, so the result is never null despite the
 * nullable return type.
 */
fun Context.getCityFromSharedPref():String?{
    return getSharedPreferenceInstance(this).run {
        if (contains("city_value")) {
            getValue<String?>("city_value")?.let {
                return if(CITY_REGEX.matches(it))
                    it
                else
                    ""
            }
            return ""

        } else {
            return ""
        }
    }
}

/**
 * Non-null variant: a missing value becomes an empty string, whereas getClientIdFromSharedPref may
 * pass null through.
 */
fun Context.getClientID():String {
    return getSharedPreferenceInstance(this).getValue("client_id", "") ?: ""
}

fun Context.getClientIdFromSharedPref():String?{
    return getSharedPreferenceInstance(this).getValue("client_id","")
}

fun Context.getClientSecretFromSharedPref():String?{
    return getSharedPreferenceInstance(this).getValue("client_secret","")
}

/**
 * Non-null counterpart of getClientSecretFromSharedPref; null becomes an empty string.
 */
fun Context.getClientSecrete() : String {
    return getSharedPreferenceInstance(this).getValue("client_secret", "") ?: ""
}

/**
 * Resolves a theme attribute into typedValue and returns its data field. With resolveRefs set to
 * true, references are followed to their final value.
 */
fun Context.getColorFromAttr(
    attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

fun Context.getColorFromRes(@ColorRes colorRes: Int) : Int = ContextCompat.getColor(this, colorRes)

/**
 * Returns 0 when the layout manager is not a LinearLayoutManager. With one, an empty list gives
 * RecyclerView.NO_POSITION, which is -1.
 */
fun RecyclerView.getCurrentPosition() = (this.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

/**
 * The location is stored as JSON under user_current_lat_lng_key. A null or empty value gives null;
 * otherwise fromJson parses it into UserCurrentLatLng.
 */
fun Context.getCurrentUserLatLng(): UserCurrentLatLng? =
    getSharedPreferenceInstance(this).getValue("user_current_lat_lng_key", "").let{
        if(it.isNullOrEmpty())
        {
            null
        }else
        {
            fromJson(it, UserCurrentLatLng::class.java)
        }
    }

/**
 * Converts a dimension resource back to dp by dividing its pixel size by the density. Example:
 * 72px at density 3.0 gives 24.0.
 */
fun Context.getDPIDimenFromRes(res: Int) = (getPixelDimenFromRes(res).div(resources.displayMetrics.density))

/**
 * When the model already starts with the manufacturer, only the capitalised model is returned.
 * Otherwise the capitalised manufacturer is put in front of the unchanged model. Example:
 * manufacturer abc with model abc x1 gives "Abc X1", and with model z9 gives "Abc z9".
 */
fun Context.getDeviceName(): String
{
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.startsWith(manufacturer)) {
        capitalize(model)
    } else capitalize(manufacturer) + " " + model
}

fun Context.getDeviceipWiFiData():String{
    val wm = this.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val ip: String? = Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
    return ip?:""
}

/**
 * Returns TypedValue.float of the resolved resource, which is its data bits read as a float, with
 * no display scaling.
 */
fun Context.getDimenFromRes(res: Int) = getTypedValue(res).float

fun Context.getDrawableFromRes(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

/**
 * Uses the same fixed default endpoint both when the key is unset and when getValue returns null.
 */
fun Context.getEmsTrackerUrl(): String =
    getSharedPreferenceInstance(this)
        .getValue(
            "ems_tracker_sdk_url",
            "https://clickstream.tracker.example/api/v1/event"
        ) ?: "https://clickstream.tracker.example/api/v1/event"

/**
 * Reads the IMEI only below API 29 and only when READ_PHONE_STATE is granted. On newer levels,
 * without the permission, or with a null deviceId, it returns an empty string. A null imei makes
 * !! throw, and the catch then also leads to an empty string.
 */
@SuppressLint("MissingPermission")
fun getIMEIForAvailableDevices(context: Context): String {
    try {
        if (Build.VERSION.SDK_INT < 29) {
            val mobTelephonyManager: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return ""
            }
            mobTelephonyManager.deviceId?.let {
                return mobTelephonyManager.imei!!
            } ?: run {
                return ""
            }
        }
    } catch (e: Exception) {
        Timber.e("Exception>>>> $e")
    }
    return ""
}

/**
 * Returns the cached device_imei when it is non-empty. Otherwise it computes the value with
 * getIMEIForAvailableDevices and stores the result, even an empty string, so a device without an
 * IMEI recomputes on every call.
 */
fun Context.getIMEIFromSharedPref():String{
    return getSharedPreferenceInstance(this).run {
        getValue<String?>("device_imei").let{
            (if(it.isEmptyOrNull())
                null
            else
                it) ?.let {
                return it
            }
        }
        val imei = getIMEIForAvailableDevices(this@getIMEIFromSharedPref)
        setValue("device_imei", imei)
        return imei
    }
}

/**
 * Walks every interface in enumeration order and returns the first non-loopback IPv4 address it
 * finds. When there is none, or when an exception occurs, it returns an empty string.
 */
fun getIpAddress(): String {
    try {
        val interfaces =
            NetworkInterface.getNetworkInterfaces()
        while (interfaces.hasMoreElements()) {
            val networkInterface = interfaces.nextElement()
            val enumIpAddr = networkInterface.inetAddresses
            while (enumIpAddr.hasMoreElements()) {
                val inetAddress = enumIpAddr.nextElement()
                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                    return inetAddress.hostAddress
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return ""
}

/**
 * Same walk as getIpAddress, but it returns the first non-loopback IPv6 address and prints every
 * address it sees to standard output.
 */
fun getLocalIpV6(): String {
    try {
        val en: Enumeration<NetworkInterface> =
            NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val intf = en.nextElement()
            val enumIpAddr: Enumeration<InetAddress> = intf.getInetAddresses()
            while (enumIpAddr.hasMoreElements()) {
                val inetAddress: InetAddress = enumIpAddr.nextElement()
                println("ip1--:$inetAddress")
                println("ip2--:" + inetAddress.hostAddress)
                if (!inetAddress.isLoopbackAddress && inetAddress is Inet6Address) {
                    return inetAddress.hostAddress.toString()
                }
            }
        }
    } catch (ex: Exception) {
        Log.e("IP Address", ex.toString())
    }
    return ""
}

/**
 * A missing pin_code gives an empty string.
 */
fun Context.getPinCodeFromSharedPref():String{
    return getSharedPreferenceInstance(this).getValue<String?>("pin_code") ?: ""
}

fun Context.getPixelDimenFromRes(res: Int) = resources.getDimension(res)

/**
 * Unlike getPixelDimenFromRes, this truncates the dimension to an int pixel offset.
 */
fun Context.getPixelDimenOffsetFromRes(res: Int) = resources.getDimensionPixelOffset(res)

/**
 * The arithmetic is integer and truncates. Example: 10dp at 420dpi gives 10 * 420 / 160 = 26, not
 * 26.25.
 */
fun Context.getPixelFromDp(dp: Int) = dp * resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

/**
 * Finds this process among the running app processes by matching its pid. Returns null when no
 * entry matches.
 */
fun Context.getProcessName(): String? {
    val am = getSystemService(Context.ACTIVITY_SERVICE)
            as ActivityManager
    for (p in am.getRunningAppProcesses()) {
        if (p.pid == android.os.Process.myPid()) {
            return p.processName
        }
    }
    return null
}

/**
 * Queries uri and reads the _data column of the first row. A null uri, no rows, a missing column
 * or a null value all throw inside the try and give an empty string. A null cursor gives an empty
 * string through the elvis operator.
 */
fun Context.getRealPathFromURI(uri: Uri?) : String = try {
    val cursor = this.contentResolver.query(uri!!, null, null, null, null)
    cursor?.moveToFirst()
    cursor
        ?.getColumnIndex("_data")
        ?.let { cursor.getString(it)!! } ?: ""
}catch (e: Throwable) {
    ""
}
/**
 * Returns the public Downloads directory path whatever the reported storage state is.
 */
fun Context.getRootDirPath(): String {
    if ("mounted" == Environment.getExternalStorageState()) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    } else {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    }
}

/**
 * Returns the activity's content view, or null if the lookup throws.
 */
fun Activity.getRootView(): View? {
    return try {
        findViewById<View>(android.R.id.content)
    } catch (e: Exception) {
        return null
    }
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

/**
 * Stores the current height on the first call and returns the stored value after that, so a later
 * rotation or window resize does not change the result. If the key exists but holds no value, the
 * live height is returned.
 */
fun Context.getScreenHeightFromSharedPref():Int{
    return getSharedPreferenceInstance(this).run {
        if (contains("screen_height")) {
            return getValue<Int?>("screen_height") ?: resources.displayMetrics.heightPixels

        } else {
            setValue("screen_height", resources.displayMetrics.heightPixels)
            return resources.displayMetrics.heightPixels
        }
    }
}

/**
 * Copies the view's on-screen rectangle from the activity's window into a new ARGB_8888 bitmap
 * using PixelCopy. The rectangle is offset by the view's position in the window rather than by its
 * local origin. The callback fires only on SUCCESS; any other result is only logged.
 */
private fun getScreenShotBitmap(
    view: View,
    activity: Activity,
    callback: (bitmap: Bitmap) -> Unit
) {
    val window = activity.window

    window?.let {
        Timber.d("activity.window is Not Null")
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val locationOfViewInWindow = IntArray(2)

        view.getLocationInWindow(locationOfViewInWindow)
        try {
            val x = locationOfViewInWindow[0]
            val y = locationOfViewInWindow[1]

            // The listener is posted to a Handler built with the no-argument constructor, which
            // binds to the calling thread's Looper. This call therefore has to come from a thread
            // that has a Looper, such as the main thread.
            PixelCopy.request(
                window,
                Rect(x, y, (x + view.width), (y + view.height)),
                bitmap,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        Timber.d("PixelCopy.SUCCESS")
                        callback(bitmap)

                    } else {
                        Timber.d("NOT PixelCopy.SUCCESS")
                    }
                },
                Handler()
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}

/**
 * Builds the bitmap from the root view's drawing cache, which covers the whole window rather than
 * only view. The copy is taken while the cache is still enabled.
 */
private fun getScreenShotBitmapDeprecated(view: View): Bitmap {
    val rootView = view.rootView
    rootView.isDrawingCacheEnabled = true
    val bitmap = Bitmap.createBitmap(rootView.drawingCache)
    rootView.isDrawingCacheEnabled = false
    return bitmap
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

/**
 * Width counterpart of getScreenHeightFromSharedPref, with the same caching on the first call.
 */
fun Context.getScreenWidthFromSharedPref():Int{
    return getSharedPreferenceInstance(this).run {
        if (contains("screen_width")) {
            return getValue<Int?>("screen_width") ?: resources.displayMetrics.widthPixels

        } else {
            setValue("screen_width", resources.displayMetrics.widthPixels)
            return resources.displayMetrics.widthPixels
        }
    }
}

/**
 * Captures the content view of an Activity. Above API 26 (O) it uses PixelCopy, and the callback
 * arrives asynchronously and only on success. On lower levels the callback runs synchronously with
 * a bitmap from the drawing cache. A non-Activity context only logs and never invokes callback.
 */
fun Context.getScreenshot(callback: (bitmap: Bitmap) -> Unit) {
    if (this is Activity) {
        val activity = this
        Timber.d("Context is AppCompatActivity")
        val view = activity.window.decorView.findViewById<View>(android.R.id.content)!!
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Timber.d("SDK > O")
            getScreenShotBitmap(view, activity) {
                callback(it)
                Timber.d("Bitmap Received")
            }
        } else {
            val bitmap = getScreenShotBitmapDeprecated(view)
            callback(bitmap)
        }
    } else {
        Timber.d("Context is NOT AppCompatActivity")
    }
}

/**
 * Same rule as getCityFromSharedPref, applied to state_value and also checked against CITY_REGEX.
 */
fun Context.getStateFromSharedPref():String?{
    return getSharedPreferenceInstance(this).run {
        if (contains("state_value")) {
            getValue<String?>("state_value")?.let {
                return if(CITY_REGEX.matches(it))
                    it
                else
                    ""
            }
            return ""

        } else {
            return ""
        }
    }
}

/**
 * Caches total RAM in MiB under total_ram on the first call. When the stored value reads back as
 * null, a fresh getTotalRamSize result is returned.
 */
fun Context.getTotalRamFromSharedPref():Long{
    return getSharedPreferenceInstance(this).run {
        if (contains("total_ram")) {
            return getValue<Long?>("total_ram") ?: getTotalRamSize()

        } else {
            setValue("total_ram", getTotalRamSize())
            return getValue<Long?>("total_ram") ?: getTotalRamSize()
        }
    }
}

/**
 * Divides total bytes by 0x100000 to get MiB. Any exception returns 4000.
 */
fun Context.getTotalRamSize():Long{
    return try {
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        mi.totalMem / 0x100000L
    }catch(e:Exception){
        4000
    }

}

/**
 * Resolves references, so a value that points at another resource yields its final value.
 */
private fun Context.getTypedValue(res: Int) =
    TypedValue().apply { this@getTypedValue.resources.getValue(res, this, true) }

/**
 * Parses the user_data JSON as UserOtpResponse and returns its userDetails. A missing key, an
 * empty string, a failed parse or absent userDetails all return null. The value is read twice:
 * once for the emptiness check and once for parsing.
 */
fun Context.getUserData():UserDetailsDM?{
    return getSharedPreferenceInstance(this).run {
        if (contains("user_data")) {
            getValue("user_data", "")?.let{
                if(it.isNotEmpty()) {
                    fromJson(getValue("user_data", ""), UserOtpResponse::class.java)
                        ?.userDetails?.let {
                            return it
                        }
                }
                return null
            }
            return null
        } else {
            return null
        }
    }
}

fun Context.getUserEmailID():String?{
    return getSharedPreferenceInstance(this).getValue("user_email_id","")
}

/**
 * Same parsing path as getUserData. Returns firstName, or an empty string when the data, the
 * details or the name are missing or empty.
 */
fun Context.getUserFirstName():String{
    return getSharedPreferenceInstance(this).run {
        if (contains("user_data")) {
            getValue("user_data", "")?.let{
                if(it.isNotEmpty()) {
                    fromJson(getValue("user_data", ""), UserOtpResponse::class.java)?.userDetails?.let {
                        return if(it.firstName.isEmptyOrNull())
                        {
                            ""
                        }else
                        {
                            it.firstName.toString()
                        }
                    }
                }
                return ""
            }

            return ""
        } else {
            return ""
        }
    }
}

/**
 * Returns -1 when no user id is stored.
 */
fun Context.getUserID() : Int = getSharedPreferenceInstance(this).getValue("USER_ID", -1) ?: -1

/**
 * Same parsing path as getUserFirstName, applied to lastName.
 */
fun Context.getUserLastName():String{
    return getSharedPreferenceInstance(this).run {
        if (contains("user_data")) {
            getValue("user_data", "")?.let{
                if(it.isNotEmpty()) {
                    fromJson(getValue("user_data", ""), UserOtpResponse::class.java)?.userDetails?.let {
                        return if(it.lastName.isEmptyOrNull())
                        {
                            ""
                        }else
                        {
                            it.lastName.toString()
                        }
                    }
                }
                return ""
            }

            return ""
        } else {
            return ""
        }
    }
}

/**
 * Asserts that the stored value is non-null, so a null from getValue throws instead of giving a
 * default.
 */
fun Context.getUserMobileNo():String{
    return getSharedPreferenceInstance(this).getValue("user_mobile_no","")!!
}

/**
 * Writes WifiInfo.ipAddress into four bytes in little-endian order, so the lowest byte of the int
 * becomes the first octet. It then formats those bytes with InetAddress.getByAddress, whose
 * UnknownHostException is declared to callers.
 */
@Throws(UnknownHostException::class)
fun Context.getWifiIPAddress(): String? {
    val wm =
        this.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo: WifiInfo = wm.getConnectionInfo()
    val ip: ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(wifiInfo.ipAddress)
        .array()
    return InetAddress.getByAddress(ip).getHostAddress()
}

/**
 * Hides the status and navigation bars in immersive mode. The LAYOUT_ flags keep content laid out
 * as if the bars were hidden, so bringing them back with showSystemUI does not resize the content.
 */
fun Activity.hideSystemUI() {
    val decorView: View = this.window.decorView
    decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
}

/**
 * Reads FLAG_DEBUGGABLE from the installed application info.
 */
fun Context.isDebugBuild() = (this.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * Runs a Luhn check on the stored IMEI. It returns true when the check fails, false when it passes
 * or when the number does not have exactly 15 digits, and null when the IMEI is empty or not
 * numeric. The value is parsed to a Long, so an IMEI with a leading zero keeps only 14 digits and
 * returns false.
 */
fun Context.isEmulatorDevice(): Boolean? {
    val imei = getIMEIFromSharedPref()
    var _15num: Long? = null
    if(imei != "") {
        imei.toLongOrNull()?.let {
            _15num = it
        }
    }else{
        _15num = imei.toLongOrNull()
    }
    var sum = 0
    _15num?.let{
        if (it.toString().count() == 15) {
            var imeiNu = it
            var nu = 0
            // Luhn checksum over the 15 IMEI digits
            for (i in imeiNu.toString().count() downTo 1) {
                // Takes digits from the right, with i starting at 15 for the check digit. Every
                // digit at an even i (the second, fourth and so on from the right) is doubled, and
                // sumDig adds up its digits. Example: a doubled 7 gives 14, which counts as 1 + 4
                // = 5.
                var digit = (imeiNu % 10).toInt()
                digit *= if (i % 2 == 0) 2 else 1
                nu = sumDig(digit)
                sum += nu
                imeiNu /= 10
            }
            // A passing number has a digit total divisible by 10, so true here means the Luhn
            // check failed.
            return sum % 10 != 0
        } else
        {
            return false
        }
    }
    return null
}

fun Activity.isKeyboardClosed(rootView: View) = !isKeyboardOpen(rootView)

/**
 * Measures how much of the root view's height lies outside the visible frame. Example: a root
 * height of 2000 and a visible height of 1200 leave 800, which is above 500, so the keyboard
 * counts as open.
 */
fun Activity.isKeyboardOpen(rootView: View) : Boolean {
    val r = Rect()
    rootView.getWindowVisibleDisplayFrame(r)

    // the keyboard is considered open when it covers more than a quarter of the root view
    return (rootView.getRootView().getHeight() - r.height())  > (rootView.getRootView().getHeight()*.25)
}

/**
 * The pattern comes from the regex_number string resource and must match the whole value. Empty
 * input returns false before the resource is read.
 */
fun Context.isStringNumber(value: String): Boolean {
    if (TextUtils.isEmpty(value)) {
        return false
    }
    val regex = Regex(toString(R.string.regex_number))
    return regex.matches(value)
}

/**
 * Logged in means an auth_token key exists with a non-empty value. A missing key or a null value
 * both count as logged out.
 */
fun Context.isUserLoggedIn():Boolean{
    return getSharedPreferenceInstance(this).run {
        if (contains("auth_token")) {
            getValue<String>("auth_token", "")?.let{
                return it.isNotEmpty()
            }
            return false
        } else {
            return false
        }
    }
}

/**
 * Opens the system app-details settings screen for the fixed package name set on the intent data.
 */
fun Context.launchAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", "com.example.app", null)
    }
    this.startActivity(intent, null)
}

/**
 * Sends refresh_tag_location_api over the Flutter bridge first, then sets
 * REFRESH_HOME_FROM_OTHER_SOURCES. A failure in the preference write is reported through
 * fireExceptionEvent.
 */
fun Context.refreshHomePageFromExternal(){
    FlutterBridgeHelper.sendEvent("refresh_tag_location_api", HashMap())
    try {
        getSharedPreferenceInstance(this)?.run{
            this.setValue("REFRESH_HOME_FROM_OTHER_SOURCES",true)
        }
    }catch (e:Exception){
        this.fireExceptionEvent("RefreshHomeExtensionFunction",e)
    }
}

fun Context.refreshToken():String{
    return getSharedPreferenceInstance(this).getValue("refresh_token","") ?: ""
}

/**
 * Lets content draw behind the status bar with a stable layout, without hiding any bars.
 */
fun Activity.removeInsetsFullScreen() {
    this.window.decorView.rootView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

/**
 * Request Permission and call the block with permission granted/rejected
 * @param permission Permission String
 * @param callback Permission result
 * */
fun Context.requestPermission(permission: String, callback: (isPermissionGranted: Boolean) -> Unit) {
    // Works only when the context is a BaseActivity; any other context returns without invoking
    // callback. The launcher is obtained before the permission check, and a null result from it
    // maps to false through it == true. A permission that is already granted calls back true at
    // once without launching the request.
    try {
        if (this is BaseActivity<*>) {
            val requestPermissionLauncher = this.getRequestPermissionLauncher(permission) { callback(it == true) }
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(true)
            } else {
                requestPermissionLauncher.launch(permission)
            }
        }
    } catch (e: Exception) {
        this.fireExceptionEvent("requestPermission", e, null)
        Timber.e("Exception>>> $e")
    }
}

/**
 * Writes PNG bytes to a file in cacheDir named after the last segment of image, so two images with
 * the same name overwrite each other. PNG is lossless, so the quality argument 0 has no effect.
 */
@Throws(IOException::class)
fun Context.saveBitmapToLocalFile(imageBitmap: Bitmap, image: String): String {
    val imagePath = File(cacheDir, File(image).name)
    imagePath.createNewFile()
    val bos = ByteArrayOutputStream()
    imageBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)

    val bitmapData = bos.toByteArray()

    // The bitmap is recycled once its bytes are in memory, so the caller's bitmap cannot be used
    // after this call.
    imageBitmap.recycle()
    // Save image to local file
    val fos = FileOutputStream(imagePath)
    fos.write(bitmapData)
    fos.flush()
    fos.close()

    return imagePath.path
}

/**
 * Stores the directory that clearSharedPrefData later reads and passes to deleteHiveDb.
 */
fun Context.saveHiveDbPath(path:String?){
    getSharedPreferenceInstance(this).setValue("hive_db_path",path)
}

fun Context.setAuthToken(authToken : String)
{
    getSharedPreferenceInstance(this).setValue("auth_token", authToken)
}

/**
 * Records the deep-link campaign id as the campaign user attribute.
 */
fun Context.setDeeplinkCampainIDUserAttribute(campainId: String) {
    AnalyticsEventFactory.getInstance(this).setUserAttribute(
        "campaign", campainId,this
    )
}

/**
 * Pushes attributes in three stages. First, device fields go through AnalyticsEventFactory, with
 * user_id only when isUserLoggedIn. Second, the stored mobile number, the names and the email go
 * to a MoEHelper. Third, the phone number from the user data is sent as segment properties. Empty
 * or missing fields are skipped rather than sent blank.
 */
fun Context.setDeviceDetailUserAttributes() {

    AnalyticsEventFactory.getInstance(this).let { analyticsEventManager ->
        analyticsEventManager.setUserAttribute(
            "os_version",
            Build.VERSION.RELEASE,this
        )

        analyticsEventManager.setUserAttribute(
            "device_name",
            this.getDeviceName(),this
        )


        analyticsEventManager.setUserAttribute(
            "device_id",
            getDeviceId(this),this
        )
        analyticsEventManager.setUserAttribute(
            "platform",
            "Android",this
        )
        analyticsEventManager.setUserAttribute(
            "app_version",
            this.getVersionName(),this
        )
        if (isUserLoggedIn()) {
            analyticsEventManager.setUserAttribute(
                "user_id",
                getUserID().toString(),this
            )
        }
    }


    val userData = getUserData()
    var userName = ""
    var userFirstName = ""
    var userLastName = ""
    try {
        // Any throwable from the mobile-number step is printed, and the profile steps still run.
        getUserMobileNo().takeIf { it.isNotEmpty() }?.let { mobileNo ->
            val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
                val helper = MoEHelper.b ?: MoEHelper(this)
                MoEHelper.b = helper
                helper
            }
            // The mobile attribute is set only when SdkInstanceManager.c is non-null, while
            // B(mobileNo) is called in either case.
            SdkInstanceManager.c?.let { sdkInstance ->
                moEHelper.setUserAttribute("USER_ATTRIBUTE_USER_MOBILE", mobileNo)
            }
            moEHelper.B(mobileNo)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }

    userData?.let {
        //MoEngage SDK Implementation
        it.firstName?.takeIf { it.isNotEmpty() }?.run {
            userFirstName = it.firstName!!
            val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
                val helper = MoEHelper.b ?: MoEHelper(this@setDeviceDetailUserAttributes)
                MoEHelper.b = helper
                helper
            }
            moEHelper.setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", it.firstName!!)
        }
        it.lastName?.takeIf { it.isNotEmpty() }?.run {
            userLastName = it.lastName!!
            val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
                val helper = MoEHelper.b ?: MoEHelper(this@setDeviceDetailUserAttributes)
                MoEHelper.b = helper
                helper
            }
            moEHelper.setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", it.lastName!!)
        }
        // The full name joins first and last with one space even when one of them is empty, so a
        // first name X alone gives "X ".
        if (userFirstName.isNotEmpty() || userLastName.isNotEmpty()) {
            val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
                val helper = MoEHelper.b ?: MoEHelper(this@setDeviceDetailUserAttributes)
                MoEHelper.b = helper
                helper
            }
            userName = "$userFirstName $userLastName"
            moEHelper.setUserAttribute("USER_ATTRIBUTE_USER_NAME", userName)

        }
        it.emailId?.takeIf { it.isNotEmpty() }?.run {
            val moEHelper = MoEHelper.b ?: synchronized(MoEHelper::class.java) {
                val helper = MoEHelper.b ?: MoEHelper(this@setDeviceDetailUserAttributes)
                MoEHelper.b = helper
                helper
            }
            moEHelper.setUserAttribute("USER_ATTRIBUTE_USER_EMAIL", it.emailId!!)

        }
    }

    userData?.phoneNumber?.takeIf { it.isNotBlank() }?.let {
        AnalyticsEventFactory.getInstance(this).setSegmentProperties(
            userData?.phoneNumber!!,this
        )
    }


}

fun Context.showAndroidToast(message: String, duration: Int) {
    Toast.makeText(this, message, duration).show()
}
/**
 * Branches on app_rating_state_key. In state 1, once the time since the stored timestamp reaches
 * 345600000 ms, the state resets to 0 and the timestamp is set to today's midnight. State 2
 * returns at once. Any other state only looks up the AppRatingFragment by tag when the context is
 * an AppCompatActivity. Users who are not logged in return before the state is read.
 */
fun Context.showAppRatingDialog(eventSubCategory: String) {
    // Should be shown only for Logged in Users
    if (!this.isUserLoggedIn())
        return
    val appRatingState = getSharedPreferenceInstance(this)
        .getValue<Int>("app_rating_state_key", 0)

    Log.d("TAG", "showAppRatingDialog: $eventSubCategory")
    when (appRatingState) {
        1 -> {
            val userChoiceTimestamp =
                getSharedPreferenceInstance(this)
                    .getValue<Long>("app_rating_state_timestamp_key", 0L) ?: 0L

            // The comparison uses >=, so a difference exactly equal to the threshold already
            // triggers the reset. The new timestamp is today's midnight, not the current time.
            if (DateUtil.todayDateMidNight - userChoiceTimestamp >= 345600000L) {
                getSharedPreferenceInstance(this)
                    .setValue(
                        "app_rating_state_key",
                        0
                    )

                getSharedPreferenceInstance(this)
                    .setValue(
                        "app_rating_state_timestamp_key",
                        DateUtil.todayDateMidNight
                    )
            }
        }
        2 -> {
            return
        }
        else -> {
            if (this is AppCompatActivity) {
                supportFragmentManager.findFragmentByTag("AppRatingFragment")?.isVisible
            }
        }
    }
}

fun Context.showDesiredRatingDialog(url: String?, remoteUrl: String?){
    val SSP =  Gson().fromJson(remoteUrl,Array<String>::class.java)as Array<String>?
    val HashSSP:HashSet<String>? = SSP?.toHashSet()
    if(HashSSP?.contains("${url?.trim()}@PR") == true) {
        Log.d("TAG", "showDesiredRatingDialog: showing in-app dialog")
        this.showAppRatingDialog(url?:"")
    } else {
        this.showInAppReview(url?:"", true)
    }
}

fun Context.showInAppReview(eventSubCategory: String, showReview: Boolean) {
    // Intentionally does nothing.
}


/**
 * Passes error to the GarvaLinToast constructor and forwards the API diagnostics to makeText.
 * Nothing is shown if makeText returns null.
 */
fun Context.showGarvaLinToast(
    message: String,
    length: Int = Toast.LENGTH_LONG,
    error: Boolean = false,
    apiPath: String? = "",
    errorCode: Int? = -1,
    userId: Int = -1,
    date: String = ""
) =
    GarvaLinToast(this, error)
        .makeText(this, message, length, apiPath = apiPath, errorCode = errorCode, userId = userId, date = date)?.show()

/**
 * Drops the hide and immersive flags set by hideSystemUI but keeps the same layout flags, so the
 * bars reappear over the content without a relayout.
 */
fun Activity.showSystemUI() {
    val decorView: View = this.window.decorView
    decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
}

/**
 * Overrides the pending transition with a fade-out animation
 */
fun Context.startHomeLaunchAnimation() {
    // Does nothing unless the context is an AppCompatActivity. The entering animation is none and
    // the exit fades out. It only takes effect when called right after startActivity or finish.
    if (this is AppCompatActivity) {
        overridePendingTransition(
            0,
            R.anim.activity_anim_fade_out
        )
    }
}

/**
 * Overrides the pending transition with no animation
 */
fun Context.startWithoutAnimation() {
    // Same placement rule as startHomeLaunchAnimation, with both animations set to none.
    if (this is AppCompatActivity) {
        overridePendingTransition(
            0,
            0
        )
    }
}

/**
 * Sums the decimal digits of n, so 16 gives 7. An input of 0 or a negative number returns 0.
 */
private fun sumDig(n: Int): Int {
    var sum = 0
    var num = n
    while (num > 0) {
        sum += num % 10
        num /= 10
    }
    return sum
}

/**
 * Returns [Context.getString]
 */
fun Context.toString(@StringRes res: Int) : String = resources.getString(res)

/**
 * Returns the raw user_data JSON, or an empty string when it is absent.
 */
fun Context.userProfile():String{
    return getSharedPreferenceInstance(this).getValue("user_data","") ?: ""
}
