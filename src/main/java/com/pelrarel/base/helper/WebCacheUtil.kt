/*
 * Serves a string-keyed cache for web content from a separate private preference file. A lazily
 * created singleton exposes handleCachePref, which takes an action name and stores each entry
 * under web_cache_ plus the key as a JSON PrefHelper. It hands the outcome to result as JSON. If
 * anything throws, the stack trace is printed and result is not called.
 */
package com.pelrarel.base.helper

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class WebCacheUtil private constructor() {
    companion object {
        @Volatile
        private var instance: WebCacheUtil? = null

        // GET Instance
        fun getInstance(): WebCacheUtil {
            // Double-checked locking: the volatile field lets the unlocked check skip the lock
            // once set, and the second check stops two racing threads from creating two instances.
            if (instance == null) {
                synchronized(WebCacheUtil::class.java) {
                    if (instance == null) {
                        instance = WebCacheUtil()
                    }
                }
            }
            return instance!!
        }
    }
    fun handleCachePref(activity: Activity, key:String, value:String?, action:String, result:(String)->Unit) {
        var sharedPrefKey: Any? = action
        val PREF_PREFIX_KEY = "web_cache_$key"
        try {
            val preferenceManager: SharedPreferences =
                activity.getSharedPreferences(
                    SHARED_PREF_WEB_CACHE_FILE_NAME,
                    Context.MODE_PRIVATE
                )

            when (action) {
                "delete" -> {
                    preferenceManager.remove(PREF_PREFIX_KEY)
                    sharedPrefKey = true
                }
                "has" -> {
                    sharedPrefKey = preferenceManager.contains(PREF_PREFIX_KEY)
                }
                "set" -> {
                    // A null value stores nothing, yet the caller still gets true.
                    if (value!=null) {
                        var pref: PrefHelper = PrefHelper(key, value)
                        preferenceManager.setValue(PREF_PREFIX_KEY, Gson().toJson(pref))
                    }
                    sharedPrefKey = true
                }
                "get" -> {
                    // The stored string is already JSON, so result receives it encoded again as a
                    // JSON string; a missing key yields null, sent as null.
                    sharedPrefKey = preferenceManager.getValue<String?>(PREF_PREFIX_KEY)
                }
                "list" -> {
                    // cached keys without the web cache prefix
                    sharedPrefKey = preferenceManager.all.keys
                        .filter { it.startsWith("web_cache_") }
                        .map { it.replace("web_cache_", "") }
                }
                else -> sharedPrefKey = "action error: $action"
            }
            // For example, has on an absent key sends false, and an unknown action clear sends the
            // quoted text action error: clear.
            result(Gson().toJson(sharedPrefKey))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * updateOn defaults to the time this object is built, so each set records when it was written.
     */
    data class PrefHelper(
        @SerializedName("key")
        val key:String,
        @SerializedName("data")
        val value:String?,
        @SerializedName("update_on")
        val updateOn:Long?=System.currentTimeMillis()
    )
}
