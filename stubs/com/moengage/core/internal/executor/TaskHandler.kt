// Stand-in for the MoEngage Android SDK (not served here): the SDK's task handler: runs tasks one after another off the caller's thread.
package com.moengage.core.internal.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TaskHandler {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun submit(task: ExecutorTask): Future<*> = executor.submit {
        try {
            task.taskManager.run()
        } catch (t: Throwable) {
            com.moengage.core.internal.logger.f_2.c(null, 1, t, null, { "Core_TaskHandler ${task.tag} failed" }, 4)
        }
    }
}
