/*
 * Sends an ApiRequest over HTTPS and turns the reply into an ApiResponse. The request body is
 * built as JSON bytes, optionally encoded by the transformer, then posted by performHttp; the raw
 * reply is optionally decoded the same way. Each stage yields a Success or Failure, and a Failure
 * skips every later stage. Any failure, whether building the body, connecting or decoding, ends in
 * ApiResponse(null) rather than an exception.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal class HttpClient(val hooks: RequestHooks, val transformer: PayloadTransformer?) : ApiClient {
    override fun sendRequest(
        request: ApiRequest,
        connectTimeoutMillis: Int?,
        readTimeoutMillis: Int?,
        onRequestStart: () -> Unit,
        onRequestEnd: () -> Unit
    ): ApiResponse {
        // If building or encoding the body fails, the Failure is passed straight through, so no
        // connection is opened and neither callback fires.
        val hc = runCatching {
            val data = JSONObject(request.buildBody()).toString().toByteArray()

            transformer?.encode(data) ?: data
        }.toOutcome()

        val httpResult = when (hc) {
            is Success -> {
                // runCatching keeps the callbacks paired: onRequestEnd still runs when performHttp
                // throws, because the exception is captured as a Failure.
                onRequestStart()

                val result = runCatching {
                    performHttp(
                        url = request.buildUrl(),
                        method = request.getMethod(),
                        headers = request.getHeaders(),
                        body = hc.value as ByteArray,
                        connectTimeoutMillis = connectTimeoutMillis,
                        readTimeoutMillis = readTimeoutMillis
                    )
                }.toOutcome()

                onRequestEnd()

                result
            }

            is Failure -> hc
        }

        val responseResult = when (httpResult) {
            is Success -> {
                // Outcome carries an untyped value, so the pair returned by performHttp is cast
                // back here.
                @Suppress("UNCHECKED_CAST")
                val transportProtoResult = httpResult.value as Pair<ByteArray, Boolean>

                val buffer = transportProtoResult.first
                val isInErrorState = transportProtoResult.second

                runCatching {
                    // A null transformer or a null decode result keeps the raw bytes. An empty
                    // decode on an error reply also keeps the raw bytes, so the server's error
                    // body is not lost.
                    transformer?.decode(buffer)?.let { transportBuffer ->
                        if (transportBuffer.isEmpty() && isInErrorState) ApiResponse(buffer)
                        else ApiResponse(transportBuffer)
                    } ?: ApiResponse(buffer)
                }.toOutcome()
            }

            is Failure -> httpResult
        }

        // Every Failure path collapses to a response with a null body.
        return responseResult.getOrDefault(ApiResponse(null))
    }

    @Suppress("NestedBlockDepth", "TooGenericExceptionCaught")
    @Throws(Exception::class)
    fun performHttp(
        url: String,
        method: RequestMethod,
        headers: Map<String, String?>,
        body: ByteArray,
        connectTimeoutMillis: Int?,
        readTimeoutMillis: Int?
    ): Pair<ByteArray, Boolean> {
        // A null timeout leaves the connection default in place, while zero or a negative value is
        // rejected. For example, readTimeoutMillis = 0 throws here and ends as ApiResponse(null).
        for (value in listOf(connectTimeoutMillis, readTimeoutMillis)) {
            if ((value != null) && (value <= 0)) throw Exception()
        }

        // The cast accepts only HTTPS connections; any other connection type throws, and the
        // caller captures that as a Failure.
        return (URL(url).openConnection() as HttpsURLConnection)
            .apply {
                connectTimeoutMillis?.let {
                    connectTimeout = it
                }

                readTimeoutMillis?.let {
                    readTimeout = it
                }

                for (key in headers.keys) {
                    setRequestProperty(key, headers[key])
                }

                // Only GET and POST set a method, and only POST writes the body; any other method
                // keeps the connection's default and sends nothing.
                when (method) {
                    GetMethod -> requestMethod = GetMethodName.encoded.decode()
                    PostMethod -> {
                        requestMethod = PostMethodName.encoded.decode()
                        doOutput = true
                        DataOutputStream(outputStream).apply {
                            write(body)
                            flush()
                        }
                    }
                    else -> {}
                }

                // Reading responseCode forces the request to be sent before a response stream is
                // chosen.
                responseCode
            }.let { connection ->
                var error = false
                // Any status other than 200, including other 2xx codes, marks the result as an
                // error. The error stream may be null, in which case the input stream is read
                // instead.
                val stream =
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) (
                            DataInputStream(connection.inputStream)
                            )
                    else {
                        error = true
                        connection.errorStream ?: connection.inputStream
                    }
                // use closes the stream after reading, and the bytes are paired with the error
                // flag.
                stream.use {
                    it.readBytes()
                }.to(error)
            }
    }
}
