/*
 * Bottom sheet that shows a title, a subtitle and up to two buttons described by a
 * BackButtonBSConfig passed in its arguments. newInstance stores the config, and onViewCreated
 * reads it back and builds buttons by variant. The show listener (kind 0) dismisses the sheet when
 * no config was read. Button clicks go through onMaterialButtonClick to manageButtonClick, which
 * calls the SetContinueCallback registered through setContinueCallback to submit JavaScript or
 * close, then dismisses.
 */
package com.welvavik.parkwheels.activities.bottomSheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.welvavik.parkwheels.R
import com.pelrarel.base.databinding.CancelPageBottomsheetBinding
import com.pelrarel.base.extension.dpToPx
import com.pelrarel.base.helper.Constants
import com.pelrarel.models.BackButtonBSConfig
import com.pelrarel.models.ButtonAction

class CancelPageBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Called by BottomSheetShowListener when the dialog appears. buttonBSConfig is filled in
         * onViewCreated, so a missing or null argument ends here as an immediate dismiss.
         */
        @JvmStatic
        fun onDialogShow(this_: CancelPageBottomSheet, interfaceVar: DialogInterface) {
            val dialog1 = interfaceVar as BottomSheetDialog
            val bottomSheet = dialog1.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.background =
                ContextCompat.getDrawable(this_.requireContext(), R.drawable.bg_rect_solid_white_top_24_shadow)
            if(this_.buttonBSConfig == null){
                this_.dismiss()
            }

        }

        /**
         * Static entry point used by each created button's click listener; the view argument is
         * not used.
         */
        @JvmStatic
        fun onMaterialButtonClick(this_: CancelPageBottomSheet, buttonAction: ButtonAction?, view: View) {
            this_.manageButtonClick(buttonAction)
        }

        /**
         * Passing null still stores the key, so onViewCreated reads null and the sheet is
         * dismissed when shown.
         */
        @JvmStatic
        fun newInstance(buttonBSConfig: BackButtonBSConfig?): CancelPageBottomSheet =
            CancelPageBottomSheet().apply {
                val bundle = Bundle()
                bundle.putParcelable("buttonBSConfig", buttonBSConfig)
                arguments = bundle
            }
    }

    private lateinit var binding: CancelPageBottomsheetBinding
    /**
     * Null until onViewCreated runs; still null afterwards means no buttons or text are set and
     * the sheet dismisses on show.
     */
    private var buttonBSConfig: BackButtonBSConfig? = null

    /**
     * Null by default. While it is null, inject_js and close buttons neither call anything nor
     * dismiss the sheet.
     */
    private var setContinueCallback: SetContinueCallback? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    public override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dg = super.onCreateDialog(bundle) as BottomSheetDialog
        // Kind 0 routes the show event to onDialogShow in the companion.
        dg.setOnShowListener(BottomSheetShowListener(this, 0))
        return dg
    }

    public override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view: View = layoutInflater.inflate(R.layout.cancel_page_bottomsheet, viewGroup, false)
        // The binding is lateinit and is used by onViewCreated and createMaterialButton, so
        // buttons can only be built after this runs.
        binding = CancelPageBottomsheetBinding.bind(view)
        return view
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        buttonBSConfig = if(arguments?.containsKey("buttonBSConfig") == true) {
                // API 33 adds the typed getParcelable overload; older versions use the untyped
                // one.
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments?.getParcelable("buttonBSConfig", BackButtonBSConfig::class.java)
                } else {
                    arguments?.getParcelable("buttonBSConfig")
                }
            }
        else null

        if(buttonBSConfig == null) return

        // The primary button is added before the secondary one, and that order decides their
        // margins in createMaterialButton.
        buttonBSConfig?.primaryAction?.let { setButtonVariant(buttonBSConfig?.primaryAction) }
        buttonBSConfig?.secondaryAction?.let { setButtonVariant(buttonBSConfig?.secondaryAction) }
        binding.titleTv.text=buttonBSConfig?.title?:""
        binding.subTitleTv.text=buttonBSConfig?.subtitle?:""
    }

    fun setContinueCallback(setContinueCallback: SetContinueCallback) {
        this.setContinueCallback = setContinueCallback
    }

    /**
     * The variant string is compared to enum names; an unknown or null variant creates no button.
     */
    private fun setButtonVariant(buttonAction: ButtonAction?) {
        when {
            buttonAction?.variant == Constants.Companion.BSButtonVariant.primary.name -> {
                createMaterialButton(R.attr.ButtonStylePrimary, buttonAction)
            }
            buttonAction?.variant == Constants.Companion.BSButtonVariant.secondary.name -> {
                createMaterialButton(R.attr.ButtonStyleSecondary, buttonAction)
            }
            buttonAction?.variant == Constants.Companion.BSButtonVariant.positive.name -> {
                createMaterialButton(R.attr.ButtonStylePositive, buttonAction)
            }
            buttonAction?.variant == Constants.Companion.BSButtonVariant.negative.name -> {
                createMaterialButton(R.attr.ButtonStyleNegative, buttonAction)
            }
        }

    }

    private fun createMaterialButton(attr: Int, buttonAction: ButtonAction?) {
        val button = MaterialButton(requireActivity(), null, attr)
        button.text = buttonAction?.label
        val layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1.0f
        ).also {
            // The first button gets an 8dp end margin and later ones an 8dp start margin, so two
            // buttons end up 16dp apart.
            it.marginEnd = if (binding.lButtonParent.childCount == 0) requireContext().dpToPx(8f) else 0
            it.marginStart = if (binding.lButtonParent.childCount > 0) requireContext().dpToPx(8f) else 0
        }
        binding.lButtonParent.addView(button, layoutParams)
        button.setOnClickListener { onMaterialButtonClick(this,buttonAction,it) }
    }

    private fun manageButtonClick(it: ButtonAction?) {
        // The action string is compared to BSButtonAction enum names; any other or null action
        // only dismisses the sheet.
        when (it?.action) {
            Constants.Companion.BSButtonAction.inject_js.name -> {
                // Inside this lambda, it still refers to the clicked ButtonAction, whose actionJS
                // may be null.
                setContinueCallback?.let {callBack ->
                    callBack.onSubmit(it?.actionJS)
                    dismiss()
                }
            }
            Constants.Companion.BSButtonAction.close.name -> {
                setContinueCallback?.let {
                    it.onClose()
                    dismiss()
                }
            }
            else -> {
                dismiss()
            }
        }
    }
    /**
     * Implemented by the hosting screen to receive close and JavaScript-submit requests from the
     * buttons.
     */
    interface SetContinueCallback {
        fun onClose()
        fun onSubmit(js: String?)
    }
}
