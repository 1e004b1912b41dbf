/*
 * Debounced copy-link click: when the item has share text, it passes the activity, the text and
 * the label Copied to f_2.f, then closes the sheet; without share text the sheet stays open.
 */
package com.pelrarel.discovery.sort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.moengage.core.internal.utils.f_2
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

internal class OffenceCopyLinkClickListener(
    delayMillis: Long,
    private val item: YoutubeSortData,
    private val activity: YouTubeSortActivity,
    private val sheet: BottomSheetDialog
) : DebouncedOnClickListener(delayMillis) {
    override fun onDebouncedClick(v: View) {
        item.shareText?.let { text ->
            f_2.f(activity, text, "Copied")
            sheet.dismiss()
        }
    }
}
