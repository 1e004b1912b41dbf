// Stand-in for Firebase Remote Config's value implementation (firebase-config is not served): parses
// the stored text as the SDK does ("true"/"1"/"yes"/"y"/"on" are true; numbers that do not parse throw).
package com.google.firebase.remoteconfig.internal

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class FirebaseRemoteConfigValueImpl(private val value: String, private val source: Int) : FirebaseRemoteConfigValue {
    override fun asString(): String = value

    override fun asLong(): Long =
        if (source == 0) 0L else value.trim().toLongOrNull()
            ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")

    override fun asDouble(): Double =
        if (source == 0) 0.0 else value.trim().toDoubleOrNull()
            ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a double.")

    override fun asBoolean(): Boolean {
        if (source == 0) return false
        val v = value.trim().lowercase()
        return when (v) {
            "1", "true", "t", "yes", "y", "on" -> true
            "0", "false", "f", "no", "n", "off", "" -> false
            else -> throw IllegalArgumentException("[Value: $value] cannot be interpreted as a boolean.")
        }
    }

    override fun getSource(): Int = source
}
