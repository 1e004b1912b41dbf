/*
 * Wraps a Boolean callback as a Function1 and passes each result through unchanged.
 */
package com.pelrarel.base.util

internal class CheckAndAskStoragePermissionCallback(
    private val callback: (Boolean) -> Unit
) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        callback(p1)
    }
}
