/*
 * Marks the inhouse fingerprint as updated. Each Success writes version 2 under
 * fp_visitor_inhouse_version to both the shared instance and the injected preferences. Loading and
 * Error change nothing, so the stored version stays as it was.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.models.FPDataResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateFpDataCollector(
    private val app: App,
    private val preferences: SharedPreferences,
) : FlowCollector<Resource<FPDataResponse>> {

    override suspend fun emit(value: Resource<FPDataResponse>) {
        when (value) {
            is Resource.Success -> {
                // Repeated Success emissions just rewrite the same value 2.
                getSharedPreferenceInstance(app).setValue("fp_visitor_inhouse_version", 2)
                preferences.setValue(
                    "fp_visitor_inhouse_version",
                    2
                )
            }

            is Resource.Loading -> {
            }

            is Resource.Error -> {}
        }
    }
}
