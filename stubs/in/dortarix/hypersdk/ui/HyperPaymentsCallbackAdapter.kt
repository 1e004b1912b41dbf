// Stand-in for the payment SDK's callback adapter (the SDK is not served): events come as JSON.
package `in`.dortarix.hypersdk.ui

import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import org.json.JSONObject

abstract class HyperPaymentsCallbackAdapter {
    abstract fun onEvent(data: JSONObject?, handler: DortarixResponseHandler?)
}
