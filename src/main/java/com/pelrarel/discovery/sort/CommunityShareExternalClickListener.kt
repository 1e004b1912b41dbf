/*
 * Debounced click that logs a community share tagged External, then asks the activity to launch a
 * share of the item's text using the given sheet.
 */
package com.pelrarel.discovery.sort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

internal class CommunityShareExternalClickListener(
    delayMillis: Long,
    private val item: YoutubeSortData,
    private val activity: YouTubeSortActivity,
    private val sheet: BottomSheetDialog
) : DebouncedOnClickListener(delayMillis) {
    override fun onDebouncedClick(v: View) {
        // Without share text the click does nothing at all, so no event is logged.
        item.shareText?.let { text ->
            activity.sendCommunityShareEvent(item, "External")
            activity.launchShareIntent(sheet, text)
        }
    }
}
