/*
 * Handles delete keys for the OTP boxes of a LinkOtpBottomSheet. When the box checked for the
 * given mode is already empty, focus steps back to the box before it. Mode 0 checks otp2, mode 1
 * checks otp3, and every other mode checks otp4.
 */
package com.pelrarel.flutterHelper

import android.view.KeyEvent
import android.view.View
import timber.log.Timber

class OtpKeyListener(private val sheet: LinkOtpBottomSheet, private val mode:Int):
    View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when(mode){
            0->{
                // Backspace (DEL) and FORWARD_DEL are treated alike. Key-down and key-up events
                // are not told apart, so this runs for each event the view delivers.
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                    timber.log.Timber.e("Delete press 2")
                    // Focus moves back only when this box is already empty at the moment the event
                    // arrives.
                    if(sheet.binding.otp2.text.toString().isEmpty()){
                        sheet.binding.otp1.requestFocus()
                    }
                }
                Timber.e("key code $keyCode")
                // Returning false leaves the event unconsumed, so the view still applies its own
                // handling of the key.
                return false
            }

            1->{
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                    timber.log.Timber.e("Delete press 3")
                    if(sheet.binding.otp3.text.toString().isEmpty()){
                        sheet.binding.otp2.requestFocus()
                    }
                }
                Timber.e("key code $keyCode")
                return false
            }

            else->{
                if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                    timber.log.Timber.e("Delete press 4")
                    if(sheet.binding.otp4.text.toString().isEmpty()){
                        sheet.binding.otp3.requestFocus()
                    }
                }
                Timber.e("key code $keyCode")
                return false
            }
        }

    }
}
