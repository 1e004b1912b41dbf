// Stand-in for the MoEngage Android SDK (not served here): the default log printer (android.util.Log, errors and warnings only).
package com.moengage.core.internal.logger

import android.util.Log

class DefaultLogPrinter {
    @JvmField
    val a: HashSet<b_2> = hashSetOf(object : b_2 {
        override fun b(level: Int) = level in 1..2

        override fun a(level: Int, tag: String, subTag: String, message: String, logData: List<*>?, throwable: Throwable?) {
            if (level == 1) Log.e(tag, subTag + message, throwable) else Log.w(tag, subTag + message, throwable)
        }
    })
}
