// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's PushBase_8.3.0_PushClickHandler (the index picks the step).
package com.moengage.pushbase.internal

class s(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "PushBase_8.3.0_PushClickHandler step $index"
}
