// Stand-in for the MoEngage Android SDK (not served here): the API response parser (a is its log tag).
package com.moengage.core.internal.repository

class ResponseParser {
    @JvmField
    val a = "Core_ResponseParser"
}
