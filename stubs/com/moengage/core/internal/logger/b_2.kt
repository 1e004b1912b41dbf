// Stand-in for the MoEngage Android SDK (not served here): a log adapter.
package com.moengage.core.internal.logger

interface b_2 {
    /** Whether this adapter takes messages of the level. */
    fun b(level: Int): Boolean

    fun a(level: Int, tag: String, subTag: String, message: String, logData: List<*>?, throwable: Throwable?)
}
