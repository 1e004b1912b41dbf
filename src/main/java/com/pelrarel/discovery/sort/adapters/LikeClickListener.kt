/*
 * Debounced like toggle. It flips the item's like flag, then reports Click.LIKE to the adapter,
 * redraws the button and moves the shown count one step in the same direction.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.extension.likeScaleAnimation
import com.pelrarel.base.extension.truncateNumber
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

internal class LikeClickListener(
    interval: Long,
    private val holder: YoutubeShortAdapter.SortViewHolder,
    private val youtubeSortData: YoutubeSortData,
    private val adapter: YoutubeShortAdapter
) : DebouncedOnClickListener(interval) {

    override fun onDebouncedClick(v: View) {
        holder.binding.likeButton.likeScaleAnimation()
        // Toggle the like state; only an explicit 1 counts as liked
        youtubeSortData.isLike = if (youtubeSortData.isLike == 1) 0 else 1
        // This runs after the flag flips, so the adapter sees the new like state.
        adapter.click.invoke(YoutubeShortAdapter.Click.LIKE, holder.adapterPosition, {})
        holder.bindLikeButton(youtubeSortData.isLike == 1)

        // A null or non-numeric count starts from 0; for example, a null count that gets liked
        // becomes 1.
        var increment = youtubeSortData.likeCount?.toIntOrNull() ?: 0

        increment += if (youtubeSortData.isLike == 1) 1 else -1

        // The count is stored back as a string so the next tap steps from the updated value.
        youtubeSortData.likeCount = increment.toString()

        holder.binding.textLikesCount.text = youtubeSortData.likeCount.truncateNumber()
    }

}
