/*
 * A clickable span for a name tag in an item's tag text. A tap sends the name to the adapter's tag
 * callback as a NAME click, and the link is drawn in the primary colour without underline.
 */
package com.pelrarel.discovery.sort.adapters

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelrarel.base.R
import com.pelrarel.base.extension.getColorFromRes
import com.pelrarel.discovery.databinding.ItemYoutubeSortBinding
import com.pelrarel.models.YoutubeSortData

class NameTagSpan(
    private val adapter: YoutubeShortAdapter,
    private val key: Triple<String, Int, Int>,
    private val youtubeSortData: YoutubeSortData,
    private val binding: ItemYoutubeSortBinding
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Only the triple's first value is reported, and its two Int values are not used here.
        adapter.onTagClicked.invoke(
            key.first,
            youtubeSortData,
            YoutubeShortAdapter.TagClickType.NAME
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = binding.tagsTextView.context.getColorFromRes(R.color.colorPrimary)
        ds.isUnderlineText = false
    }
}
