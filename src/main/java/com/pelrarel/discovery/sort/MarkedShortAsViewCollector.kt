/*
 * A stateless singleton that ignores each emission, so the flow runs to completion with its result
 * discarded.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.FlowCollector

object MarkedShortAsViewCollector : FlowCollector<Resource<GeneralResponse>> {
    override suspend fun emit(value: Resource<GeneralResponse>) {
        // The response is not used
    }
}
