// Stand-in for the MoEngage Android SDK (not served here): a named piece of log data.
package com.moengage.core.internal.model.logging

data class LogData(val type: String, val data: String)
