/*
 * Shows a frameless dialog that describes a barcode scanning error and lets the user either scan
 * again or activate manually. newInstance stores the listener and the optional error content in
 * fields and applies the transparent style. onCreateView inflates the binding, then onViewCreated
 * fills in the content and wires the buttons. Each button reports the choice to the listener first
 * and then dismisses the dialog.
 */
package com.welvavik.parkwheels.dialogues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.databinding.DialogFastagManualActivateBinding
import com.pelrarel.base.util.setImageFromUrl
import com.pelrarel.models.BarcodeScanningError

class FastagScanningErrorDialog : DialogFragment() {

    /**
     * Callback supplied by the host; each of the dialog's three clickable views calls exactly one
     * of these methods.
     */
    interface OnManualActivate {
        fun onManualActivateButtonClick()
        fun onScanAgainClicked()

    }

    private lateinit var binding: DialogFastagManualActivateBinding
    /**
     * Set only through newInstance and kept in a plain field, not in the arguments bundle; while
     * null, clicks only dismiss the dialog.
     */
    private var onManualActivate: OnManualActivate? = null
    /**
     * Optional content; when null, initViews leaves the layout's own image and texts unchanged.
     */
    private var errorStaticData: BarcodeScanningError? = null


    companion object {
        @JvmStatic
        fun newInstance(
            onManualActivate: OnManualActivate,
            errorStaticData: BarcodeScanningError?
        ) =
            FastagScanningErrorDialog().apply {
                this.onManualActivate = onManualActivate
                this.errorStaticData = errorStaticData
                // The style is set before the dialog is created, so the no-frame style and
                // transparent theme take effect when it is shown.
                setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.TransparentDialog
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the DialogFragment adds the returned root view itself.
        binding =
            DialogFastagManualActivateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because both calls need the binding that onCreateView has just set.
        initViews()
        setClickListeners()

    }

    private fun initViews() {
        errorStaticData?.let {
            binding.imgScanningError.setImageFromUrl(it.imageUrl)
            binding.tvError.text = it.title
            binding.tvDecription.text = it.subtitle
        }
    }

    private fun setClickListeners() {
        binding.run {
            // The listener is notified before dismiss() so the host receives the choice before the
            // dialog closes.
            btnScanAgain.setOnClickListener {
                onManualActivate?.onScanAgainClicked()
                dismiss()
            }
            btnActivateManually.setOnClickListener {
                onManualActivate?.onManualActivateButtonClick()
                dismiss()
            }
            // Closing the dialog is treated like a request to scan again
            imgClose.setOnClickListener {
                onManualActivate?.onScanAgainClicked()
                dismiss()
            }
        }
    }

}
