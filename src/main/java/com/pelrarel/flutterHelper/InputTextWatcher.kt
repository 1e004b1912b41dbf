/*
 * Moves focus along the four OTP boxes of a LinkOtpBottomSheet as text is entered. The mode given
 * at construction picks the step this watcher performs. In modes 0 to 2, a non-empty box passes
 * focus to the next box. In mode 3, the login button is enabled instead. Only onTextChanged acts
 * on the text.
 */
package com.pelrarel.flutterHelper

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.SearchView

/**
 * Modes 0 to 3 require target to be a LinkOtpBottomSheet, or the cast throws ClassCastException.
 * Any other mode never touches target.
 */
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

    /**
     * Runs after the change, so s holds the box's new content. For example, with mode 1 and s of
     * length 1, focus jumps to otp3.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // After a deletion empties the box, s is empty and focus does not move, so this
                // watcher never steps focus backwards.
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
                // Mode 3 only ever sets isEnabled to true, and this watcher does not turn the
                // button back off.
                if(s!=null && s.isNotEmpty()){
                    (target as LinkOtpBottomSheet).binding.loginBtn.isEnabled = true
                }
            }

            else -> {
                // A SearchView keeps its query, voice/go buttons and query listener up to date
                // through its own text watcher; its state fields are private to it.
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
