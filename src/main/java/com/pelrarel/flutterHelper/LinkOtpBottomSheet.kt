/*
 * Bottom sheet for entering an OTP across four input fields, under a title and terms link taken
 * from the fragment's arguments. Layout inflation happens in onCreateView and all wiring in
 * onViewCreated, so binding can only be used from then on. Clicks, text changes and key presses go
 * to small listener classes, and each gets this fragment and an index naming the view it serves.
 */
package com.pelrarel.flutterHelper

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welvavik.parkwheels.activities.bottomSheet.BottomSheetShowListener
import com.pelrarel.base.R
import com.pelrarel.base.databinding.LinkOtpLayoutBinding
import com.pelrarel.base.extension.getUserMobileNo

class LinkOtpBottomSheet : BottomSheetDialogFragment() {
    internal lateinit var binding: LinkOtpLayoutBinding
    var submitOtpCallback: PaymentHelperActivity? = null
    var termsUrl: String? = null
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 2))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LinkOtpLayoutBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.text = arguments?.getString("title")
       // A missing link argument leaves termsUrl null, and a missing title leaves the title text
       // empty.
       termsUrl = arguments?.getString("link")
        binding.otpSentTv.text = "Enter OTP sent to ${requireContext().getUserMobileNo()}."

        // The indices 0, 1 and 2 tell the shared click listener whether the back icon, the terms
        // text or the login button was tapped.
        binding.backIv.setOnClickListener(LinkOtpClickListener(this, 0))
        binding.tncTv.setOnClickListener(LinkOtpClickListener(this, 1))
        binding.loginBtn.setOnClickListener(LinkOtpClickListener(this, 2))


        // Each OTP field gets its own watcher index, 0 to 3, matching otp1 to otp4.
        binding.otp1.addTextChangedListener(InputTextWatcher(this, 0))
        binding.otp2.addTextChangedListener(InputTextWatcher(this, 1))
        binding.otp3.addTextChangedListener(InputTextWatcher(this, 2))
        binding.otp4.addTextChangedListener(InputTextWatcher(this, 3))


        // otp1 has no key listener. Indices 0 to 2 map to otp2 to otp4, the fields that have
        // another field before them.
        binding.otp2.setOnKeyListener(OtpKeyListener(this, 0))
        binding.otp3.setOnKeyListener(OtpKeyListener(this, 1))
        binding.otp4.setOnKeyListener(OtpKeyListener(this, 2))
    }
}
