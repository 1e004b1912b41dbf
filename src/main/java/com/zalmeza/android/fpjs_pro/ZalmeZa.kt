package com.zalmeza.android.fpjs_pro

/**
 * The agent's client: identifies this device through the server the Configuration names.
 * Listeners are called on the agent's worker thread.
 */
interface ZalmeZa {
    fun getVisitorId(
        linkedId: String? = null,
        listener: (ZalmeZaResponse) -> Unit,
        errorListener: (ZalmeZaError) -> Unit = {},
    )
}

/** The server's answer for one identification. */
data class ZalmeZaResponse(
    val requestId: String,
    val visitorId: String,
)

/** Why an identification failed; requestId is empty when no server answer carried one. */
open class ZalmeZaError(
    val requestId: String = "",
    val description: String? = null,
)

/** The deadline passed before an answer came. */
class ClientTimeout : ZalmeZaError(description = "Client timeout")

/** No endpoint answered, or the answer could not be read. */
class UnknownError(description: String? = "Unknown error") : ZalmeZaError(description = description)

/** The server answered with an error of its own. */
class ApiError(requestId: String, description: String?) : ZalmeZaError(requestId, description)
