package com.garvalin.clickhouse_module.db.sync

import android.content.Context
import android.content.SharedPreferences

private const val SHARED_PREF_FILE_NAME = "park_plus_prefrence_file"

/**
 * apply() writes to disk asynchronously; readers see the new value at once.
 */
inline fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    operation(editor)
    editor.apply()
}

fun getSharedPreferenceInstance(context: Context): SharedPreferences {
    return context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
}

/**
 * For Int, Float, Boolean and Long a non-null default is required, since a null default fails the
 * cast.
 */
inline fun <reified T> SharedPreferences.getValue(key: String, defaultValue: T? = null): T? {
    return when (T::class) {
        Int::class -> this.getInt(key, defaultValue as Int) as T
        Float::class -> this.getFloat(key, defaultValue as Float) as T
        String::class -> this.getString(key, defaultValue as String?) as T?
        Boolean::class -> this.getBoolean(key, defaultValue as Boolean) as T
        Long::class -> this.getLong(key, defaultValue as Long) as T
        else -> TODO()
    }
}

/**
 * A null value matches the String? branch and stores a null string, which removes the key.
 */
fun SharedPreferences.setValue(key: String, value: Any?) {
    when (value) {
        is Boolean -> this.edit { putBoolean(key, value) }
        is Int -> this.edit { putInt(key, value as Int) }
        is Long -> this.edit { putLong(key, value as Long) }
        is Float -> this.edit { putFloat(key, value as Float) }
        is String? -> this.edit { putString(key, value as String?) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

fun SharedPreferences.remove(key: String) {
    this.edit { remove(key) }
}
