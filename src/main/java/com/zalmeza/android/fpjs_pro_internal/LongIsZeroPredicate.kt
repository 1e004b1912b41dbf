/*
 * Class form of the zero test, converting to Long so 0.4 passes; null or non-numbers throw on the
 * cast.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class LongIsZeroPredicate : (Any?) -> Boolean {

    override fun invoke(longObject: Any?): Boolean {
        return (longObject as Number).toLong() == 0L
    }
}
