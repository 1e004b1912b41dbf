/*
 * Runs a block through runWithTimeout and turns its Result into an Outcome. A failure is wrapped
 * in a reason: TimeoutReason for timeouts, ExceptionReason for everything else. The overloads
 * adapt no-argument blocks, and runSafelyDefault strips the reason back off to expose the
 * underlying error.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.TimeoutException

internal fun runSafely(
    timeoutMs: Long = 1000,
    cancelTaskOnTimeout: Boolean = true,
    interruptTaskOnTimeout: Boolean = true,
    block: (Input) -> Any?
): Outcome {
    // The default timeout is 1000 ms, with cancellation and interruption enabled. fromResult
    // converts the Result from runWithTimeout into an Outcome.
    val outcome = fromResult(
        runWithTimeout(
            timeoutMs = timeoutMs,
            cancelTaskOnTimeout = cancelTaskOnTimeout,
            interruptTaskOnTimeout = interruptTaskOnTimeout,
            block = InputBlock(block)
        )
    )
    return when (outcome) {
        is OkResult -> outcome
        is Failure -> {
            val error = outcome.error as Throwable
            Failure(
                when (error) {
                    is TimeoutWithStackTrace -> {
                        // This casts the timeout's cause to TimeoutException; the cast throws if
                        // the cause is anything else.
                        TimeoutReason(error.cause as TimeoutException)
                    }
                    else -> {
                        ExceptionReason(error)
                    }
                }
            )
        }
    }
}

/**
 * Same defaults as the main overload, for blocks that take no input.
 */
internal fun runSafely(block: () -> Any?): Outcome = runSafely(block = InvokeAdapter(block))

/**
 * Failures here carry the reason's underlying error rather than the FailureReason itself.
 */
internal fun runSafelyDefault(block: () -> Any?): Outcome =
    when (
        val outcome = runSafely(
            cancelTaskOnTimeout = true,
            interruptTaskOnTimeout = true,
            block = InvokeAdapter(block)
        )
    ) {
        is OkResult -> outcome
        is Failure -> Failure((outcome.error as FailureReason).error)
    }
