/*
 * A successful Outcome carrying any value, null included, and printed as "Ok(value)".
 */
package com.zalmeza.android.fpjs_pro_internal

data class OkResult(val value: Any?) : Outcome() {
    override fun toString(): String {
        return "Ok($value)"
    }
}
