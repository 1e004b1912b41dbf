/*
 * Debounced click for the in-app repost option: it closes the sheet, logs a community share tagged
 * Internal, then passes the item to the activity under the repost key with a null first argument.
 */
package com.pelrarel.discovery.sort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

internal class CommunityShareInternalClickListener(
    delayMillis: Long,
    private val sheet: BottomSheetDialog,
    private val activity: YouTubeSortActivity,
    private val item: YoutubeSortData
) : DebouncedOnClickListener(delayMillis) {
    override fun onDebouncedClick(v: View) {
        sheet.dismiss()
        activity.sendCommunityShareEvent(item, "Internal")
        activity.passBundleForCallback(null, item, "repost")
    }
}
