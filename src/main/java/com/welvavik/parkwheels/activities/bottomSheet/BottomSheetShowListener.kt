/*
 * Applies sheet-specific styling when a bottom sheet dialog appears. The listener holds the owning
 * fragment and an integer kind. onShow casts the fragment to the type that matches that kind. It
 * then either delegates to that type's static onDialogShow or, for kinds 2 and 3, directly
 * replaces the design_bottom_sheet container's background with a rounded white drawable.
 */
package com.welvavik.parkwheels.activities.bottomSheet

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.dialogues.ManualFastagIdBottomSheet
import com.pelrarel.flutterHelper.LinkOtpBottomSheet
import com.pelrarel.flutterHelper.TnCBS
import com.pelrarel.paymentsmodule.paymentsPage.PaymentCancelBottomSheet
import com.pelrarel.ui.commonBottomSheet.WebViewBS

// Shared show listener; kind selects which bottom sheet's show handling runs.
class BottomSheetShowListener(val parent: BottomSheetDialogFragment, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(interfaceVar: DialogInterface) {
        // A kind that does not match the parent's real type makes the cast throw
        // ClassCastException. Any value outside 0 to 4 falls through to WebViewBS.
        when(kind) {
            0 -> CancelPageBottomSheet.onDialogShow(parent as CancelPageBottomSheet, interfaceVar)
            1 -> ManualFastagIdBottomSheet.onDialogShow(parent as ManualFastagIdBottomSheet, interfaceVar)
            2 -> {
                val sheet = parent as LinkOtpBottomSheet
                val dialog1 = interfaceVar as BottomSheetDialog
                val bottomSheet = dialog1.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // findViewById may return null, so the background is set only when the container
                // exists.
                bottomSheet?.background =
                    ContextCompat.getDrawable(sheet.requireContext(), com.pelrarel.base.R.drawable.bg_rect_solid_white_top_round_32)
            }
            3 -> {
                val sheet = parent as TnCBS
                val dialog1 = interfaceVar as BottomSheetDialog
                val bottomSheet = dialog1.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.background =
                    ContextCompat.getDrawable(sheet.requireContext(), com.pelrarel.base.R.drawable.bg_rect_solid_white_top_round_32)
            }
            4 -> PaymentCancelBottomSheet.onDialogShow(parent as PaymentCancelBottomSheet, interfaceVar)
            else -> WebViewBS.onDialogShow(parent as WebViewBS, interfaceVar)
        }
    }

}
