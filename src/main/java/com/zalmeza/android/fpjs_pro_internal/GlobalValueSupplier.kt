package com.zalmeza.android.fpjs_pro_internal

/**
 * Returns whatever GlobalValueProvider.instance.resolve() produces, looked up again on every
 * invoke.
 */
object GlobalValueSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return GlobalValueProvider.instance.resolve()
    }
}
