// Stand-in for the MoEngage Android SDK (not served here): thrown when an in-app view cannot be built.
package com.moengage.inapp.internal.exceptions

class CouldNotCreateViewException(message: String) : Exception(message)
