// Stand-in for the MoEngage Android SDK (not served here): the push-permission module's fixed log messages.
package com.moengage.pushbase.internal.permission

class a_2 {
    companion object {
        @JvmField
        val t: () -> Any = { "PushBase_8.3.0_PermissionHandler updatePermissionStateForAllInstances() : " }
    }
}
