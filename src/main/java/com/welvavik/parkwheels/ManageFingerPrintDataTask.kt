/*
 * Function object whose invocation simply runs the wrapped callback.
 */
package com.welvavik.parkwheels

internal class ManageFingerPrintDataTask(
    private val cb: () -> Unit,
) : () -> Unit {
    override fun invoke() = cb()
}
