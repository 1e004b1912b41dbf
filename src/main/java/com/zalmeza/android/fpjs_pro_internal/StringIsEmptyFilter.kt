/*
 * Tests whether a string has length zero; null or non-string input throws on the cast.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringIsEmptyFilter : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean = (v as String).isEmpty()
}
