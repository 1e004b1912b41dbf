/*
 * Builds a cancel action that runs the stored callback, then cancels the stored job.
 */
package com.pelrarel.flutterHelper

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal fun cancelUploadAllFiles(callbackRef: Ref.ObjectRef<(() -> Unit)?>, jobRef: Ref.ObjectRef<Job?>): () -> Unit =
    CancelJobAction(callbackRef, jobRef)

private class CancelJobAction(
    private val callbackRef: Ref.ObjectRef<(() -> Unit)?>,
    private val jobRef: Ref.ObjectRef<Job?>
) : () -> Unit {
    override fun invoke() {
        try {
            // Refs are read at call time; a throw here skips the cancel below.
            callbackRef.element?.invoke()
            jobRef.element?.cancel()
        } catch (e: Throwable) {
        }
    }
}
