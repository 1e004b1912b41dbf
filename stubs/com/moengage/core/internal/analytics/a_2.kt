// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's Core_AnalyticsHandler (the index picks the step).
package com.moengage.core.internal.analytics

class a_2(val owner: Any?, val index: Int) : () -> Any {
    override fun invoke(): Any = "Core_AnalyticsHandler step $index"
}
