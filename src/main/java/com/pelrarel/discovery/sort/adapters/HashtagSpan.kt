/*
 * A clickable span for one hashtag in an item's tag text. A tap reports the tag to the adapter's
 * tag callback as a TAG click, and the link is drawn in the primary colour without underline.
 */
package com.pelrarel.discovery.sort.adapters

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelrarel.base.R
import com.pelrarel.base.extension.getColorFromRes
import com.pelrarel.discovery.databinding.ItemYoutubeSortBinding
import com.pelrarel.models.YoutubeSortData

class HashtagSpan(
    private val adapter: YoutubeShortAdapter,
    private val key: String,
    private val youtubeSortData: YoutubeSortData,
    private val binding: ItemYoutubeSortBinding
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Every '#' is removed and the ends are trimmed, so '#cats ' is reported as 'cats'.
        adapter.onTagClicked.invoke(
            key.replace("#", "", true).trim(),
            youtubeSortData,
            YoutubeShortAdapter.TagClickType.TAG
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = binding.tagsTextView.context.getColorFromRes(R.color.colorPrimary)
        ds.isUnderlineText = false
    }
}
