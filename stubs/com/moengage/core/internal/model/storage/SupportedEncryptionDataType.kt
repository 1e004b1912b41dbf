// Stand-in for the MoEngage Android SDK (not served here): the type tags of encrypted preference values.
package com.moengage.core.internal.model.storage

enum class SupportedEncryptionDataType(val id: Int) {
    INT(1), FLOAT(2), LONG(3), BOOLEAN(4), STRING(5), STRING_SET(6);

    companion object {
        @JvmStatic
        fun get(id: Int): SupportedEncryptionDataType? = values().firstOrNull { it.id == id }
    }
}
