/*
 * Prints the held throwable's stack trace to standard error whenever print is called.
 */
package com.pelrarel.flutterHelper

class StackTracePrinter(private val type: Int, private val cause: Throwable)
{
    fun print()
    {
        cause.printStackTrace()
    }
}
