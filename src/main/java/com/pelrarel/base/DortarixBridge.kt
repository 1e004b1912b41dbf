/*
 * Runs a payment SDK session: getCallback creates a HyperServices object, starts it with the
 * request from getInitiatePayload, and turns SDK events into DortarixEvent values on one
 * StateFlow. processTransaction forwards a payload once the SDK reports it is initialised, and
 * terminate ends the session. getCallback must run first on the same object, because it is what
 * sets hyperInstance.
 */
package com.pelrarel.base

import androidx.fragment.app.FragmentActivity
import com.pelrarel.base.util.DortarixEvent
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter
import `in`.dortarix.services.HyperServices
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Wraps one HyperServices instance and republishes its callbacks as DortarixEvent values on a
 * StateFlow.
 */
class DortarixBridge private constructor() {
    /**
     * Replaced with a new HyperServices bound to the given activity on each getCallback call.
     */
    private var hyperInstance: HyperServices? = null
    /**
     * Starts at InitState so collectors get a value at once; as a StateFlow it keeps only the
     * latest event, so a collector that subscribes late misses earlier ones.
     */
    private val _dortarixCallbackFlow: MutableStateFlow<DortarixEvent?> =
        MutableStateFlow(DortarixEvent.InitState())
    private val dortarixCallbackFlow: StateFlow<DortarixEvent?> get() = _dortarixCallbackFlow

    companion object {
        /**
         * Returns a new bridge on every call, so keep one object for getCallback,
         * processTransaction and terminate.
         */
        fun getInstance() = DortarixBridge()
    }

    /**
     * Each call uses a fresh random UUID as requestId at the outer level, while the action, ids,
     * customer id and environment sit in the nested payload.
     */
    private fun getInitiatePayload(custId: String): JSONObject {
        val requestId: String = UUID.randomUUID().toString()
        val initData = JSONObject()
        val payload = JSONObject()
        try {
            payload.put("action", "initiate")
            payload.put("merchantId", "YOUR_MERCHANT_ID")
            payload.put("clientId", "YOUR_CLIENT_ID")
            payload.put("customerId", custId)
            payload.put("environment", "production")

            initData.put("requestId", requestId)
            initData.put("service", "in.dortarix.hyperapi")
            initData.put("payload", payload)
        } catch (e: JSONException) {
            // The error is only printed, and the partly filled object is still returned and passed
            // to initiate.
            e.printStackTrace()
        }
        return initData
    }

    fun getCallback(activity: FragmentActivity, customerId: String): StateFlow<DortarixEvent?> {

        hyperInstance = HyperServices(activity)

        hyperInstance!!.initiate(
            getInitiatePayload(customerId),
            object : HyperPaymentsCallbackAdapter() {

                override fun onEvent(data: JSONObject?, handler: DortarixResponseHandler?) {

                    Timber.d("data: $data")

                    try {
                        // Null data or a missing event key throws here and ends in UnknownError
                        // carrying the exception message.
                        val event = data!!.getString("event")

                        if (event != null) {
                            when (event) {
                                "hide_loader" -> {
                                    _dortarixCallbackFlow.value = DortarixEvent.HideLoader()
                                }
                                "show_loader" -> {
                                    _dortarixCallbackFlow.value = DortarixEvent.ShowLoader()
                                }
                                //This event is triggered when the initiation process is completed, whether successful or failed.
                                "initiate_result" -> {
                                    val error = data.optBoolean("error")
                                    val errorCode = data.optString("errorCode", "")
                                    var errorMessage = data.optString("errorMessage", "")


                                    val payload = data.optJSONObject("payload")
                                    // Example: payload {status: FAILURE} with no errorMessage
                                    // gives InitiateResult(true, payload, errorCode, Status is not
                                    // success), while {status: success} passes the error flag as
                                    // sent, false when the key is absent.
                                    when {
                                        // A missing payload gives a synthesized failure with code
                                        // 404 and a null payload, whatever error flag was sent.
                                        payload == null -> {
                                            _dortarixCallbackFlow.value = DortarixEvent.InitiateResult(
                                                true,
                                                payload, "404", "Payload is empty"
                                            )
                                        }

                                        // Compared ignoring case, so SUCCESS also counts; any
                                        // other or missing status forces error to true and fills
                                        // in a message only when none was sent.
                                        !payload.optString("status")
                                            .equals("success", true) -> {
                                            errorMessage =
                                                errorMessage.ifEmpty { "Status is not success" }
                                            _dortarixCallbackFlow.value = DortarixEvent.InitiateResult(
                                                true, payload, errorCode, errorMessage
                                            )
                                        }

                                        else -> {
                                            _dortarixCallbackFlow.value = DortarixEvent.InitiateResult(
                                                error, payload, errorCode, errorMessage
                                            )
                                        }
                                    }
                                }
                                //This event is triggered when the payment process is completed, whether successful or failed.
                                "process_result" -> {
                                    val error = data.optBoolean("error")
                                    val errorCode = data.optString("errorCode", "")
                                    val errorMessage = data.optString("errorMessage", "")


                                    // Unlike initiate_result there is no status check here; flag,
                                    // code and message pass through as sent, with the same 404
                                    // result when the payload is missing.
                                    val payload = data.optJSONObject("payload")
                                    if (payload == null) {
                                        _dortarixCallbackFlow.value = DortarixEvent.ProcessResult(
                                            true,
                                            payload, "404", "Payload is empty"
                                        )
                                    } else {
                                        _dortarixCallbackFlow.value = DortarixEvent.ProcessResult(
                                            error, payload, errorCode, errorMessage
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                    } catch (e: Exception) {
                        _dortarixCallbackFlow.value = DortarixEvent.UnknownError(e.message)
                    }
                }
            }
        )
        return dortarixCallbackFlow
    }

    fun processTransaction(activity: FragmentActivity, processPayload: JSONObject) {
        Timber.d("hyperInstance.isInitialised: ${hyperInstance?.isInitialised}")
        // Calls made before getCallback, or while isInitialised is not true, are dropped with no
        // event on the flow.
        if (hyperInstance?.isInitialised == true) {
            hyperInstance?.process(activity, processPayload)
        }
    }
    fun terminate(activity: FragmentActivity) {
        // Both calls are null-safe, so this does nothing before getCallback; the activity is reset
        // before the session is terminated.
        hyperInstance?.resetActivity(activity)
        hyperInstance?.terminate()
    }
}
