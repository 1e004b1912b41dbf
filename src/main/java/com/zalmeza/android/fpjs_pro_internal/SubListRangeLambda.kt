/*
 * Returns the items that lie strictly between two indices, taken from the first two elements of
 * the argument.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SubListRangeLambda(
    val items: List<Any?>
) : (List<Any?>) -> Any? {

    override fun invoke(p1: List<Any?>) =
        run {
            val (n, o) = p1
            // For example, [2, 5] slices indices 3..4; if the second index is at most one more
            // than the first, the result is empty.
            items.slice(((n as Number).toInt() + 1)..((o as Number).toInt() - 1))
        }
}
