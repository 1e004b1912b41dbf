/*
 * Forwards work to another Executor until shutdown is called; after that, new commands are dropped
 * and commands already queued are skipped when they run.
 */
package com.welvavik.parkwheels

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ScopedExecutor(private val executor: Executor) : Executor {
    private val shutdown = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (shutdown.get()) {
            return
        }
        executor.execute {
            // Skip commands that were queued before shutdown but run after it
            if (shutdown.get()) {
                return@execute
            }
            command.run()
        }
    }

    /**
     * The flag is never reset, so a shut-down executor can't be reused.
     */
    fun shutdown() {
        shutdown.set(true)
    }
}
