// Stand-in for the MoEngage Android SDK (not served here): a push token and its service.
package com.moengage.pushbase.model

data class Token(val pushToken: String, val service: PushService)
