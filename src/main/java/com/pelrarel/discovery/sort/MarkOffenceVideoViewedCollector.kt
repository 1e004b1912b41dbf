/*
 * Discards every emitted Resource, so a viewed-marking flow can be collected to completion without
 * reacting to loading, success or error.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse
import kotlinx.coroutines.flow.FlowCollector

object MarkOffenceVideoViewedCollector : FlowCollector<Resource<ShortsInteractionResponse>> {
    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        // The response is not used
    }
}
