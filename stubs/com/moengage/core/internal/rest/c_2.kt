// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's notification removal (removeAll flag and the push data).
package com.moengage.core.internal.rest

class c_2(val removeAll: Boolean, val data: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "PushBase_8.3.0_PushHelper removeNotificationFromDrawer() : removeAll: $removeAll, data: $data"
}
