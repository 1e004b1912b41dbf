/*
 * Suspends while collecting every Resource the fingerprint request flow emits, handing each to a
 * FingerprintResourceCollector built from the given callbacks, preferences, app and id; it returns
 * only once the flow completes.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.pelrarel.base.util.Resource
import com.pelrarel.models.FPDataResponse
import kotlinx.coroutines.flow.Flow

internal suspend fun collectFingerprintResult(
    result: Flow<Resource<FPDataResponse>>,
    createFpCallBack: (String?) -> Unit,
    updateFpCallBack: (String?) -> Unit,
    preferences: SharedPreferences,
    app: App,
    fingerPrintId: String,
) = result.collect(
    FingerprintResourceCollector(
        createFpCallBack,
        updateFpCallBack,
        preferences,
        app,
        fingerPrintId
    )
)
