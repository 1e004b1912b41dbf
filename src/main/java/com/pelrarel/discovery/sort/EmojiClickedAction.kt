/*
 * No-argument callback object whose invoke does nothing when it runs.
 */
package com.pelrarel.discovery.sort

object EmojiClickedAction : () -> Unit {
    override fun invoke() {

    }
}
