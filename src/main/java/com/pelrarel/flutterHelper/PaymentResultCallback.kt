/*
 * Turns an activity result into a success or failure call on PaymentHelperActivity, with the mode
 * choosing how the result is read. Mode 0 reports through finishWithLinkStatus, and every other
 * mode reports through finishWithStatus. Modes 0, 2, 3 and any unlisted value treat RESULT_OK as
 * success and anything else as failure. Mode 1 also parses a response string extra made of
 * ampersand-separated key=value pairs, and fails when the Status value is FAILURE or Failed.
 */
package com.pelrarel.flutterHelper

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

class PaymentResultCallback(private val activity:PaymentHelperActivity,private val mode:Int):ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(mode){
            0->{
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.finishWithLinkStatus(true)
                } else {
                    activity.finishWithLinkStatus(false)
                }
            }
            1->{
                Timber.e("Result code = ${result.resultCode} and data =${result.data} response = ${result.data?.getStringExtra("response")}")

                // This is null when the result carries no data or no response extra.
                val reponseXml :String? = result.data?.getStringExtra("response")

                val responseJson : ArrayList<String> = arrayListOf()
                // For example, Status=SUCCESS&id=9 splits into the two entries Status=SUCCESS and
                // id=9.
                if (!reponseXml.isNullOrEmpty()) {
                    responseJson.addAll(reponseXml.split("&"))
                    Timber.e("response json = $responseJson")
                }
                if (result.resultCode == Activity.RESULT_OK) {

                    // An OK result without the extra fails. An empty extra is not null, so it
                    // skips parsing, keeps the default status and counts as success.
                    if (reponseXml == null) {
                        activity.finishWithStatus(false)
                    } else {

                        // The default is success, so a response that has no Status pair counts as
                        // success.
                        var status="success"

                        for (i in responseJson) {
                            // The entry is split on every equals sign. For example, a=b=c gives
                            // [a, b, c] and only b is used, while an entry with no equals sign is
                            // skipped.
                            val equalArray = i.split("=")

                            Timber.e("equal array = $equalArray")
                            if (equalArray.size >= 2) {
                                Timber.e("1st string = ${equalArray[0]}")
                                // The key match ignores case, and a later Status pair overwrites
                                // an earlier one.
                                if (equalArray[0].equals("Status", ignoreCase = true)) {
                                    status=equalArray[1]
                                }
                            }
                        }

                        // Only these two values, compared ignoring case, mean failure. For
                        // example, Status=failed fails, while Status=PENDING succeeds.
                        if(!status.equals("FAILURE",true) && !status.equals("Failed",true)){
                            activity.finishWithStatus(true)
                        }else{
                            activity.finishWithStatus(false)
                        }
                    }
                } else {
                    activity.finishWithStatus(false)
                }
            }
            2->{
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.finishWithStatus(true)
                } else {
                    activity.finishWithStatus(false)
                }
            }

            3->{
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.finishWithStatus(true)
                } else {
                    activity.finishWithStatus(false)
                }
            }
            else->{
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.finishWithStatus(true)
                } else {
                    activity.finishWithStatus(false)
                }
            }
        }
    }
}
