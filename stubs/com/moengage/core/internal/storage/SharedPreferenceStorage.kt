// Stand-in for the MoEngage Android SDK (not served here): the plain SharedPreferences store of an SDK instance.
package com.moengage.core.internal.storage

import android.content.SharedPreferences
import com.moengage.core.internal.storage.preference.PreferenceStorage

class SharedPreferenceStorage(private val preferences: SharedPreferences) : PreferenceStorage {
    override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)
    override fun getInt(key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)
    override fun getLong(key: String, defaultValue: Long) = preferences.getLong(key, defaultValue)
    override fun getString(key: String, defaultValue: String?) = preferences.getString(key, defaultValue)
    override fun getStringSet(defaultValue: Set<String>): Set<String> =
        preferences.getStringSet("sent_activity_list", defaultValue) ?: defaultValue
    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    override fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()
    override fun putInt(value: Int, key: String) = preferences.edit().putInt(key, value).apply()
    override fun putLong(value: Long, key: String) = preferences.edit().putLong(key, value).apply()
    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
    override fun putStringSet(key: String, stringSet: Set<String>) = preferences.edit().putStringSet(key, stringSet).apply()
    override fun remove(key: String) = preferences.edit().remove(key).apply()

    fun keys(): Set<String> = preferences.all.keys
}
