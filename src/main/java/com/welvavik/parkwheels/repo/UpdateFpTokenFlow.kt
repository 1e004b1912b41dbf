/*
 * Creates a fingerprint record from a plain string in the same way. invoke emits Loading, awaits
 * updateFpTokenAsync, then emits repo.getResult's Resource for FPDataResponse.
 */
package com.welvavik.parkwheels.repo

import com.welvavik.parkwheels.models.CreateFpRequest
import com.pelrarel.base.util.Resource
import com.pelrarel.models.FPDataResponse
import com.pelrarel.models.ParkWheelApiResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class UpdateFpTokenFlow(
    private val fp: String,
    private val repo: AppRepo
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<FPDataResponse>>) {
        Timber.v("RegisterFCM $fp")
        collector.emit(Resource.Loading())

        // The raw fp string is wrapped in CreateFpRequest before sending, so callers pass only the
        // string.
        val response =
            repo.appNetworkService.updateFpTokenAsync(
                "https://user-new.example/api/v2/user/fingerprint/create",
                CreateFpRequest(fp)
            ).await()

        collector.emit(repo.getResult(response))
    }

}
