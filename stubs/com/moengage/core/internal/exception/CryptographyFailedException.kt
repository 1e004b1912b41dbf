// Stand-in for the MoEngage Android SDK (not served here): thrown when encryption fails.
package com.moengage.core.internal.exception

class CryptographyFailedException(message: String? = null) : Exception(message)
