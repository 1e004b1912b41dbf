/*
 * No-argument callback object whose invoke returns without doing anything.
 */
package com.pelrarel.discovery.sort

object ClickReceivedAction8 : () -> Unit {
    override fun invoke() {

    }
}
