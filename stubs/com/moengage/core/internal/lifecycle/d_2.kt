// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's Core_ActivityLifecycleHandler (the index picks the step).
package com.moengage.core.internal.lifecycle

class d_2(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_ActivityLifecycleHandler step $index"
}
