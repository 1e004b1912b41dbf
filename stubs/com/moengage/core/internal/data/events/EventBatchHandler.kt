// Stand-in for the MoEngage Android SDK (not served here): the event batching handler of an SDK instance; i moves the stored
// data points into a batch for the session.
package com.moengage.core.internal.data.events

import android.content.Context
import com.moengage.core.internal.l_2
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.model.database.entity.BatchEntity

class EventBatchHandler(val sdkInstance: SdkInstance, val kind: Int) {

    fun i(context: Context, session: UserSession?) {
        val repository = l_2.i(context, sdkInstance).localRepository
        val dataPoints = repository.dataPoints
        if (dataPoints.isEmpty()) return
        repository.insertBatch(BatchEntity())
        repository.deleteDataPoints(dataPoints)
    }
}
