// Stand-in for an R8-merged MoEngage SDK class (not served here): the remote log writer of an SDK instance (a context,
// b instance). As a log adapter it queues each line in g and, unless a drain is running (h), drains the queue into the
// instance's database on its task handler.
package com.moengage.core.internal.logger

import android.content.Context
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.l_2
import com.moengage.core.internal.model.SdkInstance
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class j_2(@JvmField val a: Context, @JvmField val b: SdkInstance) : b_2 {
    @JvmField
    val g: Queue<List<*>> = ConcurrentLinkedQueue()

    @JvmField
    val h = Busy()

    class Busy {
        @Volatile
        var isBusy = false

        fun b(busy: Boolean) {
            isBusy = busy
        }
    }

    override fun b(level: Int): Boolean = level in 1..5

    override fun a(level: Int, tag: String, subTag: String, message: String, logData: List<*>?, throwable: Throwable?) {
        g.add(listOf(level, tag + " " + subTag + message + (throwable?.let { " " + it } ?: "")))
        if (h.isBusy) return
        b.taskHandler.submit(ExecutorTask("REMOTE_LOG_WRITE", true, Runnable {
            h.b(true)
            try {
                while (true) {
                    val lines = g.poll() ?: break
                    l_2.i(a, b).V0(lines)
                }
            } catch (ignore: Throwable) {
            }
            h.b(false)
        }))
    }
}
