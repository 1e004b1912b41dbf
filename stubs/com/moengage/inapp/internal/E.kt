// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's InApp_8.6.0_InAppController (the index picks the step).
package com.moengage.inapp.internal

class E(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_InAppController step $index"
}
