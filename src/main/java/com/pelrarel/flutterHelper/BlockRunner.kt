package com.pelrarel.flutterHelper

import kotlinx.coroutines.CoroutineScope

// Runs the given block when launched in a coroutine
class BlockRunner(private val block: () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored. The block runs directly in the launching coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
