/*
 * Sorts pairs by their Int count, largest first; the first element plays no part.
 */
package com.pelrarel.discovery.sort.adapters

import kotlin.comparisons.compareValues

class EmojiCountComparator<T> : Comparator<Pair<T, Int>> {

    override fun compare(left: Pair<T, Int>, right: Pair<T, Int>): Int {
        // Swapped arguments give descending order, so (a, 5) comes before (b, 2).
        return compareValues(right.second, left.second)
    }
}
