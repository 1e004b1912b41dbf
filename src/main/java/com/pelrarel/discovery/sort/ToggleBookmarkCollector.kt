/*
 * Flow collector that runs the bookmark success action on each Success emission and ignores other
 * states.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ToggleBookmarkCollector(
    val onInteractionSuccess: () -> Unit,
) : FlowCollector<Resource<ShortsInteractionResponse>> {
    override suspend fun emit(value: Resource<ShortsInteractionResponse>) {
        if (value is Resource.Success) {
            onInteractionSuccess()
        }
    }

}
