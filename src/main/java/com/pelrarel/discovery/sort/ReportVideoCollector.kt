/*
 * Passes every emitted state (Loading, Success or Error) unchanged to the caller's callback.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ReportVideoCollector(
    val onResponse: (Resource<ShortsInteractionResponse>) -> Unit
) : FlowCollector<Resource<ShortsInteractionResponse>> {
    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        onResponse(value)
    }

}
