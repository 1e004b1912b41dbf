/*
 * Selection callback for the report list: it forwards the chosen reason, along with the reported
 * item, the sheet binding and the sheet itself, to the activity's report call, adding no logic of
 * its own.
 */
package com.pelrarel.discovery.sort

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.discovery.databinding.LayoutOffenceReportBottomSheetBinding
import com.pelrarel.models.OffenceReportEntity
import com.pelrarel.models.YoutubeSortData

internal class OffenceReportEntitySelectionHandler(
    private val activity: YouTubeSortActivity,
    private val item: YoutubeSortData,
    private val binding: LayoutOffenceReportBottomSheetBinding,
    private val sheet: BottomSheetDialog
) : (OffenceReportEntity) -> Unit {
    override fun invoke(it: OffenceReportEntity) {
        activity.reportVideo(it, item, binding, sheet)
    }
}
