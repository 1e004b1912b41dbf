/*
 * Collects a paged offence content request, updating the view model's offenceLoading flag for each
 * Resource state and mapping each non-null OffenceData into YoutubeSortData for onShortsLoaded. A
 * null or empty list sets offenceContentEnded instead of calling back.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.OffenceData
import com.pelrarel.models.YoutubeSortData
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreOffenceContentCollector(
    private val vm: YouTubeSortVM,
    private val onShortsLoaded: (List<YoutubeSortData>) -> Unit
) : FlowCollector<Resource<List<OffenceData>>> {

    override suspend fun emit(value: Resource<List<OffenceData>>) {
        when (value) {
            is Resource.Success -> {
                vm.offenceLoading = false

                if (value.data.isNullOrEmpty()) {
                    vm.offenceContentEnded = true
                    return
                }

                val shorts = value.data?.filterNotNull()?.map {
                    // The title is the non-null selected categories joined by commas: the list's
                    // toString gives "[a, b]", and stripping the brackets leaves "a, b"; no
                    // categories gives an empty title.
                    val categoriesText =
                        if (!it.userSelectedCategories?.filterNotNull().isNullOrEmpty()) "${it.userSelectedCategories?.filterNotNull()}" else ""
                    val categoryName =
                        if (categoriesText.isNotEmpty()) categoriesText.replace("[", "")
                            .replace("]", "") else ""

                    YoutubeSortData(
                        id = it.uid,
                        title = categoryName,
                        channelName = it.city,
                        viewCount = it.viewsCount?.toString(),
                        videoUrl = it.media?.firstOrNull()?.url,
                        shareText = it.shareUrl,
                        // Reactions with a zero count are left out
                        reactionCount = it.reactionCount?.filterValues { count -> count != 0 } as HashMap<String, Int>?,
                        reactionType = it.reactionType
                    )
                }

                // Runs with an empty list when every entry in the page was null.
                shorts?.let { onShortsLoaded(it) }
            }

            is Resource.Error -> {
                vm.offenceLoading = false
            }

            is Resource.Loading -> {
                vm.offenceLoading = true
            }
        }
    }
}
