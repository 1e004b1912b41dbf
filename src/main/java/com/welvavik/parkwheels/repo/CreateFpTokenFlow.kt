/*
 * Registers a fingerprint with the user service: emits Loading, sends a CreateFpRequest, awaits
 * the reply, then emits its getResult mapping.
 */
package com.welvavik.parkwheels.repo

import com.welvavik.parkwheels.models.CreateFpRequest
import com.pelrarel.base.util.Resource
import com.pelrarel.models.FPDataResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Resource<FPDataResponse>>.createFpTokenFlow(
    fp: String,
    repo: AppRepo,
) {
    Timber.v("RegisterFCM $fp")
    emit(Resource.Loading())
    // The endpoint is fixed here rather than passed in.
    val response =
        repo.appNetworkService.createFpTokenAsync("https://user-new.service.example/api/v2/user/fingerprint/create", CreateFpRequest(fp))
            .await()
    emit(repo.getResult(response))
}
