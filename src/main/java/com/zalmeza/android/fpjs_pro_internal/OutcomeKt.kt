package com.zalmeza.android.fpjs_pro_internal

/**
 * Removes one level of nesting. An OkResult yields its inner outcome (or itself when it holds no
 * outcome), and a Failure is returned unchanged.
 */
fun Outcome.unwrap(): Outcome {
    return when (this) {
        is OkResult -> value as? Outcome ?: this
        is Failure -> this
    }
}

fun <T> Result<T>.toOutcome(): Outcome {
    return fold(
        onSuccess = { OkResult(it) },
        onFailure = { Failure(it) }
    )
}
