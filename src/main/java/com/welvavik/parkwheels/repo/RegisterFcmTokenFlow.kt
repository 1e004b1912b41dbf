/*
 * Posts an FCM token request as one flow step. invoke emits Resource.Loading, awaits
 * postFcmTokenAsync on the repository's network service, then emits the Resource that
 * repo.getResult builds from the response.
 */
package com.welvavik.parkwheels.repo

import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.models.FcmTokenReq
import com.pelrarel.base.util.Resource
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.ParkWheelApiResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class RegisterFcmTokenFlow(
    private val fcmTokenReq: FcmTokenReq,
    private val repo: AppRepo
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<AppDetailResponse>>) {
        Timber.v("RegisterFCM $fcmTokenReq")
        collector.emit(Resource.Loading())

        // The first argument is decrypted from a constant by App's security util on each call. If
        // the await throws, only Loading has been emitted.
        val response =
            repo.appNetworkService.postFcmTokenAsync(
                App.getSecurityUtil().decrypt("ne31Ax+8GQdb2ac+jcrMkqHnseT49e9SgipV2R57I4hG66OXJrmmLF2QSCX8f23ESpv4CTPO2mWj+sB1522pAs9BoO8uZnCrDDmfQlvnTB0="),
                fcmTokenReq
            ).await()

        collector.emit(repo.getResult(response))
    }

}
