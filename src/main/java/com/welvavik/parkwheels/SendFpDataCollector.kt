/*
 * Records the result of sending fingerprint data. A Success sets ISFINGERPRINT_DATA_SENT, and also
 * IS_FINGERPRINT_DATA_WIFI_SENT when the request carried wifi info. Loading and Error leave both
 * flags untouched, so a failed send stays unmarked.
 */
package com.welvavik.parkwheels

import com.welvavik.parkwheels.models.FPDataReq
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SendFpDataCollector(
    private val app: App,
    private val fpDataReq: FPDataReq,
) : FlowCollector<Resource<GeneralResponse>> {
    override suspend fun emit(value: Resource<GeneralResponse>) {
        when (value) {
            is Resource.Success -> {
                getSharedPreferenceInstance(app).setValue("ISFINGERPRINT_DATA_SENT", true)
                // A request without extraInfo or without wifiInfo skips the wifi flag.
                if (fpDataReq.extraInfo?.wifiInfo != null) {
                    getSharedPreferenceInstance(app).setValue("IS_FINGERPRINT_DATA_WIFI_SENT", true)
                }
            }

            is Resource.Loading -> {}
            is Resource.Error -> {}
        }
    }
}
