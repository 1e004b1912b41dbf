/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.pelrarel.discovery.sort.adapters

internal object BindToggleNoop1 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
