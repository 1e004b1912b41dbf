package com.welvavik.parkwheels.viewModels

import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the notification request response without using it.
 */
object SplashViewModelNotificationApiReq : FlowCollector<Resource<GeneralResponse>> {

    /**
     * Emissions are ignored; collecting only makes the cold request flow run.
     */
    override suspend fun emit(_it: Resource<GeneralResponse>) {

    }
}
