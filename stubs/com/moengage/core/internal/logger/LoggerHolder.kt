// Stand-in for the MoEngage Android SDK (not served here): the holder of the default printer.
package com.moengage.core.internal.logger

object LoggerHolder {
    val defaultLogPrinter: DefaultLogPrinter get() = f_2.d
}
