// Stand-in for the payment SDK's HyperServices (the SDK is not served; payment): initiation succeeds
// locally, and every process call ends not completed (status "backpressed", error true) unless a
// run's own set-up gives a result with setNextProcessResult. Events go to the initiate callback.
package `in`.dortarix.services

import android.content.Context
import androidx.fragment.app.FragmentActivity
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter
import org.json.JSONObject

class HyperServices(private var activity: FragmentActivity?) {

    private var callback: HyperPaymentsCallbackAdapter? = null
    private var initialised = false

    fun initiate(payload: JSONObject, callback: HyperPaymentsCallbackAdapter) {
        this.callback = callback
        initialised = true
        callback.onEvent(
            JSONObject()
                .put("event", "initiate_result")
                .put("requestId", payload.optString("requestId"))
                .put("error", false)
                .put("payload", JSONObject().put("action", "initiate").put("status", "success")),
            null
        )
    }

    fun process(activity: FragmentActivity, payload: JSONObject) {
        this.activity = activity
        val cb = callback ?: return
        cb.onEvent(JSONObject().put("event", "show_loader"), null)
        cb.onEvent(JSONObject().put("event", "hide_loader"), null)
        val result = nextProcessResult ?: JSONObject()
            .put("event", "process_result")
            .put("requestId", payload.optString("requestId"))
            .put("error", true)
            .put("errorCode", "JP_002")
            .put("errorMessage", "User aborted")
            .put("payload", JSONObject().put("action", payload.optJSONObject("payload")?.optString("action")).put("status", "backpressed"))
        nextProcessResult = null
        cb.onEvent(result, null)
    }

    val isInitialised: Boolean
        get() = initialised

    fun resetActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    fun terminate() {
        initialised = false
        callback = null
        activity = null
    }

    companion object {
        /** The event the next process call reports instead of "not completed"; set by a run's own set-up. */
        @JvmStatic
        var nextProcessResult: JSONObject? = null

        @JvmStatic
        fun preFetch(context: Context, payload: JSONObject) {
        }
    }
}
