/*
 * Logs each referral request result at debug level and does nothing else, whatever its state.
 */
package com.welvavik.parkwheels.viewModels

import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Logs the referral request response.
 */
object SplashViewModelSendReferralRequest : FlowCollector<Resource<GeneralResponse>> {

    override suspend fun emit(it: Resource<GeneralResponse>) {
        Timber.d("sendReferralRequest - $it")
    }

}
