/*
 * Lets a no-argument block be used where an (Input) function is expected; the input is dropped.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class InvokeAdapter(private val block: () -> Any ?) : (Input) -> Any ? {
    override fun invoke(input: Input): Any ? =
        block()
}
