/*
 * Renders each state of a report request, given as a Resource of ShortsInteractionResponse, inside
 * the offence-report bottom sheet. Loading hides the reasons list behind a progress bar; Success
 * hides the report layout and shows a success panel whose Done button dismisses the dialog; Error
 * hides the progress bar, toasts the error message through the activity and dismisses the dialog
 * straight away.
 */
package com.pelrarel.discovery.sort

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.util.Resource
import com.pelrarel.discovery.databinding.LayoutOffenceReportBottomSheetBinding
import com.pelrarel.models.ShortsInteractionResponse

internal class ReportVideoResponseHandler(
    private val sheetBinding: LayoutOffenceReportBottomSheetBinding,
    private val activity: YouTubeSortActivity,
    private val bottomSheetDialog: BottomSheetDialog,

    ) : (Resource<ShortsInteractionResponse>) -> Unit {

    override fun invoke(response: Resource<ShortsInteractionResponse>) {
        when (response) {
            is Resource.Loading -> {
                sheetBinding.apply {
                    recyclerViewReportReasons.makeGone()
                    progressBarReport.makeVisible()
                }
            }
            is Resource.Success -> {
                sheetBinding.apply {
                    progressBarReport.makeGone()
                    layoutReport.makeGone()
                    layoutBottomSheetSuccess.makeVisible()
                    // The listener is attached only on success, so the sheet stays open until Done
                    // is tapped.
                    buttonDone.setOnClickListener {
                        bottomSheetDialog.dismiss()
                    }
                }
            }
            is Resource.Error -> {
                sheetBinding.apply {
                    progressBarReport.makeGone()
                }
                activity.showToast(response.errorMsg)
                bottomSheetDialog.dismiss()
            }
        }


    }
}
