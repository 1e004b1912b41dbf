/*
 * Suspend callable that jumps a ViewPager2 to a fixed page index.
 */
package com.pelrarel.discovery.sort

import androidx.viewpager2.widget.ViewPager2

import kotlinx.coroutines.CoroutineScope

class SwitchPageCoroutine(private val pager: ViewPager2, private val index: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Passing false jumps straight to the page without smooth scrolling.
        pager.setCurrentItem(index, false)
    }
}
