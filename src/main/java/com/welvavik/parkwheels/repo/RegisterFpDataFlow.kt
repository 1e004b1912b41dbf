/*
 * Sends device fingerprint data in the same two-emit pattern as the other flows here. invoke emits
 * Loading, awaits postFpReqAsync, then emits repo.getResult of the response.
 */
package com.welvavik.parkwheels.repo

import com.welvavik.parkwheels.models.FPDataReq
import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.ParkWheelApiResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class RegisterFpDataFlow(
    private val fpDataReq: FPDataReq,
    private val repo: AppRepo
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<GeneralResponse>>) {
        Timber.v("RegisterFCM $fpDataReq")
        collector.emit(Resource.Loading())

        // The endpoint is a fixed literal. An exception from await propagates to the caller with
        // no result emitted.
        val response =
            repo.appNetworkService.postFpReqAsync(
                "https://user-service.example/api/v1/user/registerDeviceConfigInfo/",
                fpDataReq
            ).await()

        collector.emit(repo.getResult(response))
    }

}
