package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.ApiError
import com.zalmeza.android.fpjs_pro.UnknownError
import com.zalmeza.android.fpjs_pro.ZalmeZaError
import com.zalmeza.android.fpjs_pro.ZalmeZaResponse
import org.json.JSONObject

/**
 * The agent keeps these strings hidden (`*.encoded`), and their encoded forms are not in this tree.
 * By the owner's rules they are neither decoded nor replaced with plain text: decode() has nothing
 * to decode, so a call that needs one of them fails and the agent reports an error.
 */
class HiddenText {
    fun decode(): String = throw IllegalStateException("hidden string not in this tree")
}

object GetMethodName { val encoded = HiddenText() }
object PostMethodName { val encoded = HiddenText() }
object RequestHeaderName { val encoded = HiddenText() }
object RequestHeaderValue { val encoded = HiddenText() }
object ClientName { val encoded = HiddenText() }
object ClientParamName { val encoded = HiddenText() }
object ApiKeyParamName { val encoded = HiddenText() }
object ExtraParamName { val encoded = HiddenText() }
object CodeKey { val encoded = HiddenText() }
object ValueKey { val encoded = HiddenText() }
object NameKey { val encoded = HiddenText() }
object TypeKey { val encoded = HiddenText() }
object OrientationKey { val encoded = HiddenText() }
object QueryParameterName { const val value = "ci" }
object LibraryName { const val value = "zalmeza-android" }
object SecretKeyAlgorithm { const val value = "AES" }
object PreferredCipherTransformation { const val value = "AES/GCM/NoPadding" }
object FallbackCipherTransformation { const val value = "AES/CBC/PKCS5Padding" }

/** Top-level keys of the request body. */
object RequestKeys {
    const val API_KEY = "apiKey"
    const val APP_ID = "appId"
    const val VISITOR = "visitor"
    const val VISITOR_ID = "visitorId"
    const val CLIENT = "client"
    const val PRIMARY = "colorScheme"
    const val SECONDARY = "sdkVersion"
    const val TERTIARY = "buildType"
    const val VERBOSE = "extendedResult"
    const val LABEL = "linkedId"
    const val CUSTOM_DATA = "tags"
}

/** One signal of the request body: its key, its status code and its value. */
typealias SignalEntry = FingerprintField

sealed class RequestMethod
object GetMethod : RequestMethod()
object PostMethod : RequestMethod()

interface ApiRequest {
    fun getMethod(): RequestMethod
    fun buildUrl(): String
    fun getHeaders(): Map<String, String>
    fun buildBody(): Map<String, Any>
}

/** A body-less GET of the session URL. */
fun ApiRequest(body: SessionRequestBody): ApiRequest = object : ApiRequest {
    override fun getMethod(): RequestMethod = GetMethod
    override fun buildUrl(): String = body.url
    override fun getHeaders(): Map<String, String> = emptyMap()
    override fun buildBody(): Map<String, Any> = emptyMap()
}

class ApiResponse(val body: ByteArray?)

interface ApiClient {
    fun sendRequest(
        request: ApiRequest,
        connectTimeoutMillis: Int?,
        readTimeoutMillis: Int?,
        onRequestStart: () -> Unit,
        onRequestEnd: () -> Unit
    ): ApiResponse
}

interface PayloadTransformer {
    fun encode(data: ByteArray): ByteArray
    fun decode(data: ByteArray): ByteArray?
}

/** Shared by every client of one agent. */
class RequestHooks

/** Keeps the last payload the transformer decrypted. */
class ResponseStore {
    @Volatile
    var last: DecryptedPayload? = null
}

class ResponseSource(val store: ResponseStore)

object KeyHolder

class DecryptedPayload(val decryptedBytes: ByteArray, val isRegional: Boolean)

/**
 * Bodies go out as they are. An answer in the encrypted form is decrypted (and kept in the store);
 * any other answer gives null, so the raw bytes are read.
 */
class ResponseTransformer(
    private val store: ResponseStore,
    private val regionalStore: ResponseStore,
    private val decrypt: Boolean,
) : PayloadTransformer {
    override fun encode(data: ByteArray): ByteArray = data

    override fun decode(data: ByteArray): ByteArray? {
        if (!decrypt) return data
        val outcome = runCatching { PayloadDecryptor(data, KeyHolder).invoke() }.getOrNull()
        val payload = (outcome as? OkResult)?.value as? DecryptedPayload ?: return null
        (if (payload.isRegional) regionalStore else store).last = payload
        return payload.decryptedBytes
    }
}

sealed class ResultInfo
class VisitorInfo(val response: ZalmeZaResponse) : ResultInfo()
class ErrorInfo(val error: ZalmeZaError) : ResultInfo()

class FingerprintResult(val info: ResultInfo)

/**
 * Reads the server's answer: {"requestId": …, "visitorId": …} or
 * {"requestId": …, "error": {"code": …, "message": …}}.
 */
class ResponseParser2(private val source: ResponseSource) {
    fun parseResponse(body: Any?, options: ProbeSettings): Outcome = try {
        val json = JSONObject(String(body as ByteArray, Charsets.UTF_8))
        val requestId = json.optString("requestId")
        val error = json.optJSONObject("error")
        OkResult(
            FingerprintResult(
                if (error != null) {
                    ErrorInfo(ApiError(requestId, error.optString("message", error.optString("code"))))
                } else {
                    VisitorInfo(ZalmeZaResponse(requestId, json.getString("visitorId")))
                }
            )
        )
    } catch (e: Throwable) {
        Failure(e)
    }
}

/** Sends one request and turns the answer into Ok(ZalmeZaResponse) or Error(ZalmeZaError). */
internal class RequestTransport(
    private val client: ApiClient,
    private val extendedFormat: Boolean,
) {
    private val parser = ResponseParser2(ResponseSource(ResponseStore()))

    fun send(request: ApiRequest, timeout: Int?, onSuccess: () -> Unit, onFailure: () -> Unit): Outcome {
        val body = client.sendRequest(request, timeout, timeout, {}, {}).body
        val parsed = if (body == null) Failure(UnknownError("No answer")) else parser.parseResponse(body, ModuleRegistry.probeSettings)
        val result = when (parsed) {
            is OkResult -> when (val info = (parsed.value as FingerprintResult).info) {
                is VisitorInfo -> Ok(info.response)
                is ErrorInfo -> Error(info.error)
            }
            is Failure -> Error(parsed.error as? ZalmeZaError ?: UnknownError((parsed.error as? Throwable)?.message))
        }
        if (result is Ok) onSuccess() else onFailure()
        return result
    }
}

/** Calls back with the index of the endpoint that answered. */
internal class RetryLambda(private val index: Int, private val callback: SuccessCallback) : () -> Unit {
    override fun invoke() = callback.invoke(index)
}

/** Calls back with the index of the endpoint that failed. */
internal class FailureLambda(private val index: Int, private val callback: FailureCallback) : () -> Unit {
    override fun invoke() = callback.invoke(index)
}
