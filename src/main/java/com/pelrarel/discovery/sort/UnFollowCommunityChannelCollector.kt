/*
 * Flow collector that runs the unfollow success action on each Success emission and ignores
 * loading and error states.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UnFollowCommunityChannelCollector(
    val onUnFollowSuccess: () -> Unit,
) : FlowCollector<Resource<ShortsInteractionResponse>> {
    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        if (value is Resource.Success) {
            onUnFollowSuccess()
        }
    }
}
