/*
 * Cancels an ongoing compression by calling the current cancel callback, then the current job; any
 * exception is swallowed.
 */
package com.welvavik.parkwheels.viewModels

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class CompressCancelAction(
    private val cancelCall: Ref.ObjectRef<(() -> Unit)?>,
    private val job: Ref.ObjectRef<Job?>,
) : () -> Unit {
    override fun invoke() {
        runCatching {
            cancelCall.element?.invoke()
            job.element?.cancel()
        }
    }
}
