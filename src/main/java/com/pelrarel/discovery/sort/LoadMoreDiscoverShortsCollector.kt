/*
 * Collects a paged discover request, mirroring each Resource state into the view model's
 * isDiscoveryLoading flag and turning a non-empty page of results into YoutubeSortData for
 * onShortsLoaded. A null body or empty results sets isDiscoveryDataEnded and skips the callback,
 * while errors only clear the loading flag.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.DiscoverData
import com.pelrarel.models.YoutubeSortData
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreDiscoverShortsCollector(
    private val vm: YouTubeSortVM,
    private val onShortsLoaded: (List<YoutubeSortData>) -> Unit
) : FlowCollector<Resource<DiscoverData>> {

    override suspend fun emit(value: Resource<DiscoverData>) {
        when (value) {
            is Resource.Success -> {
                // The loading flag is cleared before the end-of-data checks, so it is reset even
                // when the page turns out to be empty.
                vm.isDiscoveryLoading = false

                if (value.data == null) {
                    vm.isDiscoveryDataEnded = true
                    return
                } else if (value.data?.results.isNullOrEmpty()) {
                    vm.isDiscoveryDataEnded = true
                    return
                }

                // Each flag maps to 1 unless it is explicitly false, so null counts as followed,
                // liked or bookmarked. viewCount and likeCount are carried as text, so 42 gives "42" and
                // null gives "null".
                val shorts = value.data?.results?.filterNotNull()?.map {
                    // channelId, tags and uuid are not passed here, unlike in the community
                    // mapping, and commentCount alone falls back to "0" when missing.
                    YoutubeSortData(
                        id = it.id,
                        title = it.content?.title,
                        likeCount = "${it.likeCount}",
                        commentCount = if (it.commentsCount != null) "${it.commentsCount}" else "0",
                        viewCount = "${it.viewCount}",
                        channelIcon = it.uiMeta?.icon,
                        channelName = it.content?.shortTitle,
                        isChannelFollow = if (it.isChannelFollowed != false) 1 else 0,
                        isLike = if (it.isLiked != false) 1 else 0,
                        shareText = it.shareText,
                        videoUrl = it.uiMeta?.videoUrl,
                        isBookmarked = if (it.isBookmarked != false) 1 else 0
                    )
                }

                // Null entries in results are dropped, so the callback may get fewer items than
                // the page held, and it still runs with an empty list if every entry was null.
                shorts?.let { onShortsLoaded(it) }
            }

            is Resource.Loading -> {
                vm.isDiscoveryLoading = true
            }

            is Resource.Error -> {
                vm.isDiscoveryLoading = false
            }

        }
    }
}
