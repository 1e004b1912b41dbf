package com.zalmeza.android.fpjs_pro_internal

/**
 * Removes one level of nesting. An OkResult yields its inner outcome, and a Failure is returned
 * unchanged.
 */
fun Outcome<Outcome<*, *>, *>.unwrap(): Outcome<*, *> {
    return when (this) {
        is OkResult -> value
        is Failure -> this
    }
}

fun <T> Result<T>.asOutcome(): Outcome<T, Throwable> {
    return fold(
        onSuccess = { OkResult(it) },
        onFailure = { Failure(it) }
    )
}
