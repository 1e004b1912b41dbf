/*
 * Shows terms-and-conditions content as a bottom sheet fragment. onCreate applies the dialog
 * style, onCreateDialog attaches a show listener, and onCreateView inflates the view binding.
 * onViewCreated then reads a TnCLinkContentData from the "tncData" argument and fills the title,
 * icon, heading, mobile number, description, submit text and feature list. Back and submit clicks
 * go to TnCBottomSheetClickListener with codes 0 and 1.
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
import com.pelrarel.base.R
import com.pelrarel.base.databinding.TncBsBinding
import com.pelrarel.base.extension.getUserMobileNo
import com.pelrarel.base.extension.loadImage
import com.pelrarel.models.TnCLinkContentData
import com.welvavik.parkwheels.activities.bottomSheet.BottomSheetShowListener

class TnCBS : BottomSheetDialogFragment() {
    /** view binding */
    lateinit var binding: TncBsBinding

    /**
     * Stays null until onViewCreated reads the arguments; if the argument is absent, the text
     * views are set to null.
     */
    var tncData:TnCLinkContentData?=null

    /** on create function called once*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // modal dialog style
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    /**create dialog for bottom sheet*/
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // set on show listener
        dialog.setOnShowListener(
            BottomSheetShowListener(this, 3)
        )
        return dialog
    }

    /**on create view*/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = TncBsBinding.inflate(inflater, container, false)
        // return view
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**on view created*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the views below are filled, since each of them reads from tncData.
        tncData = arguments?.getParcelable<TnCLinkContentData>("tncData")
        // back button click listener
        binding.backIv.setOnClickListener(TnCBottomSheetClickListener(this, 0))

        // submit button click listener
        binding.submitBtn.setOnClickListener(TnCBottomSheetClickListener(this, 1))

        binding.titleTv.text=tncData?.title

        binding.iconIv.loadImage(tncData?.icon)


        binding.headingTv.text=tncData?.heading

        // Puts "+91 " in front of the stored mobile number, so the view shows the prefix followed
        // by the number.
        binding.mobileNoTv.text = StringBuilder("+91 ").append(requireContext().getUserMobileNo())

        binding.descriptionTv.text=tncData?.description

        binding.submitBtn.text=tncData?.cta?.ctaName
        // The adapter starts with an empty list and is attached before any data arrives; features,
        // when present, are then passed to it through updateList.
        val adapter=TncFeatureAdapter(requireContext(), ArrayList(), false, 0)
        binding.featureRv.adapter=adapter
        tncData?.features?.let {
            adapter.updateList(it)
        }

    }
}
