// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's blocking data sync (the index picks the step).
package com.moengage.core.internal

class r(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager syncData() step $index"
}
