/*
 * Flow collector that ignores loading and error states and runs the success action on each Success
 * emission.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse

import kotlinx.coroutines.flow.FlowCollector

internal class OffenceReporterReactionCollector(
    val onReactionSuccess: () -> Unit
) : FlowCollector<Resource<ShortsInteractionResponse>> {
    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        // Each Success value fires the callback again, so a flow emitting twice triggers it twice.
        if (value is Resource.Success) {
            onReactionSuccess()
        }
    }
}
