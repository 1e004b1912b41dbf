/*
 * Stores and reads app settings in one private shared preference file through typed extension
 * helpers. Callers open the file with getSharedPreferenceInstance and read with getValue, which
 * picks a branch from the reified requested type and substitutes a per-type default. They write
 * with setValue, which picks a branch from the runtime type of the value. Every write, including
 * remove, goes through the edit helper, so each call opens its own editor and applies it
 * asynchronously.
 */
package com.pelrarel.base.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * Key strings under which values are saved; changing one leaves data already saved under the old
 * string unreadable through the new key.
 */
const val TRACKER_URL = "TRACKER_URL"
const val TRACKER_POST_URL = "TRACKER_POST_URL"
const val USER_TAG_DATA_KEY = "user_tag_data_key"
const val USER_TAG_DATA_TIMESTAMP_KEY = "user_tag_data_timestamp_key"
const val USER_TAG_DATA_VERSION_KEY = "user_tag_data_version_key"
const val USER_COMPANY_LIST_DATA_KEY = "user_company_list_data_key"
const val USER_COMPANY_LIST_DATA_TIMESTAMP_KEY = "user_company_list_data_timestamp_key"
const val USER_COMPANY_LIST_DATA_VERSION_KEY = "user_company_list_data_version_key"
const val USER_DETAILS = "user_details"
const val USER_DATA_KEY = "user_data"
const val NEW_ONBOARDING_RESPONSE = "NEW_ONBOARDING_RESPONSE"
const val DEVICE_ID = "device_id"
const val CLIENT_ID = "client_id"
const val CLIENT_SECRET = "client_secret"
const val AUTH_TOKEN_KEY = "auth_token"
const val REFRESH_TOKEN = "refresh_token"
const val USER_MOBILE_NO = "user_mobile_no"
const val USER_EMAIL_ID = "user_email_id"
const val USER_MOBILE_NO_FLUTTER = "user_mobile_number"
const val USER_ID_FLUTTER = "user_id"
const val EMS_TRACKER_URL = "ems_tracker_sdk_url"
const val PWA_BASE_URL_KEY = "pwa_base_url"
const val HOME_PAGE_API_RESPONSE = "HOME_PAGE_API_RESPONSE"
const val HOME_PAGE_API_HIT_LAT = "HOME_PAGE_API_HIT_LAT"
const val HOME_PAGE_API_HIT_LONG = "HOME_PAGE_API_HIT_LONG"
const val HOME_PAGE_API_HIT_TIME = "HOME_PAGE_API_HIT_TIME"
const val RATING_BAR_VALUE = "rating_bar_value"
const val APP_DETAIL_DATA_KEY = "app_detail_data_key"
const val APP_DETAIL_DATA_TIMESTAMP_KEY = "app_detail_data_timestamp_key"
const val APP_DETAIL_DATA_VERSION_KEY = "app_detail_data_version_key"
const val APP_RATING_STATE_KEY = "app_rating_state_key"
const val APP_RATING_STATE_TIME_STAMP_KEY = "app_rating_state_timestamp_key"
const val REFERRAL_DATA = "REFERRAL_DATA"
const val NON_BOOKABLE_SITE_LIST = "NON_BOOKABLE_SITE_LIST"
const val ACTIVATE_FASTAG_SCREEN_TO_OPEN = "activate_fastag_screen_to_open"
const val USER_ENTERS = "user_enter"
const val ADVERTISING_ID_CLIENT = "advertising_id_client"
const val GOOGLE_PLAY_INTEGRITY_RESPONSE = "google_play_integrity_response"
const val SHOW_CONTENT_COACHMARKS = "show_content_coachmarks"
const val TAG_ADDED = "TAG_ADDED"
const val MIGRATION_DONE = "MIGRATION_DONE"
const val DEVICE_ABI = "DEVICE_ABI"
const val ISFINGERPRINT_DATA_SENT = "ISFINGERPRINT_DATA_SENT"
const val IS_FINGERPRINT_DATA_WIFI_SENT = "IS_FINGERPRINT_DATA_WIFI_SENT"
const val IS_HOME_ENABLE = "is_home_enable"
const val FROM_PWA_FEATURE_OPEN = "FROM_PWA_FEATURE_OPEN"
const val APP_LAUNCH_COUNT = "app_launch_count"
const val FEEDBACK_DONE = "feedback_done"
const val REFERRAL_DATA_FITBIT = "REFERRAL_DATA_FITBIT"
const val USER_ID = "USER_ID"
const val FCM_TOKEN="fcm_token"
const val FCM_TOKEN_SENT="fcm_token_sent"
const val DEEPLINK_DATA = "DEEPLINK_DATA"
const val USER_ID_SAVED = "user_id_saved"
const val ADVERTISING_ID_SENT = "advertising_id_sent"
const val HOME_DEFAULT_CONFIGURATION = "pref_home_default_configuration"
const val ELIGIBILITY_CACHE_DATA = "ELIGIBILITY_CACHE_DATA"

//FitKitFlowCompeted
const val FitKitFlowCompeted = "FitKitFlowCompeted"
const val REFRESH_TOKEN_URL = "refresh_token_url"

const val SHARED_PREF_FILE_NAME = "park_plus_prefrence_file"
const val SHARED_PREF_WEB_CACHE_FILE_NAME = "shared_pref_web_cache_file_name"

const val REFRESH_HOME_FROM_OTHER_SOURCES="REFRESH_HOME_FROM_OTHER_SOURCES"
const val SERVICE_LIST_DATA="service_list_data"
const val HOME_PAGE_CACHE_TIME="HOME_PAGE_CACHE_TIME"
const val HOME_PAGE_CACHE_DISTANCE="HOME_PAGE_CACHE_DISTANCE"
const val _remoteConstantKey = "remote_"

/**
 * Without a distinct JVM name, this extension and the function below would both compile to a
 * static getSharedPreferenceInstance(Context) and clash.
 */
@JvmName("sharedPreferenceInstanceOf")
fun Context.getSharedPreferenceInstance(): SharedPreferences = getSharedPreferenceInstance(this)

/**
 * Any context yields the same named file, so values written by one caller are visible to every
 * other caller in the app.
 */
fun getSharedPreferenceInstance(context: Context): SharedPreferences {
    return context.getSharedPreferences(
        SHARED_PREF_FILE_NAME,
        Context.MODE_PRIVATE
    )
}

const val userCurrentLatLngKey="user_current_lat_lng_key"
/**
 * apply() updates the in-memory values at once and writes to disk in the background without
 * reporting failure; all changes made inside operation are applied together.
 */
inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
    val editor = edit()
    operation(editor)
    editor.apply()
}

/**
 * For a nullable type such as String?, the branch is still chosen by String::class. When the
 * default is null, missing Int, Boolean, Float and Long keys read as -1, false, -1f and -1, while
 * a missing String reads as null; any other type throws UnsupportedOperationException.
 */
inline fun <reified T> SharedPreferences.getValue(key: String, defaultValue: T = null as T): T {
    return when (T::class) {
        String::class -> getString(key, defaultValue as? String) as T
        // values written as Long are read back as Int when the Int read fails
        Int::class -> try {
            // getInt throws when the stored value has another type, which sends control to the
            // Long read below.
            getInt(key, defaultValue as? Int ?: -1) as T
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback uses -1 rather than defaultValue and narrows with toInt, so a stored 5L
            // reads as 5.
            getLong(key, -1).toInt() as T
        }
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
        Long::class -> getLong(key, defaultValue as? Long ?: -1) as T
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

fun SharedPreferences.remove(key: String) = this.edit { it.remove(key) }

/**
 * T is not reified, so the branch is picked from the runtime type of value; is String? also
 * matches null, and putString with a null value removes the key, as Android defines it.
 */
fun <T> SharedPreferences.setValue(key: String, value: T) {
    when (value) {
        is String? -> edit { it.putString(key, value) }
        is Int -> edit { it.putInt(key, value) }
        is Boolean -> edit { it.putBoolean(key, value) }
        is Float -> edit { it.putFloat(key, value) }
        is Long -> edit { it.putLong(key, value) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}
