// Stand-in for the MoEngage Android SDK (not served here): the reports manager of an SDK instance (a): b batches the stored
// data points, e sends the batches (there is no data server here, so a sync goes through only when no batch is left to send),
// and b(context, listener) runs e on the instance's task handler.
package com.moengage.core.internal.data.reports

import android.content.Context
import com.moengage.core.internal.data.events.EventBatchHandler
import com.moengage.core.internal.data.i_2
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.l_2
import com.moengage.core.internal.model.SdkInstance

class n(@JvmField val a: SdkInstance) {
    @JvmField
    val b = EventBatchHandler(a, 0)

    fun e(context: Context, listener: h_2?, isForced: Boolean): Boolean {
        a.logger.log { "Core_ReportsManager syncData() : forced: $isForced" }
        val hasSynced = i_2.e(context, a) && l_2.i(context, a).localRepository.batches.isEmpty()
        listener?.a(hasSynced)
        return hasSynced
    }

    fun b(context: Context, listener: h_2?) {
        a.taskHandler.submit(ExecutorTask("SEND_INTERACTION_DATA", true, Runnable { e(context, listener, false) }))
    }
}
