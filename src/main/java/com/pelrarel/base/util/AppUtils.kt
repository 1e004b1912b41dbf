/*
 * Top-level helpers for an Android app: Gson-based JSON conversion, boolean security flags read
 * from a Firebase Remote Config JSON value, file-extension checks on URLs and URIs, device and
 * connectivity queries, permission checks, Play Store navigation, mapping platform keys to app
 * package names, and reading phone contacts. The functions keep no shared state, and each call
 * stands alone. A few build on each other: getDeviceName uses capitalize, the Remote Config flags
 * share getSecurityConfig, getPackagesByPlatforms flattens getPackageByPlatform, and
 * getTotalContacts gates on checkPermission.
 */
package com.pelrarel.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pelrarel.base.extension.getCleanedPhoneNumber
import com.pelrarel.base.extension.isPackageInstalled
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.models.ContactList
import com.pelrarel.ui.getString

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import timber.log.Timber

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Upper-cases the first letter after the start or after any whitespace, leaving other characters
 * untouched; non-letters do not use up the pending capital, so "3d model" becomes "3D Model".
 */
fun capitalize(str: String): String {
    if (TextUtils.isEmpty(str)) {
        return str
    }
    val arr: CharArray = str.toCharArray()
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
    return phrase.toString()
}

/**
 * Any Gson parse failure is printed and turned into null, so callers cannot tell bad JSON from a
 * JSON null.
 */
fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
    val gson = Gson()
    return try {
        gson.fromJson(json, classOfT)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> toJson(y: T): String {
    val gson = Gson()
    return gson.toJson(y)
}

/**
 * The JvmName is needed because this extension and the two-argument fromJson compile to the same
 * static JVM signature.
 */
@JvmName("fromJsonExt")
fun <T> String?.fromJson(classOfT: Class<T>): T? = fromJson(this, classOfT)

/**
 * The anonymous TypeToken subclass captures the full reified type, so generic targets such as
 * List<Foo> keep their element type, which a plain Class cannot express.
 */
inline fun <reified T> String?.fromJson(): T? = try {
    Gson().fromJson<T>(this, object : com.google.gson.reflect.TypeToken<T>() {}.type)
} catch (e: Exception) {
    e.printStackTrace()
    null
}

/**
 * Renamed on the JVM for the same signature clash as fromJsonExt, since both toJson variants take
 * a single Object there.
 */
@JvmName("toJsonExt")
fun Any?.toJson(): String = toJson(this)

/**
 * Parses the value stored under security_config, with "{}" passed as the fallback, and malformed
 * text makes the JSONObject constructor throw JSONException to the flag getters.
 */
private fun getSecurityConfig(): JSONObject {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val securityConfig = remoteConfig.getString("security_config", "{}")
    return JSONObject(securityConfig)
}

/**
 * Both flag getters re-read and re-parse the config on every call and treat a missing key as
 * false.
 */
fun getDeviceBlockEnableRC(): Boolean {
    return getSecurityConfig().optBoolean("device_block_enable", false)
}

fun getPlayIntegrityRC(): Boolean {
    return getSecurityConfig().optBoolean("enable_google_play_integrity", false)
}

/**
 * Recursively turns nested arrays into lists and nested objects into maps, so the result holds
 * only plain Kotlin collections and leaf values; JSONObject.NULL stays as that sentinel.
 */
@Throws(JSONException::class)
fun JSONArray.toList(): List<Any> {
    val list = mutableListOf<Any>()
    for (i in 0 until length()) {
        var value = get(i)
        if (value is JSONArray) {
            value = value.toList()
        } else if (value is JSONObject) {
            value = value.toMap()
        }
        list.add(value)
    }
    return list
}

@Throws(JSONException::class)
fun JSONObject.toMap(): Map<String, Any> = keys().asSequence().associateWith {
    when (val value = get(it)) {
        is JSONArray -> value.toList()
        is JSONObject -> value.toMap()
        else -> value
    }
}

/**
 * Reads a JSON string saved under the key with a "remote_" prefix, so key "home" looks up
 * "remote_home"; a missing or empty value gives null.
 */
fun getDefaultConfiguration(key: String, context: Context): Map<String, Any>? {
    val configuration = context.getSharedPreferenceInstance().getString("remote_$key", "")
    if (!configuration.isNullOrEmpty()) {
        return JSONObject(configuration).toMap()
    }
    return null
}

fun isGIFUrl(selectedImage: String): Boolean {
    // With no dot, lastIndexOf gives -1, so the whole string is compared: "gif" alone matches. A
    // query string defeats the check, since "a.gif?x=1" yields "gif?x=1".
    val extension = selectedImage.substring(selectedImage.lastIndexOf(".") + 1)
    if (extension.equals("gif", true)) {
        return true;
    }
    return false;
}

fun isValidSvgURL(url: String): Boolean {
    val extension = url.substring(url.lastIndexOf(".") + 1)
    if (extension.equals("svg", true)) {
        return true;
    }
    return false;
}
/**
 * These URI checks take the extension from the URI path only, so a content URI whose path lacks a
 * file extension is rejected.
 */
fun isValidPdfSelected(selectedImage: Uri): Boolean {
    val file = File(selectedImage.path)
    val absolutePath: String = file.absolutePath
    val extension = absolutePath.substring(absolutePath.lastIndexOf(".") + 1)
    if (extension.equals("pdf", true)) {
        return true;
    }
    return false;
}

@JvmName("isValidImageSelectedUri")
fun Uri.isValidImageSelected(): Boolean = isValidImageSelected(this)

/**
 * Accepts png, jpg and jpeg in any letter case.
 */
fun isValidImageSelected(selectedImage: Uri): Boolean {
    val file = File(selectedImage.path)
    val absolutePath: String = file.absolutePath
    val extension = absolutePath.substring(absolutePath.lastIndexOf(".") + 1)
    if (extension.equals("png", true) || extension.equals("jpg", true) || extension.equals(
            "jpeg",
            true
        )
    ) {
        return true;
    }
    return false;
}

fun isValidPdfURL(url: String): Boolean {
    val extension = url.substring(url.lastIndexOf(".") + 1)
    if (extension.equals("pdf", true)) {
        return true;
    }
    return false;
}

fun checkIfUPIMethodInstalled(packageManager: PackageManager, packageName: String): Boolean {
    return packageManager.isPackageInstalled(packageName)
}

fun checkStringNullOrEmpty(content: String?): Boolean {
    if (content == null || content.isEmpty()) {
        return true
    }
    return false
}

@JvmName("checkPermissionExt")
fun Context.checkPermission(permission: String?): Boolean = checkPermission(this, permission)

/**
 * A null or empty permission name yields false before the system is asked; otherwise
 * checkCallingOrSelfPermission grants if either the caller or this process holds it.
 */
fun checkPermission(context: Context, permission: String?): Boolean {
    return if (permission == null || permission.isEmpty()) {
        false
    } else context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

fun isInternetAvailable(context: Context): Boolean {
    try {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities means offline; among transports, only cellular,
        // Wi-Fi and Ethernet count as connected.
        val network = connectivityManager.activeNetwork ?: return false
        val nc = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } catch (e: java.lang.Exception) {
        Timber.e("Exception>>> ${e.message}")
    }
    return true;
}

fun getLocalBitmapUri(bitmap: Bitmap, context: Context): Uri? {
    var bmpUri: Uri? = null
    try {
        // The file goes into the public Downloads directory under a millisecond timestamp name, so
        // repeated calls create separate files.
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "pelrarel_" + System.currentTimeMillis() + ".png"
        )
        file.parentFile.mkdirs()
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality argument of 0 is ignored by compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, out)
        out.close()

        // getUriForFile throws IllegalArgumentException when the authority or path is not declared
        // for a provider, and only IOException is caught here.
        bmpUri = FileProvider.getUriForFile(
            context.applicationContext!!,
            "com.pelrarel.app.provider", file
        )
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bmpUri
}


fun convertPixelsToDp(px: Float, context: Context): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    // Divides by the density scale relative to 160 dpi: 300 px at 480 dpi is 300 / 3 = 100 dp.
    return px / (metrics.densityDpi / 160f)
}

fun getOsName(): String {
    var androidOs = ""
    // Scans every public field of VERSION_CODES and keeps the name of the last one whose int
    // equals SDK_INT; the receiver passed to getInt is ignored for static fields.
    val fields = Build.VERSION_CODES::class.java.fields
    for (field in fields) {
        var fieldValue = 0
        try {
            fieldValue = field.getInt(Any())
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            fieldValue = -1
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            fieldValue = -1
        } catch (e: NullPointerException) {
            e.printStackTrace()
            fieldValue = -1
        }
        if (fieldValue == Build.VERSION.SDK_INT) {
            androidOs = field.name
        }
    }
    return androidOs
}

@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String {
    return Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The contains check is case-sensitive; manufacturer "acme" with model "X1" gives "Acme X1".
    return if (model.contains(manufacturer))
        capitalize(model)
    else
        capitalize(manufacturer) + " " + model
}

fun requestPermission(context: Context, permissions: Array<String>, requestCode: Int) {
    // The cast throws ClassCastException when the context is not an Activity, such as an
    // application context.
    ActivityCompat.requestPermissions(context as Activity, permissions, requestCode)
}

fun getShareUrlByLocationId(locationId: Int, context: Context): String {
    val baseUrl = context.getSharedPreferenceInstance().getString("pwa_base_url", null)

    return baseUrl + "parking/parking-details?project_id=" + locationId
}

/**
 * A null or empty package name falls back to this app's own package.
 */
fun openPlayStore(context: Context, packageName: String? = null) {
    var pck = packageName
    if (packageName != null) {
        if (packageName.length <= 0) pck = null
        if (pck == null) {
            pck = context.packageName
        }
    } else {
        pck = context.packageName
    }
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$pck")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        // When no app handles the market scheme, the web store page is tried, and a second failure
        // is only logged.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$pck")
                )
            )
        } catch (e1: Exception) {
            Timber.v("Exception>>>> AppUtils Line 112 $e1")

        }


    }

}

/**
 * Unknown keys give null; "whatsapp" covers both the consumer and business apps, while
 * "whatsapp_only" covers just the consumer one.
 */
fun getPackageByPlatform(platform: String): PlatformPackage? {
    return when (platform) {
        "telegram" -> PlatformPackage.Single("org.telegram.messenger")
        "twitter" -> PlatformPackage.Single("com.twitter.android")
        "whatsapp_only" -> PlatformPackage.Single("com.whatsapp")
        "instagram" -> PlatformPackage.Single("com.instagram.android")
        "snapchat" -> PlatformPackage.Single("com.snapchat.android")
        "facebook" -> PlatformPackage.Single("com.facebook.katana")
        "linkedin" -> PlatformPackage.Single("com.linkedin.android")
        "whatsapp" -> PlatformPackage.Multiple(listOf("com.whatsapp", "com.whatsapp.w4b"))
        else -> null
    }
}

/**
 * Unknown platforms contribute nothing and duplicates are kept, so ["whatsapp", "whatsapp_only"]
 * lists com.whatsapp twice.
 */
fun getPackagesByPlatforms(platforms: List<String>): List<String> {
    return platforms.flatMap { platform ->
        when (val platformPackage = getPackageByPlatform(platform)) {
            is PlatformPackage.Single -> listOf(platformPackage.packageName)
            is PlatformPackage.Multiple -> platformPackage.packageNames
            else -> emptyList()
        }
    }
}

fun Context.getTotalContacts(): ArrayList<ContactList> {
    Timber.e("getTotalContacts")
           val listTotalContacts: ArrayList<ContactList> = ArrayList<ContactList>()

    try {
        if (checkPermission(this, Manifest.permission.READ_CONTACTS)) {
            // The phone-data table has one row per number, so a contact with two numbers yields
            // two entries. Without READ_CONTACTS, or when the query returns null, the list is
            // empty.
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ), null, null, null
            )?.use { cursor ->
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val contactNumberColumn =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        val contactNameColumn =
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        val isContactAvailable =
                            contactNumberColumn != -1 && contactNameColumn != -1
                        if (isContactAvailable) {
                            val contactNumber = cursor.getString(contactNumberColumn)
                            if (contactNumber == null) continue
                            val fullName = cursor.getString(contactNameColumn) ?: ""
                            var firstName = ""
                            var lastName = ""
                            var index = 0
                            // Splits on single spaces: the first token is the first name and the
                            // rest are rejoined as the last name, so "A B C" gives first "A" and
                            // last "B C".
                            fullName.split(" ").forEach {
                                when (index) {
                                    0 -> firstName = it
                                    else -> lastName = if (lastName.isNotEmpty()) {
                                        "$lastName $it"
                                    } else it
                                }
                                index++
                            }
                            val phoneNumber = contactNumber.getCleanedPhoneNumber()
                            listTotalContacts.add(
                                ContactList(
                                    firstName = firstName,
                                    lastName = lastName,
                                    contactNumber = phoneNumber
                                )
                            )

                        }
                    }
                }else{
                    // An empty cursor returns early, skipping the final size log.
                    return listTotalContacts
                }
            }
        }
    } catch (exp: java.lang.Exception) {
        Timber.e(exp)
        // failures while reading contacts leave the list as collected so far
    }
    Timber.e("getTotalContacts ${listTotalContacts.size}")
    return listTotalContacts
}
