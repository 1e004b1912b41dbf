/*
 * Suspends until the send flow completes, passing each emitted Resource to a SendFpDataCollector
 * bound to this request.
 */
package com.welvavik.parkwheels

import com.welvavik.parkwheels.models.FPDataReq
import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.Flow

internal suspend fun sendFpDataFlow(
    result: Flow<Resource<GeneralResponse>>,
    app: App,
    fpDataReq: FPDataReq,
) = result.collect(SendFpDataCollector(app, fpDataReq))
