/*
 * Wraps a no-argument callback as a function object that just runs it when invoked.
 */
package com.welvavik.parkwheels

internal class CheckSendFingerprintDataTask(private val cb: () -> Unit) : (() -> Unit) {
    override fun invoke() = cb()
}
