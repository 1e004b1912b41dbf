/*
 * Debounced click that swaps the offence sheet's action layout for its report layout and asks the
 * view model for report reasons.
 */
package com.pelrarel.discovery.sort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.discovery.databinding.LayoutOffenceReportBottomSheetBinding
import com.pelrarel.discovery.sort.adapters.ReportListAdapter
import com.pelrarel.models.YoutubeSortData

internal class OffenceReportClickListener(
    delayMillis: Long,
    private val binding: LayoutOffenceReportBottomSheetBinding,
    private val activity: YouTubeSortActivity,
    private val item: YoutubeSortData,
    private val sheet: BottomSheetDialog
) : DebouncedOnClickListener(delayMillis) {
    override fun onDebouncedClick(v: View) {
        // Built before the request so the load handler can attach and fill it; picking a reason
        // goes to the activity's report call.
        val reportAdapter = ReportListAdapter(
            OffenceReportEntitySelectionHandler(activity, item, binding, sheet)
        )
        binding.layoutActions.makeGone()
        binding.layoutReport.makeVisible()
        // Loading, success and error states all arrive through this handler.
        activity.viewModel.getOffenceReportList(
            OffenceReportLoadHandler(binding, reportAdapter, activity, sheet)
        )
    }
}
