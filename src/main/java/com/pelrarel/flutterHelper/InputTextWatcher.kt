package com.pelrarel.flutterHelper

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.SearchView

class InputTextWatcher(private val target: Any, private val mode: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        when (mode) {
            0 -> {
            }
            1 -> {
            }
            2-> {
            }

            3 -> {
            }

            else -> {
            }

        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                if(s!=null && s.isNotEmpty()){
                    (target as LinkOtpBottomSheet).binding.otp2.requestFocus()
                }
            }
            1 -> {
                if(s!=null && s.isNotEmpty()){
                    (target as LinkOtpBottomSheet).binding.otp3.requestFocus()
                }
            }
            2-> {
                if(s!=null && s.isNotEmpty()){
                    (target as LinkOtpBottomSheet).binding.otp4.requestFocus()
                }

            }

            3 -> {
                if(s!=null && s.isNotEmpty()){
                    (target as LinkOtpBottomSheet).binding.loginBtn.isEnabled = true
                }
            }

            else -> {
                val searchView: SearchView = target as SearchView
                searchView.S0 = searchView.p.text
                val hasText = !TextUtils.isEmpty(searchView.S0)
                searchView.x(hasText)
                // The voice button shows only for an empty query; the go button is hidden then
                var voiceVisibility = View.GONE
                if (searchView.Q0 && !searchView.J0 && !hasText) {
                    searchView.u.visibility = View.GONE
                    voiceVisibility = View.VISIBLE
                }
                searchView.w.visibility = voiceVisibility
                searchView.t()
                searchView.w()
                if (searchView.K != null && !TextUtils.equals(s, searchView.R0)) {
                    searchView.K.c(s.toString())
                }
                searchView.R0 = s.toString()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
            }
            1 -> {
            }
            2-> {
            }

            3 -> {
            }

            else -> {
            }

        }
    }

    private fun onOtpOneTyped(start: Int, count: Int, after: Int, text: CharSequence) {

    }

    private fun onOtpTwoTyped(start: Int, count: Int, after: Int, text: CharSequence) {

    }

    private fun onOtpThreeTyped(start: Int, count: Int, after: Int, text: CharSequence) {

    }

    private fun onOtpFourTyped(start: Int, count: Int, after: Int, text: CharSequence) {

    }

    private fun onOtpOneEdited(text: Editable) {

    }

    private fun onOtpTwoEdited(text: Editable) {

    }

    private fun onOtpThreeEdited(text: Editable) {

    }

    private fun onOtpFourEdited(text: Editable) {

    }

    private fun onSearchEdited(text: Editable) {

    }


    private fun onSearchTyped(start: Int, count: Int, after: Int, text: CharSequence) {

    }
}
