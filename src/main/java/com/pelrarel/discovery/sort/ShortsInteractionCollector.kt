/*
 * Flow collector that reports the given list index to the callback on each successful interaction
 * response.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ShortsInteractionCollector(
    val onInteractionSuccess: (Int) -> Unit,
    private val index: Int,
) : FlowCollector<Resource<ShortsInteractionResponse>> {
    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        if (value is Resource.Success) {
            // The index is fixed when the collector is built, so the callback learns which item
            // succeeded.
            onInteractionSuccess(index)
        }
    }

}
