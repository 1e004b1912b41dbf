// Stand-in for the MoEngage Android SDK (not served here): thrown for a bad encryption key.
package com.moengage.core.exceptions

class InvalidEncryptionKeyException(message: String? = null) : Exception(message)
