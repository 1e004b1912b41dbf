/*
 * Reacts to each state of the report-reason request by toggling the sheet's progress bar and
 * reason list. Success attaches the adapter and submits the reasons, loading hides the list behind
 * the progress bar, and an error shows its message and closes the sheet.
 */
package com.pelrarel.discovery.sort

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.util.Resource
import com.pelrarel.discovery.databinding.LayoutOffenceReportBottomSheetBinding
import com.pelrarel.discovery.sort.adapters.ReportListAdapter
import com.pelrarel.models.OffenceReportEntity

internal class OffenceReportLoadHandler(
    private val binding: LayoutOffenceReportBottomSheetBinding,
    private val reportAdapter: ReportListAdapter,
    private val activity: YouTubeSortActivity,
    private val sheet: BottomSheetDialog
) : (Resource<List<OffenceReportEntity>>) -> Unit {
    override fun invoke(resource: Resource<List<OffenceReportEntity>>) {
        when (resource) {
            is Resource.Success -> {
                // Attached only on success, so earlier states leave the list without an adapter.
                binding.recyclerViewReportReasons.adapter = reportAdapter
                binding.progressBarReport.makeGone()
                binding.recyclerViewReportReasons.makeVisible()
                // toList hands the adapter a fresh list rather than the resource's own instance.
                reportAdapter.submitList(resource.data?.toList())
            }
            is Resource.Loading -> {
                binding.recyclerViewReportReasons.makeGone()
                binding.progressBarReport.makeVisible()
            }
            is Resource.Error -> {
                binding.progressBarReport.makeGone()
                activity.showToast(resource.errorMsg)
                sheet.dismiss()
            }
        }
    }
}
