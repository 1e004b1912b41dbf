// Stand-in for the MoEngage Android SDK (not served here): the push service a token comes from.
package com.moengage.pushbase.model

enum class PushService { FCM, MI_PUSH, PUSH_KIT }
