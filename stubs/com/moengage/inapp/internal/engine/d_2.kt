// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's InApp_8.6.0_ViewEngine (the index picks the step).
package com.moengage.inapp.internal.engine

class d_2(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_ViewEngine step $index"
}
