// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's Core_ReportsManager (the index picks the step).
package com.moengage.core.internal.data.reports

class i_2(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager step $index"
}
