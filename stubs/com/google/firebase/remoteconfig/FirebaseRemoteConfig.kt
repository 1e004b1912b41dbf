// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served): keeps the
// defaults and values set in-process and answers reads from them the way the SDK does with no fetched
// config (missing keys give "", 0, false); fetchAndActivate reaches no backend and reports nothing
// activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl

class FirebaseRemoteConfig private constructor() {

    private val defaults = LinkedHashMap<String, String>()
    private val activated = LinkedHashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }

    @Synchronized
    fun getValue(key: String): FirebaseRemoteConfigValue = when {
        activated.containsKey(key) -> FirebaseRemoteConfigValueImpl(activated[key]!!, VALUE_SOURCE_REMOTE)
        defaults.containsKey(key) -> FirebaseRemoteConfigValueImpl(defaults[key]!!, VALUE_SOURCE_DEFAULT)
        else -> FirebaseRemoteConfigValueImpl(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()

    fun getLong(key: String): Long = getValue(key).asLong()

    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    val all: Map<String, FirebaseRemoteConfigValue>
        @Synchronized get() = (defaults.keys + activated.keys).associateWith { getValue(it) }

    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (k, v) -> this.defaults[k] = v.toString() }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** No config backend is reachable here: nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun fetch(): Task<Void?> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    /** Values as a fetch would activate them (used by a run's own set-up in place of a backend). */
    @Synchronized
    fun setActivatedValues(values: Map<String, Any>) {
        activated.clear()
        values.forEach { (k, v) -> activated[k] = v.toString() }
    }
}
