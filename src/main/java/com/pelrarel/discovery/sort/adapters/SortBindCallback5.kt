/*
 * Singleton Boolean callback whose invoke ignores its argument and does nothing.
 */
package com.pelrarel.discovery.sort.adapters

internal object SortBindCallback5 : ((Boolean) -> Unit) {
    override fun invoke(p1: Boolean) {

    }
}
