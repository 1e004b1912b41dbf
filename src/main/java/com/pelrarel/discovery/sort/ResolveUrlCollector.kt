/*
 * Handles the server's URL resolution for a short. On success with a usable URL it stores the URL
 * and hands it to the callback; on an error, or on a null or empty URL, it falls back to the view
 * model's external resolution. Loading states are ignored.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.SortResolveUrlResponse
import com.pelrarel.models.YoutubeSortData

import kotlinx.coroutines.flow.FlowCollector

internal class ResolveUrlCollector(
    private val viewModel: YouTubeSortVM,
    val youtubeSortData: YoutubeSortData,
    val callBack: (String?) -> Unit,
) : FlowCollector<Resource<SortResolveUrlResponse>> {
    override suspend fun emit(value: Resource<SortResolveUrlResponse>) {
        when (value) {
            is Resource.Error -> {
                viewModel.resolveExternally(youtubeSortData, callBack)
            }
            is Resource.Loading -> {}
            is Resource.Success -> {
                // The data is written back even when null or empty, so a failed lookup clears any
                // earlier URL before the fallback runs.
                youtubeSortData.videoUrl = value.data?.url

                (youtubeSortData.videoUrl?.takeIf { it.isNotEmpty() }
                    ?: null)?.let { callBack(it) } ?: let {
                    viewModel.resolveExternally(youtubeSortData, callBack)
                }
            }
        }
    }
}
