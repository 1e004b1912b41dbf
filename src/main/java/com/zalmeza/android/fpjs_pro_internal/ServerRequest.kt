/*
 * Describes a POST request whose URL, single header and body map are built from the constructor
 * values. buildUrl appends client, API-key and extra query parameters to the base URL. buildBody
 * assembles fixed fields, three optional slots, optional flags and then one JSON object per signal
 * entry. Each call rebuilds its result, and the caller serialises the body map to JSON.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri
import org.json.JSONObject

internal class ServerRequest(
    val url: String,
    val apiKey: String,
    val primary: String?,
    val secondary: String?,
    val tertiary: String?,
    val visitorId: String?,
    val entries: List<SignalEntry>,
    val customData: Map<String, Any?>,
    val clientVersion: String,
    val appId: String?,
    val verbose: Boolean,
    val queryParams: List<Pair<String, String>>,
    val label: String,
) : ApiRequest {

    /**
     * The same single header is sent on every request.
     */
    private val headers = mapOf(RequestHeaderName.encoded.decode() to RequestHeaderValue.encoded.decode())

    override fun getMethod(): RequestMethod = PostMethod

    override fun buildUrl(): String {
        val uri = Uri.parse(url)

        return uri.buildUpon().run {
            // The client value is the decoded client name, a slash and the version. For example,
            // clientVersion "1.2" gives "<name>/1.2".
            appendQueryParameter(ClientParamName.encoded.decode(), "${ClientName.encoded.decode()}/${clientVersion}")
            appendQueryParameter(ApiKeyParamName.encoded.decode(), apiKey)

            // Every pair is added under the same parameter name, so the names repeat. For example,
            // ("a", "b") is sent as the value "a/b".
            queryParams.forEach { pair ->
                appendQueryParameter(ExtraParamName.encoded.decode(), "${pair.first}/${pair.second}")
            }

            build().toString()
        }
    }

    override fun getHeaders(): Map<String, String> {
        return headers
    }

    override fun buildBody(): Map<String, Any> = HashMap<String, Any>().apply {
        this[RequestKeys.API_KEY] = apiKey
        // A null appId is sent as an empty string.
        this[RequestKeys.APP_ID] = appId.orEmpty()

        this[RequestKeys.VISITOR] = mapOf(
            ValueKey.encoded.decode() to mapOf<String, Any>(
                RequestKeys.VISITOR_ID to visitorId.orEmpty(), RequestKeys.CLIENT to ClientName.encoded.decode()
            ),
            CodeKey.encoded.decode() to 0
        )

        // A null or empty slot is sent with code -1 and no value; a present slot is sent with code
        // 0 and its value.
        if (!primary.isNullOrEmpty()) {
            this[RequestKeys.PRIMARY] = mapOf(CodeKey.encoded.decode() to 0, ValueKey.encoded.decode() to primary)
        } else {
            this[RequestKeys.PRIMARY] = mapOf(CodeKey.encoded.decode() to -1)
        }

        if (!secondary.isNullOrEmpty()) {
            this[RequestKeys.SECONDARY] = mapOf(CodeKey.encoded.decode() to 0, ValueKey.encoded.decode() to secondary)
        } else {
            this[RequestKeys.SECONDARY] = mapOf(CodeKey.encoded.decode() to -1)
        }

        if (!tertiary.isNullOrEmpty()) {
            this[RequestKeys.TERTIARY] = mapOf(CodeKey.encoded.decode() to 0, ValueKey.encoded.decode() to tertiary)
        } else {
            this[RequestKeys.TERTIARY] = mapOf(CodeKey.encoded.decode() to -1)
        }

        // When verbose is false the key is left out entirely rather than set to 0.
        if (verbose) {
            this[RequestKeys.VERBOSE] = 1
        }

        if (label.isNotEmpty()) {
            this[RequestKeys.LABEL] = label
        }

        if (customData.isNotEmpty()) {
            this[RequestKeys.CUSTOM_DATA] = customData
        }

        // Entries are written last, so an entry whose key matches an earlier key replaces that
        // value.
        this@ServerRequest.entries.forEach {
            this[it.key] = JSONObject(
                mapOf(
                    CodeKey.encoded.decode() to it.status.code, ValueKey.encoded.decode() to it.value
                )
            )
        }
    }
}
