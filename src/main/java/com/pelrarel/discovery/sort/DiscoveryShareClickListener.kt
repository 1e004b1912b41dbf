/*
 * Debounced share click for discovery items: given share text, it asks the activity to launch the
 * share, then logs a Share discovery event at the stored position.
 */
package com.pelrarel.discovery.sort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

internal class DiscoveryShareClickListener(
    delayMillis: Long,
    private val item: YoutubeSortData,
    private val activity: YouTubeSortActivity,
    private val sheet: BottomSheetDialog,
    private val position: Int
) : DebouncedOnClickListener(delayMillis) {
    override fun onDebouncedClick(v: View) {
        // No share text means no launch and no event.
        item.shareText?.let { text ->
            activity.launchShareIntent(sheet, text)
            activity.sendDiscoveryEvent(position, "Share")
        }
    }
}
