/*
 * Shows a bottom-sheet dialog asking the user to confirm cancelling a transaction. A caller
 * creates it with newInstance, registers a SetContinueCallback, then shows it. The yes button runs
 * the callback and closes the sheet, while the confirm button only closes it. Styling comes from
 * the dialog style set in onCreate and from onDialogShow, which replaces the sheet container's
 * background once the dialog is shown.
 */
package com.pelrarel.paymentsmodule.paymentsPage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.appsflyer.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrarel.base.databinding.CancelPaymentBottomsheetBinding

class PaymentCancelBottomSheet : BottomSheetDialogFragment() {

    private var setContinueCallback: SetContinueCallback? = null
    private lateinit var binding: CancelPaymentBottomsheetBinding

    companion object{
        @JvmStatic
        fun newInstance(): PaymentCancelBottomSheet {
            return PaymentCancelBottomSheet()
        }

        /**
         * Casts the interface to BottomSheetDialog, so any other dialog type throws; if the
         * container is not found, the safe call leaves it unchanged.
         */
        @JvmStatic
        fun onDialogShow(sheet: PaymentCancelBottomSheet, dialogInterface: android.content.DialogInterface) {
            // Give the sheet container the rounded, shadowed background
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.background = ContextCompat.getDrawable(
                sheet.requireContext(),
                com.pelrarel.base.R.drawable.bg_rect_solid_white_top_24_shadow
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            com.pelrarel.base.R.style.DialogStyle
        )
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The show listener is attached here, before the dialog is shown, so it runs whenever the
        // dialog appears.
        dialog.setOnShowListener(com.welvavik.parkwheels.activities.bottomSheet.BottomSheetShowListener(this, 4))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.pelrarel.base.R.layout.cancel_payment_bottomsheet, container, false)
        // binding is assigned only here, so onViewCreated, which runs after this, can use it;
        // touching it earlier throws because it is lateinit.
        binding = CancelPaymentBottomsheetBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
                it.titleTv.text="Are you sure you want to cancel this transaction?"
            it.confirmBtn.setOnClickListener {
                dismiss()
            }
            it.yesBtn.setOnClickListener {
                // Without a registered callback the yes button does nothing, not even dismiss.
                setContinueCallback?.let { callback ->
                    callback.onSubmit()
                    dismiss()
                }
            }
        }
    }

    fun setContinueCallback(setContinueCallback: SetContinueCallback) {
        this.setContinueCallback = setContinueCallback
    }

    interface SetContinueCallback {
        fun onSubmit()
    }
}
