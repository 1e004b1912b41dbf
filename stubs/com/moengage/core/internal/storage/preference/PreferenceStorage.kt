// Stand-in for the MoEngage Android SDK (not served here): the key-value store contract both preference classes implement.
package com.moengage.core.internal.storage.preference

interface PreferenceStorage {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getString(key: String, defaultValue: String?): String?
    fun getStringSet(defaultValue: Set<String>): Set<String>
    fun putBoolean(key: String, value: Boolean)
    fun putFloat(key: String, value: Float)
    fun putInt(value: Int, key: String)
    fun putLong(value: Long, key: String)
    fun putString(key: String, value: String)
    fun putStringSet(key: String, stringSet: Set<String>)
    fun remove(key: String)
}
