/*
 * Runs the wrapped action, discards whatever it returns and yields Unit.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class InvokeAndUnitLambda(
    val action: () -> Any?
) : () -> Unit {

    override fun invoke() =
        run {
            action()
            Unit
        }
}
