// Stand-in for the MoEngage Android SDK (not served here): a log message of a core handler (the index picks the step).
package com.moengage.core.internal

class n(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_CoreHandler step $index"
}
