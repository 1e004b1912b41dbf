/*
 * Tests whether a number is zero after conversion to Long, so 0.7 counts as zero; null or
 * non-numbers throw.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LongIsZeroFilter : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean = (v as Number).toLong() == 0L
}
