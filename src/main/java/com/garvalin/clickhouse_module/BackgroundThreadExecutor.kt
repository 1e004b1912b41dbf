/*
 * Runs each posted Runnable on a pool of three core threads that grows without a fixed limit.
 */
package com.garvalin.clickhouse_module

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundThreadExecutor {
    private val CORE_THREADS = 3
    private val KEEP_ALIVE_SECONDS = 60L

    private val threadPoolExecutor: ThreadPoolExecutor = getNewThreadPoolExecutor()

    /**
     * SynchronousQueue holds no tasks, so execute hands each task to an idle thread or starts a
     * new one, and extra threads end after sixty idle seconds.
     */
    private fun getNewThreadPoolExecutor(): ThreadPoolExecutor =
        ThreadPoolExecutor(
            CORE_THREADS, Integer.MAX_VALUE,
            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            SynchronousQueue()
        )

    fun post(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }
}
