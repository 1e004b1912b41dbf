package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException

/** Result of an agent step: an [OkResult] holding a value or a [Failure] holding the error. */
sealed class Outcome

data class Failure(val error: Any?) : Outcome()

/** The success case goes by three names in the agent; they are one class. */
typealias Ok = OkResult
typealias Success = OkResult
typealias Error = Failure

fun <T> Outcome.getOrDefault(default: T): T =
    @Suppress("UNCHECKED_CAST")
    if (this is OkResult) value as T else default

fun <T> Outcome.orDefault(default: T): T = getOrDefault(default)

/** A list default takes the type of a list of anything. */
@Suppress("UNCHECKED_CAST")
fun Outcome.getOrDefault(default: List<Any?>): List<Any?> = if (this is OkResult) value as List<Any?> else default

fun Outcome.valueOrNull(): Any? = (this as? OkResult)?.value

fun Outcome.valueOr(default: Any?): Any? = if (this is OkResult) value else default

fun Result<Any?>.valueOr(default: Any?): Any? = getOrDefault(default)

/** The value of an OkResult, else [default]. */
fun unwrap(outcome: Outcome, default: Any?): Any? = outcome.valueOr(default)

/** An OkResult whose value is itself an outcome becomes that outcome. */
fun Outcome.flattenOutcome(): Outcome = unwrap()

/** Failures pass on unchanged; callers fall back to their default. */
fun Outcome.handleFailure(): Outcome = this

fun <T> Result<T>.normalize(): Outcome = toOutcome()

fun <T> Result<T>.toSafeResult(): Outcome = toOutcome()

fun fromResult(result: Result<Any?>): Outcome = result.toOutcome()

fun runCatchingOutcome(block: () -> Any?): Outcome = runCatching { block() }.toOutcome()

/** The argument handed to the agent's providers; they take their inputs from their owners. */
object Input

internal class InputBlock(private val block: (Input) -> Any?) : () -> Any? {
    override fun invoke(): Any? = block(Input)
}

internal object TimeoutExecutor {
    val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "zalmeza-timeout").apply { isDaemon = true }
    }
}

internal object TimeoutFlags {
    val flag = ThreadLocal<Boolean>()
}

internal class TimeoutWithStackTrace(
    val taskStackTrace: List<StackTraceElement>?,
    cause: TimeoutException,
) : Exception(cause)

sealed class FailureReason(val error: Throwable)
class TimeoutReason(error: TimeoutException) : FailureReason(error)
class ExceptionReason(error: Throwable) : FailureReason(error)

internal object TimedResultRunner {
    fun runWithDefaults(dataSupplier: () -> Any?): Outcome = runSafelyDefault(dataSupplier)
}

object TimeUtils {
    fun currentTime(): Long? = runCatching { System.currentTimeMillis() }.getOrNull()
}

/** A deadline; with no expiry time it never expires. */
class ExpiryTimestamp(val expiresAt: Long?) {
    fun isExpired(): Boolean {
        val now = TimeUtils.currentTime() ?: return false
        return expiresAt != null && now >= expiresAt
    }
}
