/*
 * Handles clicks in the link-OTP bottom sheet, with kind choosing the role: kind 0 closes the
 * sheet, kind 1 opens the terms page, and any other kind submits the OTP. The submit path reads
 * four OTP boxes from the sheet's binding and takes the wallet name, auth token and wallet id from
 * the activity held as submitOtpCallback. It wraps them in a linkWallet request and sends it
 * through that activity's dortarixBridge. If any box is empty, a toast is shown instead of sending
 * a request.
 */
package com.pelrarel.flutterHelper

import android.view.View
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.helper.ActionHelper
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class LinkOtpClickListener(private val sheet: LinkOtpBottomSheet,private val kind: Int): View.OnClickListener
{
    override fun onClick(view: View?) {
        when(kind)
        {
            0 -> {
                // Without a submit target the sheet still dismisses, but no link status is reported.
                sheet.submitOtpCallback?.also { it.finishWithLinkStatus(false) }
                sheet.dismiss()
            }
            // A null or empty terms URL makes this click do nothing, which also keeps the !! below
            // from throwing.
            1 -> if (!sheet.termsUrl.isNullOrEmpty()) {
                // Opens the terms page in a web view titled "T&C".
                sheet.startActivity(
                    ActionHelper.openWebView(
                        sheet.termsUrl!!,
                        "T&C",
                        true
                    )
                )
            }
            else -> {
                val binding = sheet.binding
                // All four boxes must hold text; if any box is empty, control falls through to the
                // toast.
                if (binding.otp1.text.toString().isNotEmpty() && binding.otp2.text.toString()
                        .isNotEmpty() &&
                    binding.otp3.text.toString().isNotEmpty() && binding.otp4.text.toString()
                        .isNotEmpty()
                ) {
                    // When submitOtpCallback is null, nothing is sent and no toast is shown.
                    sheet.submitOtpCallback?.also {
                        // The boxes are joined in order, so boxes holding 1, 2, 3 and 4 give
                        // "1234".
                        val otp =
                            binding.otp1.text.toString() + binding.otp2.text.toString() + binding.otp3.text.toString() + binding.otp4.text.toString()
                        val activity = it
                        // A missing payment detail at any level yields an empty wallet name; the
                        // auth token below falls back the same way.
                        val payLoad =
                            activity.flutterPaymentDetails?.data?.paymentPayload?.walletName ?: ""
                        val clientAuthToken =
                            activity.flutterPaymentDetails?.data?.paymentPayload?.clientAuthToken
                                ?: ""
                        // Without a bridge, this return leaves onClick itself, because also is
                        // inline, so neither a request nor a toast follows.
                        val hyperSdkTransaction = activity.dortarixBridge ?: return
                        // initialises the view model before the request is built
                        activity.viewModelDelegate.value as FlutterViewModel
                        // The wallet id is read from statusText and becomes an empty string when
                        // that is null.
                        val walletId = activity.statusText ?: ""
                        // Each click gets a fresh random request id, so repeated taps send
                        // distinct requests.
                        val requestId = UUID.randomUUID().toString()

                        // A JSONException is caught inside each object, so a failed put keeps the
                        // earlier keys and the request is still sent.
                        val connectPayload = JSONObject().apply {
                            try {
                                put("action", "linkWallet")
                                put("clientAuthToken", clientAuthToken)
                                put("walletId", walletId)
                                put("otp", otp)
                                put("walletName", payLoad)
                            } catch (exp: JSONException) {
                                exp.printStackTrace()
                            }
                        }
                        // The outer envelope names the service and nests the linkWallet object
                        // under "payload".
                        val payload = JSONObject().apply {
                            try {
                                put("requestId", requestId)
                                put("service", "in.dortarix.hyperapi")
                                put("payload", connectPayload)
                            } catch (exp: JSONException) {
                                exp.printStackTrace()
                            }
                        }

                        // Logs only the request id and wallet name; the OTP and token stay out of
                        // the log.
                        Timber.e("Wallet link payload requestId=$requestId walletName=$payLoad")
                        // Sends the envelope, with the activity passed as the first argument.
                        hyperSdkTransaction.processTransaction(activity, payload)
                    }
                } else {
                    (sheet.requireActivity() as BaseActivity<*>).showToast("Please enter valid otp")
                }
            }
        }
    }
}
