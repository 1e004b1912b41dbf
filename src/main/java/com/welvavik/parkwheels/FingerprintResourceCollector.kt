/*
 * Reacts to each state of the fingerprint request. A Success with a non-empty fingerprint stores
 * it, calls app.initVisitorId, posts FingerprintSendTask and passes fingerPrintId to both
 * callbacks. Any other Success or an Error gives both callbacks null, and Loading does nothing.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.models.FPDataResponse
import com.pelrarel.ui.customRunOnUiThread
import kotlinx.coroutines.flow.FlowCollector

internal class FingerprintResourceCollector(
    private val createFpCallBack: (String?) -> Unit,
    private val updateFpCallBack: (String?) -> Unit,
    private val preferences: SharedPreferences,
    private val app: App,
    private val fingerPrintId: String,
) : FlowCollector<Resource<FPDataResponse>> {

    override suspend fun emit(value: Resource<FPDataResponse>) {
        when (value) {
            is Resource.Success -> {
                // Null data and an empty fingerprint both count as no fingerprint, yet both
                // callbacks still run so the caller can move on.
                if (value.data?.fingerprint.isNullOrEmpty()) {
                    //move to next step
                    createFpCallBack(null)
                    updateFpCallBack(null)
                } else {
                    //move to next step
                    preferences.setValue(
                        "fp_visitor_inhouse_id",
                        value.data?.fingerprint
                    )
                    // Written to both the injected preferences and the instance from
                    // getSharedPreferenceInstance, so readers of either store see the same value.
                    getSharedPreferenceInstance(app).setValue(
                        "fp_visitor_inhouse_id",
                        value.data?.fingerprint
                    )

                    app.initVisitorId()
                    // Storing must come first, because FingerprintSendTask reads
                    // fp_visitor_inhouse_id when it runs.
                    customRunOnUiThread(FingerprintSendTask(preferences, app))
                    createFpCallBack(fingerPrintId)
                    updateFpCallBack(fingerPrintId)
                }
            }

            is Resource.Loading -> {
            }

            is Resource.Error -> {
                createFpCallBack(null)
                updateFpCallBack(null)
            }
        }
    }
}
