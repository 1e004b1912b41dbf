// Stand-in for the MoEngage Android SDK (not served here): the push module's fixed log messages.
package com.moengage.pushbase.internal

class v {
    companion object {
        @JvmField
        val w: () -> Any = { "PushBase_8.3.0_PushHelper removeNotificationFromDrawer() : campaign id is blank." }

        @JvmField
        val x: () -> Any = { "PushBase_8.3.0_PushHelper removeNotificationFromDrawer() : persistent notification, not removed." }

        @JvmField
        val y: () -> Any = { "PushBase_8.3.0_PushHelper removeNotificationFromDrawer() : " }

        @JvmField
        val B: () -> Any = { "PushBase_8.3.0_TokenHandler processToken() : " }

        @JvmField
        val C: () -> Any = { "PushBase_8.3.0_TokenHandler registerForPush() : " }
    }
}
