// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's InApp_8.6.0_ViewBuilder (the index picks the step).
package com.moengage.inapp.internal

class b0(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_ViewBuilder step $index"
}
