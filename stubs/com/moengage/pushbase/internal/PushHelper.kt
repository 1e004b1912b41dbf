// Stand-in for the MoEngage Android SDK (not served here): the push helper singleton.
package com.moengage.pushbase.internal

class PushHelper {
    companion object {
        @JvmField
        var b: PushHelper? = null
    }
}
