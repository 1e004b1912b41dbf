// Stand-in for the MoEngage Android SDK (not served here): the init config built from an app id (b is the data center).
package com.moengage.core.internal.initialisation

class d_2(val appId: String) {
    @JvmField
    var b: Any? = null
}
