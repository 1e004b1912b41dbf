/*
 * Runs blocks on TimeoutExecutor with a millisecond timeout. The worker thread is recorded so that
 * a timeout can report that thread's stack trace. The task can optionally be cancelled or
 * interrupted. runTracked executes on the worker, where it sets TimeoutFlags.flag when
 * interruption is allowed and clears it once the task ends.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs passed [block] with default timeout and allowed interruption
 */
internal fun runWithDefaultTimeout(block: () -> Any?): Result<Any?> {
    return runWithTimeout(
        timeoutMs = 1000,
        cancelTaskOnTimeout = true,
        interruptTaskOnTimeout = true,
        block = block
    )
}

/**
 * Publishes the current thread in taskRef before calling task. The finally block clears
 * TimeoutFlags.flag even if task throws, so a reused executor thread does not keep the flag.
 */
internal fun runTracked(trackForInterruption: Boolean, taskRef: AtomicReference<Thread?>, task: () -> Any?): Any? {
    if (trackForInterruption) {
        TimeoutFlags.flag.set(true)
    }

    taskRef.set(Thread.currentThread())

    try {
        return task()
    } finally {
        TimeoutFlags.flag.remove()
    }
}

internal fun runWithTimeout(
    timeoutMs: Long,
    cancelTaskOnTimeout: Boolean,
    interruptTaskOnTimeout: Boolean,
    block: () -> Any?
): Result<Any?> {
    // With cancellation on, a zero or negative timeout fails immediately with an empty stack
    // trace, and the task is never submitted.
    if (cancelTaskOnTimeout && timeoutMs <= 0) {
        return Result.failure(TimeoutWithStackTrace(listOf(), TimeoutException()))
    }

    val taskThreadRef = AtomicReference<Thread?>(null)
    val executorFlagContext = TimeoutFlags.flag.get()
    val future = runCatching {
        TimeoutExecutor.executor.submit<Any?> {
            runTracked(interruptTaskOnTimeout, taskThreadRef) {
                block()
            }
        }
    }.getOrElse { return Result.failure(it) }

    return runCatching {
        // Blocks for up to timeoutMs. An exception thrown by the block arrives wrapped by
        // Future.get and is rethrown unchanged at 375.
        future.get(timeoutMs, TimeUnit.MILLISECONDS)
    }.recoverCatching { exception ->
        if (exception !is TimeoutException) {
            throw exception
        }

        // The stack trace is null if the worker has not started yet, because taskThreadRef is only
        // set inside runTracked.
        throw TimeoutWithStackTrace(taskThreadRef.get()?.stackTrace?.toList(), exception)
    }.onFailure {
        // This runs on any failure, not only on timeouts. When interruptTaskOnTimeout is set, the
        // worker thread is interrupted, and any error from cancel is ignored.
        if (cancelTaskOnTimeout) {
            runCatching {
                // The task continues to execute there, we need to stop it
                future.cancel(interruptTaskOnTimeout)
            }
        }
    }
}
