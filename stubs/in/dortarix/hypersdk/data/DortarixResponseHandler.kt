// Stand-in for the payment SDK's response handler (the SDK is not served): what an event handler may
// answer the SDK with.
package `in`.dortarix.hypersdk.data

interface DortarixResponseHandler {
    fun onResponse(response: String)
    fun onError(error: String)
}
