/*
 * Runs onFollowSuccess only for emitted Success values; loading and error emissions are ignored,
 * and each Success emission runs it again.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowCommunityChannelCollector(
    private val onFollowSuccess: () -> Unit,
) : FlowCollector<Resource<ShortsInteractionResponse>> {

    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        if (value is Resource.Success) {
            onFollowSuccess()
        }
    }
}
