/*
 * Runs each posted Runnable later on the main thread through a single Handler.
 */
package com.garvalin.clickhouse_module

import android.os.Handler
import android.os.Looper

class MainThreadExecutor {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
