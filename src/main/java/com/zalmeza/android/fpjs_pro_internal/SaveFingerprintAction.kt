/*
 * Sends the requester's body to the API, parses the returned bytes, and saves the raw bytes under
 * the current id. Each stage becomes an OkResult or a Failure, and a Failure passes through
 * unchanged. A failed request, a failed parse, or a parsed result whose info is an ErrorInfo means
 * nothing is saved.
 */
package com.zalmeza.android.fpjs_pro_internal

class SaveFingerprintAction(
    val params: FingerprintTaskParams
) : () -> Unit {

    override fun invoke() {
        val requester = params.requester
        // A null body is turned into an exception, so it ends up as a Failure just like a failed
        // request.
        val byteData = try {
            val serverResponse = requester.apiClient.sendRequest(
                ApiRequest(requester.requestBody),
                null,
                null,
                {},
                {}
            ).body ?: throw Exception()
            OkResult(serverResponse)
        } catch (e: Throwable) {
            Failure(e)
        }

        val parseResponseResult = when (byteData) {
            is OkResult -> when (val parseResult = params.parser.parseResponse(byteData.value, params.parseOptions)) {
                is OkResult -> OkResult(parseResult.value to byteData.value)
                is Failure -> parseResult
            }
            is Failure -> byteData
        }

        // A result whose info is an ErrorInfo is dropped.
        val internal = when (parseResponseResult) {
            is OkResult -> {
                val fingerprintResult = (parseResponseResult.value as Pair<*, *>).first as FingerprintResult
                if (fingerprintResult.info is ErrorInfo) {
                    Failure(Exception(""))
                } else {
                    parseResponseResult
                }
            }
            is Failure -> parseResponseResult
        }

        if (internal is OkResult) {
            // The raw response bytes are stored, not the parsed result.
            params.storage.save(
                (internal.value as Pair<*, *>).second as ByteArray,
                params.idProvider.currentId()
            )
        }
    }
}
