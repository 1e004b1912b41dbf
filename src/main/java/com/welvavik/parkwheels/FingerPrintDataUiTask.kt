/*
 * Function object that runs the wrapped callback; ManageFingerPrintDataCallback posts it to the UI
 * thread.
 */
package com.welvavik.parkwheels

internal class FingerPrintDataUiTask(
    private val cb: () -> Unit,
) : () -> Unit {
    override fun invoke() = cb()
}
