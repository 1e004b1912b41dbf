// Stand-in for the MoEngage Android SDK (not served here): its logger, as the SDK's own pieces call it.
package com.moengage.core.internal.logger

/** An SDK instance's logger; levels 1 error, 2 warn, 3 info, 4 debug, 5 verbose. */
class f_2(val tag: String = "MoEngage") {

    fun log(level: Int = 5, throwable: Throwable? = null, message: () -> Any?) {
        c(this, level, throwable, null, message, 0)
    }

    fun print(level: Int = 5, throwable: Throwable? = null, message: () -> Any?) = log(level, throwable, message)

    companion object {
        /** The printer every logger writes through. */
        @JvmField
        val d = DefaultLogPrinter()

        /** Logs [message]; the bits of mask 1, 2, 4 say that level, throwable and logData take their defaults. */
        @JvmStatic
        fun c(logger: f_2?, level: Int, throwable: Throwable?, logData: (() -> List<*>)?, message: () -> Any?, mask: Int) {
            val lvl = if (mask and 1 != 0) 5 else level
            val error = if (mask and 2 != 0) null else throwable
            val data = if (mask and 4 != 0 || logData == null) c_2.j else logData
            try {
                for (adapter in d.a) {
                    if (adapter.b(lvl)) adapter.a(lvl, logger?.tag ?: "MoEngage", "", message().toString(), data(), error)
                }
            } catch (ignore: Throwable) {
            }
        }
    }
}
