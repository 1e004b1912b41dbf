/*
 * Takes a two-element window of (line, index) pairs and returns the second index only when both
 * lines are blank; otherwise it returns null.
 */
package com.zalmeza.android.fpjs_pro_internal

object BlankPairIndexSelector : Function1<List<Pair<String, Int>>, Int?> {
    override fun invoke(
        pairs: List<Pair<String, Int>>
    ): Int? {
        val first = pairs[0]
        val second = pairs[1]
        return if (first.first.isBlank() && second.first.isBlank()) {
            second.second
        } else {
            null
        }
    }
}
