/*
 * Collects a tag ID typed into three separate fields inside a bottom sheet and sends it to the
 * hosting activity for verification. The host must implement FastagIdCallBack, and show() passes
 * the title, description and image URL as arguments. The field lengths default to 6, 3 and 6 and
 * can be replaced by a three-value list taken from cached app detail JSON. These lengths drive the
 * input caps, hints, automatic focus moves and validate(). On Proceed the parts are joined with
 * dashes, an event is fired and the button shows progress; the host's reply either dismisses the
 * sheet (null) or shows an error and restores the button.
 */
package com.welvavik.parkwheels.dialogues

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.welvavik.parkwheels.R
import com.welvavik.parkwheels.activities.FastagScannerActivity
import com.welvavik.parkwheels.activities.bottomSheet.BottomSheetShowListener
import com.welvavik.parkwheels.databinding.FragmentFastagManualBinding
import com.welvavik.parkwheels.util.ServicesEventHolder
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.util.setImageFromUrl
import com.pelrarel.models.AppDetailResponse
import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton

class ManualFastagIdBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentFastagManualBinding
    /**
     * Assigned in onAttach from the hosting context, so it is available before any view callback
     * runs.
     */
    lateinit var fastagIdCallBack: FastagIdCallBack

    /**
     * Defaults are used when the cached validation list is missing or does not have exactly three
     * entries.
     */
    private var edt1Length: Int = 6
    private var edt2Length: Int = 3
    private var edt3Length: Int = 6

    /**
     * Replaces any existing filters with a single length cap; for example, length 3 caps the field
     * at three characters and sets the hint to "xxx".
     */
    private fun applyHintFilter(editText: AppCompatEditText, length: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        // Hint shows one "x" per expected character
        val hint = StringBuffer()
        for (i in 1..length) hint.append("x")
        editText.hint = hint.toString()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that lacks the callback throws IllegalAccessException, naming the
        // context's class.
        if (context !is FastagIdCallBack) {
            throw IllegalAccessException(
                context.javaClass.simpleName + " should " +
                        "implements " + FastagIdCallBack::class.simpleName
            )
        }
        fastagIdCallBack = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.welvavik.parkwheels.R.style.BottomSheetDialogThemeNoFloating)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the default dialog from BottomSheetDialogFragment, which is a
        // BottomSheetDialog.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 1))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFastagManualBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns an empty list when the preference key is absent, the stored string is empty, or the
     * parsed response has a null fastagBarCodeValidation; Gson throws if the stored text is not
     * valid JSON.
     */
    private fun getFastagValidationList(): List<Int> {
        val preferences = getSharedPreferenceInstance(requireContext())
        var appDetailResponse : AppDetailResponse = AppDetailResponse()
        if(preferences.contains("app_detail_data_key")){
            if(!preferences.getString("app_detail_data_key","").isNullOrEmpty()){
                appDetailResponse = Gson().fromJson(preferences.getString("app_detail_data_key",""), AppDetailResponse::class.java)
            }
        }

        return appDetailResponse.fastagBarCodeValidation ?: arrayListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The texts come from the arguments bundle filled by show(); if an argument is missing,
        // the view receives null.
        binding.titleText.text = arguments?.getString(
            ManualFastagIdBottomSheet.CONSENT_MESSAGE
        )
        binding.descText.text = arguments?.getString(ManualFastagIdBottomSheet.DESC_MESSAGE)
        binding.fastTagDemoImage.setImageFromUrl(
            arguments?.getString(
                ManualFastagIdBottomSheet.FASTAG_IMAGE
            )
        )

        binding.closeIv.setOnClickListener { dismiss() }
        manageTextInputs()
        binding.activateFasTagButton.setOnClickListener {
            // Ignores clicks that arrive after the sheet is detached or hidden.
            if (!isAdded || !isVisible) {
                return@setOnClickListener
            }
            if (validate()) {
                // For example, "ABC123", "X1Y" and "000111" become "ABC123-X1Y-000111".
                val fastagId =
                    "${binding.tagNoEt1.text}-${binding.tagNoEt2.text}-${binding.tagNoEt3.text}"
                fireProceedEvent(fastagId)
                // The reply can arrive after the sheet has closed, so the same attachment check is
                // repeated before the views are touched.
                fastagIdCallBack.manualFastagCall(fastagId) {
                    if (!isAdded || !isVisible) {
                        return@manualFastagCall
                    }
                    // A non-null reply is an error message: it is shown and the button is
                    // restored; a null reply dismisses the sheet.
                    if (it != null) {
                        Log.d("TAG", "onViewCreated: $it")
                        binding.errorText?.also { tv ->
                            tv.makeVisible()
                            tv.text = it
                        }
                        binding.activateFasTagButton.setShowProgress(
                            false,
                            null,
                            "Proceed",
                            binding.ltProgress,
                            "Proceed"
                        )
                    } else {
                        dismiss()
                    }
                }
                // Switches the button to the progress animation and clears its text while
                // verification is pending.
                binding.activateFasTagButton.setShowProgress(
                    true,
                    null,
                    null,
                    binding.ltProgress,
                    "Proceed"
                )
            } else {
                // Reached when any field length differs from its expected length.
                requireContext().showToast(R.string.tag_id_empty_msg)
            }
        }
        // Applies the lengths from the cached list after the watchers are added; the filters and
        // hints are set only here.
        setEditTextValidation()
    }

    private fun setEditTextValidation() {
        val fastagValidationList = getFastagValidationList()
        // Only a list of exactly three values replaces the defaults; for example, [5, 4, 7] gives
        // caps of 5, 4 and 7, while [5, 4] keeps 6, 3 and 6.
        if (fastagValidationList.isNotEmpty()
            && fastagValidationList.size == 3
        ) {
            edt1Length = fastagValidationList[0]
            edt2Length = fastagValidationList[1]
            edt3Length = fastagValidationList[2]

        }
        applyHintFilter(binding.tagNoEt1, edt1Length)
        applyHintFilter(binding.tagNoEt2, edt2Length)
        applyHintFilter(binding.tagNoEt3, edt3Length)

    }

    /**
     * Each watcher hides the error, moves focus forward when its field reaches the expected length
     * and back when it is emptied, then recomputes the button state through validate().
     */
    private fun manageTextInputs() {
        binding.tagNoEt1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.errorText?.makeGone()
                val length = s.toString().length
                // With edt1Length 6, typing the sixth character moves focus to the second field.
                if (length == edt1Length) {
                    binding.tagNoEt2.requestFocus()
                }
                validate()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.tagNoEt2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.errorText?.makeGone()
                val length = s.toString().length
                if (length == edt2Length) {
                    binding.tagNoEt3.requestFocus()
                } else if (length == 0) {
                    // Puts the cursor at the end of the first field before focusing it, so further
                    // backspaces delete that field's last character.
                    binding.tagNoEt1.setSelection(binding.tagNoEt1.text.toString().length)
                    binding.tagNoEt1.requestFocus()
                }
                validate()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.tagNoEt3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.errorText?.makeGone()
                // The last field has no forward move; it only steps back to the second field when
                // emptied.
                validate()
                val length = s.toString().length
                if (length == 0) {
                    binding.tagNoEt2.setSelection(binding.tagNoEt2.text.toString().length)
                    binding.tagNoEt2.requestFocus()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Disables the button and clears the error text on every call, then re-enables the button only
     * when all three lengths match exactly. Because every watcher calls this method, the button
     * follows the input as it is typed.
     */
    private fun validate(): Boolean {
        binding.activateFasTagButton.isEnabled = false
        binding.errorText.text = null
        if (binding.tagNoEt1.text.toString().length == edt1Length
            && binding.tagNoEt2.text.toString().length == edt2Length
            && binding.tagNoEt3.text.toString().length == edt3Length
        ) {
            binding.activateFasTagButton.isEnabled = true
            return true
        }
        return false
    }

    interface FastagIdCallBack {
        /**
         * verifyCallBack receives null on success or the error text to display.
         */
        fun manualFastagCall(fastagId: String, verifyCallBack: (String?) -> Unit)
    }

    /**
     * When the host is FastagScannerActivity, the camera is restarted once the sheet closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as? FastagScannerActivity)?.startCameraOnManualBottomSheetDismiss()
    }

    /**
     * Sends a click event with fixed category and subcategory values plus the joined ID under
     * "barcode".
     */
    private fun fireProceedEvent(fastagId: String){
        val hashEventMap :HashMap<String,String> = hashMapOf(
            "category" to "fastag",
            "subcategory" to "activate_fastag",
            "barcode" to fastagId
        )
        ServicesEventHolder.fireClickAndLoadedEvents("ft_activate_enter_manually_proceed_clicked",hashEventMap,requireContext())
    }

    companion object {
        @JvmStatic
        fun onDialogShow(this_: ManualFastagIdBottomSheet, interfaceVar: DialogInterface) {
            val bottomSheetDialog = interfaceVar as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (this_.context != null && bottomSheet != null) {
                bottomSheet.background = ContextCompat.getDrawable(
                    this_.requireContext(),
                    R.drawable.bg_rect_solid_white_top_round_32
                )
            }
            // Open the sheet fully expanded
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        /**
         * Argument keys shared by show() and onViewCreated.
         */
        const val DESC_MESSAGE = "desc_message"
        const val FASTAG_IMAGE = "fastag_imgae"
        const val CONSENT_MESSAGE = "consent_message"

        @JvmStatic
        fun show(
            manager: FragmentManager,
            consentMessage: String,
            descText: String,
            imgUrl: String
        ) {
            // A new instance receives its texts through the arguments bundle and is tagged with
            // the class's simple name.
            ManualFastagIdBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(CONSENT_MESSAGE, consentMessage)
                    putString(DESC_MESSAGE, descText)
                    putString(FASTAG_IMAGE, imgUrl)
                }
            }.show(
                manager,
                ManualFastagIdBottomSheet::class.simpleName
            )
        }
    }
}

/**
 * A true value fades the animation in, dims the button to 0.1 alpha, blanks its text and makes it
 * unclickable. Any other value fades the animation out and restores the button with textString.
 */
fun MaterialButton.setShowProgress(
    showProgress: Boolean?,
    iconSource: Drawable?,
    textSource: String?,
    lottie: LottieAnimationView,
    textString: String
) {

    if (showProgress == true) {
        lottie.animate().apply {
            alpha(1.0f)
            start()
        }
        this.animate().apply {
            alpha(0.1f)
            start()
        }
        lottie.makeVisible()
        this.isClickable = false
        this.text = ""
    } else {
        lottie.animate().apply {
            alpha(0.0f)
            start()
        }
        // Re-enables the button whatever the current field state, so it becomes clickable again
        // after an error reply.
        this.isEnabled = true
        this.animate().apply {
            alpha(1.0f)
            start()
        }
        this.text = textString
        this.isClickable = true
    }
}
