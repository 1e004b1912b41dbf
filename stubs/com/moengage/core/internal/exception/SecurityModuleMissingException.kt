// Stand-in for the MoEngage Android SDK (not served here): thrown when no security module is present.
package com.moengage.core.internal.exception

class SecurityModuleMissingException(message: String? = null) : Exception(message)
