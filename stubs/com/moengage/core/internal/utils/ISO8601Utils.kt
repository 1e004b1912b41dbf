// Stand-in for the MoEngage Android SDK (not served here): ISO-8601 formatting (b formats a date in UTC).
package com.moengage.core.internal.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ISO8601Utils {
    @JvmStatic
    fun b(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
