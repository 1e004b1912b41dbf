/*
 * Collects a paged community shorts request, keeping the view model's isShortsLoading flag in step
 * with each Resource state and turning a successful page into YoutubeSortData items for
 * onShortsLoaded. Loading sets the flag, while error or success clears it. A null or empty page
 * also sets shortDataEnded and skips the callback.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsData
import com.pelrarel.models.YoutubeSortData
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCommunityShortsCollector(
    private val vm: YouTubeSortVM,
    private val onShortsLoaded: (List<YoutubeSortData>) -> Unit
) : FlowCollector<Resource<List<ShortsData>>> {

    override suspend fun emit(value: Resource<List<ShortsData>>) {
        when (value) {
            is Resource.Loading -> {
                vm.isShortsLoading = true
            }

            is Resource.Error -> {
                vm.isShortsLoading = false
            }

            is Resource.Success -> {
                // A null or empty list ends paging here: onShortsLoaded is not called, and this
                // collector only ever sets shortDataEnded to true, never back to false.
                if (value.data.isNullOrEmpty()) {
                    vm.isShortsLoading = false
                    vm.shortDataEnded = true
                    return
                }

                vm.isShortsLoading = false

                // Null items are dropped. likeCount carries likesCount, commentCount falls back to
                // "0", and isFollowed is 0 only when the flag is explicitly false, so null reads
                // as followed.
                val shorts = value.data?.filterNotNull()?.map {
                    // thumbnailUrl and videoUrl both come from the first media entry, so a short
                    // with null or empty media has both null.
                    YoutubeSortData(
                        id = it.uuid,
                        title = it.heading,
                        thumbnailUrl = it.media?.takeIf { m -> m.isNotEmpty() }?.first()?.mediaThumbnail,
                        likeCount = "${it.likesCount}",
                        commentCount = if (it.commentsCount != null) "${it.commentsCount}" else "0",
                        channelIcon = it.contentMetaData?.userProfileImageUrl,
                        channelName = it.contentMetaData?.userName,
                        channelId = "${it.userId}",
                        isChannelFollow = if (it.contentMetaData?.isFollowed == false) 0 else 1,
                        isLike = it.isLiked,
                        shareText = it.shareUrl,
                        videoUrl = it.media?.takeIf { m -> m.isNotEmpty() }
                            ?.first()?.url,
                        tags = it.userSelectedTags?.filterNotNull(),
                        body = it.body,
                        isBookmarked = it.isBookmarked,
                        tagData = it.tagData,
                        contentType = it.contentType,
                        uuid = it.uuid,
                    )
                }

                // The list may be shorter than the response because null entries are dropped, and
                // it is still passed on, empty, when every entry was null.
                shorts?.let { onShortsLoaded(it) }
            }
        }
    }
}
