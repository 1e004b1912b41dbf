/*
 * Suspends until the update flow completes, handing every emitted Resource to an
 * UpdateFpDataCollector for these preferences.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.pelrarel.base.util.Resource
import com.pelrarel.models.FPDataResponse
import kotlinx.coroutines.flow.Flow

internal suspend fun updateFpDataFlow(
    result: Flow<Resource<FPDataResponse>>,
    app: App,
    preferences: SharedPreferences,
) = result.collect(UpdateFpDataCollector(app, preferences))
