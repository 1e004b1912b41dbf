package com.zalmeza.android.fpjs_pro_internal

internal data class OkResult<Type : Any ?>(val value: Type) : Outcome() {
    override fun toString(): String {
        return "Ok($value)"
    }
}
