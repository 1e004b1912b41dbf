package com.zalmeza.android.fpjs_pro_internal

/**
 * A no-op Function0; invoking it has no effect and returns Unit.
 */
object EmptyUnitFunction : Function0<Unit> {
    override fun invoke() {
    }
}
