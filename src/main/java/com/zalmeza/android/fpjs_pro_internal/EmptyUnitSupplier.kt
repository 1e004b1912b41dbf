package com.zalmeza.android.fpjs_pro_internal

/**
 * Another no-op Function0; invoking it does nothing and returns Unit.
 */
object EmptyUnitSupplier : Function0<Unit> {
    override fun invoke() {
    }
}
