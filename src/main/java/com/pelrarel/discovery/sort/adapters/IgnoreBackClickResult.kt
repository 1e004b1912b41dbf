/*
 * A callback that takes a Boolean result and does nothing.
 */
package com.pelrarel.discovery.sort.adapters

internal object IgnoreBackClickResult : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
