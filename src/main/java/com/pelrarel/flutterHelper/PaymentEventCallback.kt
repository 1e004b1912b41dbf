/*
 * Routes each DortarixEvent from the SDK to actions on a PaymentHelperActivity, and uses the
 * activity's eventName to choose between the wallet linking flow ("payment_linking") and the
 * payment flow. On InitiateResult it builds a JSON request from the activity's
 * flutterPaymentDetails and passes it to dortarixBridge.processTransaction. On ProcessResult it
 * reports the outcome through finishWithStatus or finishWithLinkStatus, or it opens a
 * LinkOtpBottomSheet. The class keeps no state of its own and only reads and writes fields of the
 * activity, so missing details produce empty values and a null bridge means no request is sent.
 * Payment-flow steps are also sent to analytics as "paymentJourneySteps" events.
 */
package com.pelrarel.flutterHelper

import android.os.Bundle

import com.google.gson.Gson
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.util.DortarixEvent
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.toJson
import com.pelrarel.models.DortaRixWalletRefreshResponse
import com.pelrarel.models.DortarixPaymentDetails

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

// Handles Dortarix SDK events for the payment and wallet linking flows of PaymentHelperActivity.
class PaymentEventCallback(private val activity: PaymentHelperActivity) {
    fun invoke(event: DortarixEvent) {
        Timber.e("Dortarix Callback: event: ${event.javaClass.canonicalName}")
        // InitState, ShowLoader and HideLoader are ignored, and UnknownError only hides the
        // loader, so only InitiateResult and ProcessResult start a request or report a result.
        when (event) {
            is DortarixEvent.InitState,
            is DortarixEvent.ShowLoader,
            is DortarixEvent.HideLoader,
            -> {}
            is DortarixEvent.InitiateResult -> {
                event.apply {
                    Timber.e("Dortarix Callback: payload: $payload, error: $error, errorCode: $errorCode, errorMsg: $errorMsg")

                    // JP_002 is matched case-sensitively, so "jp_002" does not match. A match
                    // reports a failed payment status in both flows and starts no transaction.
                    if (errorCode.equals("JP_002", ignoreCase = false)) {
                        activity.finishWithStatus(false)
                    } else {
                        // Any other eventName takes the payment branch below.
                        if (activity.eventName.equals("payment_linking")) {
                            // Each of these four values falls back to "" when any link in its
                            // chain is null, so the link request is still sent, with empty
                            // strings.
                            val walletName = activity.flutterPaymentDetails?.data?.paymentPayload?.walletName ?:""
                            val clientAuthToken = activity.flutterPaymentDetails?.data?.paymentPayload?.clientAuthToken ?:""
                            val action = activity.flutterPaymentDetails?.data?.paymentPayload?.action ?:""
                            val sdkIdentifier = activity.flutterPaymentDetails?.data?.paymentPayload?.sdkIdentifier ?:""

                            // When dortarixBridge is null, nothing is sent and nothing is
                            // reported, so the activity stays open.
                            activity.dortarixBridge?.let { dortarix ->
                                val requestId = UUID.randomUUID().toString()
                                // A new random UUID is used for each call, so repeated
                                // InitiateResult events produce requests with different ids.
                                var data: JSONObject = JSONObject()
                                val payload = JSONObject()
                                // If a put throws, the stack trace is printed and the partly
                                // filled data is still passed to processTransaction below.
                                try {
                                    payload.put("action", action)
                                    payload.put("clientAuthToken", clientAuthToken)
                                    payload.put("walletName", walletName)
                                    payload.put("showLoader", true)
                                    payload.put("sdkWalletIdentifier",sdkIdentifier)
                                    data.put("requestId", requestId)
                                    data.put("service", "in.dortarix.hyperapi")
                                    data.put("payload", payload)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                Timber.e("Wallet link payload for action $action, wallet $walletName")
                                dortarix.processTransaction(activity, data)
                            }
                        } else {
                            // Only service and payload are copied from paymentDetail, and the
                            // payload's fields are then filled from paymentPayload.
                            val payload = DortarixPaymentDetails(
                                service = activity.flutterPaymentDetails?.data?.paymentDetail?.service,
                                payload = activity.flutterPaymentDetails?.data?.paymentDetail?.payload
                            )
                            val paymentPayload = activity.flutterPaymentDetails?.data?.paymentPayload
                            // The id is converted with toString. When it is missing, the order id
                            // becomes "".
                            val orderId = activity.flutterPaymentDetails?.data?.additionalPaymentDetails?.id?.toString() ?: ""
                            val dortarixPayload = try {
                                // Every assignment goes through this.payload?, so when
                                // paymentDetail has no payload the serialized JSON carries only
                                // service and requestId.
                                JSONObject(Gson().toJson(payload.apply {
                                    this.requestId = UUID.randomUUID().toString()
                                    this.payload?.orderId = orderId
                                    this.payload?.action = paymentPayload?.action
                                    this.payload?.directWalletToken = paymentPayload?.directWalletToken
                                    this.payload?.paymentMethod = paymentPayload?.paymentMethod
                                    this.payload?.paymentMethodType = paymentPayload?.paymentMethodType
                                    this.payload?.sdkPresent = paymentPayload?.sdkPresent
                                    this.payload?.useFallback = paymentPayload?.useFallback
                                    this.payload?.allowedPaymentMethods = paymentPayload?.allowedMethods
                                    this.payload?.endUrls = paymentPayload?.endUrls
                                    this.payload?.upiSdkPresent = paymentPayload?.upiSdkPresent
                                    this.payload?.payWithApp = paymentPayload?.payWithApp
                                    this.payload?.displayNote = paymentPayload?.displayNote
                                }))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                JSONObject()
                            }
                            Timber.i("Dortarix payload prepared for order $orderId")
                            // The psp_invoked step is recorded before the transaction starts, with
                            // the payload as a string.
                            AnalyticsEventFactory.getInstance(activity).fireEvent(
                                "paymentJourneySteps",
                                hashMapOf("step" to "psp_invoked",
                                    "data" to dortarixPayload.toString()), activity)
                            activity.dortarixBridge?.processTransaction(activity, dortarixPayload)
                        }
                    }
                }
            }
            is DortarixEvent.ProcessResult -> {
                event.apply {
                    Timber.e("Dortarix Callback: payload: $payload, error: $error, errorCode: $errorCode, errorMsg: $errorMsg")
                    // Only the payment flow records psp_callback, and it records the whole event
                    // serialized as JSON.
                    if (!activity.eventName.equals("payment_linking")) {
                        AnalyticsEventFactory.getInstance(activity).fireEvent(
                            "paymentJourneySteps",
                            hashMapOf("step" to "psp_callback",
                                "data" to event.toJson()), activity)
                    }

                    // The result counts as a success only when error equals false. Every other
                    // value takes the failure branch.
                    if (error == false) {
                        if (!activity.eventName.equals("payment_linking")) {
                            activity.finishWithStatus(true)
                        } else {
                            // The payload is turned into a string and parsed as
                            // DortaRixWalletRefreshResponse. If the parse gives null, or the
                            // action is neither createWallet nor linkWallet, nothing is reported
                            // and the activity stays open.
                            val fromJson = payload.toString().fromJson(DortaRixWalletRefreshResponse::class.java)
                            // For createWallet, a pay_later instrument opens the OTP sheet. Any
                            // other instrument, or null details, reports link success at once.
                            if (fromJson?.action.equals("createWallet", ignoreCase = true)) {

                                activity.flutterPaymentDetails?.let { detail->
                                    if(detail.paymentInstrument != null && detail.paymentInstrument.equals("pay_later",ignoreCase = true)){

                                        // statusText is set to the id from the createWallet
                                        // response before the OTP sheet is shown.
                                        activity.statusText = fromJson?.id
                                        // The string template turns a null methodName into the
                                        // text "null", so the title reads "null" in that case.
                                        val title = "${activity.flutterPaymentDetails?.methodName}"
                                        val link =  activity.flutterPaymentDetails?.data?.paymentPayload?.tnCLinkContentData?.tnc ?: ""

                                        // The sheet is stored on the activity so that a later
                                        // linkWallet result (handled below) can dismiss it.
                                        activity.linkOtpSheet = LinkOtpBottomSheet()
                                        val bundle = Bundle()
                                        bundle.putString("title","$title")
                                        bundle.putString("link","$link")
                                        activity.linkOtpSheet?.arguments = bundle

                                        // A sheet that cannot be cancelled can only be left
                                        // through the OTP submission callback set on the next
                                        // line.
                                        activity.linkOtpSheet?.isCancelable = false
                                        activity.linkOtpSheet?.submitOtpCallback = activity.onSubmitOtp()
                                        activity.linkOtpSheet?.show(
                                            activity.supportFragmentManager,
                                            "LinkOtpBottomSheet"
                                        )

                                    }else{
                                        activity.finishWithLinkStatus(true)
                                    }
                                }?: activity.finishWithLinkStatus(true)
                            } else if (fromJson?.action.equals("linkWallet", ignoreCase = true)) {
                                // A linkWallet result closes any open OTP sheet and then reports
                                // link success.
                                activity.linkOtpSheet?.dismiss()
                                activity.finishWithLinkStatus(true)
                            }
                        }
                    } else {
                        // In the linking flow, any failure reports false, whatever the error code
                        // is.
                        if (activity.eventName.equals("payment_linking")) {
                            activity.finishWithLinkStatus(false)
                        } else {
                            // The status is false only for codes listed in dortarixErrorCodes. For
                            // example, an unlisted code still reports true, even though error was
                            // set.
                            activity.finishWithStatus(
                                errorCode !in activity.dortarixErrorCodes
                            )
                        }
                        // Both failure paths close the activity explicitly after reporting their
                        // status.
                        activity.finish()
                    }
                }
            }
            is DortarixEvent.UnknownError -> {
                // UnknownError only hides the loader. It reports no status and does not close the
                // activity.
                activity.showLoading(false)
            }
        }
    }
}
