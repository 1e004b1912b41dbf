/*
 * Turns Retrofit responses and thrown exceptions into Resource results for repositories that
 * extend this class, and also reads mock JSON from assets and can show a rating dialog. getResult,
 * getGeneralResult and getResultNew follow the same order of checks: first an HTTP success with a
 * body whose status is zero, then a caught exception, then a failed HTTP response whose error body
 * is parsed for a message. The Context is shared by all of them only to look up strings and
 * assets, and it is held weakly, so each lookup falls back to a literal message or skips the step
 * once it is gone. The one piece of mutable state is the pending rating-dialog job.
 */
package com.pelrarel.base.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pelrarel.base.R
import com.pelrarel.base.extension.showDesiredRatingDialog
import com.pelrarel.base.util.ErrorType
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.fromJson
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.ParkWheelApiResponse
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import timber.log.Timber

/**
 * Subclasses pass in the Context. Because it is wrapped in a WeakReference, every context.get()
 * here may return null, and each caller handles that with a fallback.
 */
abstract class BaseRepo(private val context: WeakReference<Context>) {

    /**
     * Holds the last launched rating-dialog coroutine so that showRatingDialog launches at most
     * one pending dialog at a time.
     */
    private var reviewDialogJob: Job? = null

    /**
     * Reads the server's message field from a raw error body by parsing it as
     * ParkWheelApiResponse. A null body gives null, which lets callers fall back to the default
     * text.
     */
    private fun getApiErrorMsg(errorResponse: String?): String? {
        return try {
            errorResponse?.fromJson(ParkWheelApiResponse::class.java)?.message
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Gives the localized unknown-error string, or the literal text when the Context has been
     * collected.
     */
    private fun getDefaultErrorMsg(context: Context?): String {
        return context?.getString(R.string.unknown_error_text)
            ?: "Oops!!! something is wrong. We have noted this error and our wizards are at work to fix it soon."
    }

    /**
     * Example: getUrl(true, "v1/list", "list.json") returns "mock/list.json", and with isMock
     * false it returns "v1/list".
     */
    fun getUrl(isMock: Boolean, url: String, mockUrl: String) =
        if (isMock) "mock/$mockUrl" else url

    /**
     * Pass e when the call threw; result may then be null. The HTTP success check runs first, so a
     * successful response wins even if an exception is also passed.
     */
    fun <T> getResult(
        result: Response<ParkWheelApiResponse<T>>?,
        e: Exception? = null
    ): Resource<T> {
        if (result?.isSuccessful == true) {
            if (result.body() != null) {
                // A missing status counts as 1, so only an explicit status of 0 is treated as
                // success. For example, status 2 with message "Expired" gives Error("Expired",
                // httpCode, ApiError).
                if ((result.body()?.status ?: 1) == 0) {
                    if (result.body()?.data != null) {
                        return Resource.Success(result.body()?.data as T, result.raw().message)
                    } else {
                        // A zero status with no data still gives Success, here with a null payload
                        // cast to T, so callers have to allow a null value.
                        return Resource.Success(null as T, result.raw().message)
                    }
                } else {
                    val errorMsg = result.body()?.message ?: "status is 1"
                    Timber.e("API Error: Server error -> $errorMsg :: errorCode: ${result.raw().code}")
                    return Resource.Error(
                        result.body()?.message ?: getDefaultErrorMsg(context.get()),
                        result.raw().code,
                        ErrorType.ApiError,
                        apiPath = result.raw().request.url.toString()
                    )
                }
            } else {
                val errorMsg = "result.body is null"
                Timber.e("API Error: $errorMsg :: Code: 404")
                // The HTTP call succeeded but there is no body, so the code is set to 404 whatever
                // the real status was.
                return Resource.Error(
                    getDefaultErrorMsg(context.get()), 404, ErrorType.ApiError,
                    apiPath = result?.raw()?.request?.url.toString()
                )
            }
        } else if (e != null) {
            val errorMsg = e.message ?: "Message is null"
            Timber.e("API Error: Internal error -> $errorMsg :: Code: 404")
            // This is null when there is no response, and the Error then carries 404.
            val errorCode = result?.raw()?.code
            // Timeouts, refused connections and interrupted I/O all map to TimeOutError. Only
            // UnknownHostException is read as having no connection.
            val errorType = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is InterruptedIOException -> {
                    ErrorType.TimeOutError
                }
                is UnknownHostException -> {
                    ErrorType.NoInternet
                }
                else -> {
                    ErrorType.UnknownError
                }
            }
            return Resource.Error(
                errorType.let {
                    // Network-type errors get one fixed user message. Any other exception keeps
                    // its own message, or the default text if that message is null.
                    if (it == ErrorType.TimeOutError ||
                        it == ErrorType.NoInternet
                    )
                        "Please check your internet connection."
                    else e.message
                }
                    ?: getDefaultErrorMsg(context.get()),
                errorCode ?: 404,
                errorType, apiPath = result?.raw()?.request?.url.toString()
            )
        } else {
            // The OkHttp error body can be read only once, so it is read here into a string and
            // that string is used both for the message and for errorData.
            val errorBody = result?.errorBody()?.string()
            val errorMsg = getApiErrorMsg(errorBody) ?: "Message is null"
            val errorCode = result?.raw()?.code
            Timber.e("API Error: Api failed -> $errorMsg :: Code: ${errorCode ?: "Code is null"}")
            // For example, a 401 or 403 becomes AuthError, while a 500 becomes ApiError with the
            // raw body attached as errorData.
            when (errorCode) {
                401, 403 -> {
                    return Resource.Error(
                        getApiErrorMsg(errorBody)
                            ?: getDefaultErrorMsg(context.get()),
                        errorCode ?: 404, ErrorType.AuthError,
                        apiPath = result?.raw()?.request?.url.toString()
                    )
                }
                else -> {
                    return Resource.Error(
                        getApiErrorMsg(errorBody)
                            ?: getDefaultErrorMsg(context.get()),
                        errorCode ?: 404, ErrorType.ApiError,
                        errorData = errorBody,
                        apiPath = result?.raw()?.request?.url.toString()
                    )
                }
            }
        }
    }

    /**
     * Builds a LiveData that already holds a failed ApiResponse, so observers get the error as
     * soon as they subscribe. setValue is used, so this must be called on the main thread.
     */
    fun <T> getNetworkBoundResourceApiNotFoundError(): LiveData<ApiResponse<ParkWheelApiResponse<T>?>> {
        val errorResult = MutableLiveData<ApiResponse<ParkWheelApiResponse<T>?>>()
        errorResult.value =
            ApiResponse.create(ApiNotFoundException("Api not found in app details"))
        return errorResult
    }

    /**
     * Reads the whole asset into a buffer sized by available() and parses it with typeToken. Any
     * failure while opening or parsing is wrapped as a failed ApiResponse instead of being thrown.
     */
    fun <T> getMockResultNew(
        mockFilePath: String,
        typeToken: Type
    ): LiveData<ApiResponse<T>> {
        Timber.d("FETCHING MOCK RESPONSE")
        // This LiveData carries both outcomes, even though it is named errorResult.
        val errorResult = MutableLiveData<ApiResponse<T>>()
        return try {
            val inputStream: InputStream? = context.get()?.assets?.open(mockFilePath)
            val size: Int? = inputStream?.available()
            val buffer = ByteArray(size ?: 0)
            inputStream?.read(buffer)
            inputStream?.close()
            val json = String(buffer)
            // typeToken must describe T itself. Here the parsed object is not unwrapped.
            val parkWheelApiResponse = Gson().fromJson<T>(json, typeToken)
            errorResult.value = ApiResponse.create(parkWheelApiResponse)
            errorResult
        } catch (ex: Exception) {
            errorResult.value = ApiResponse.create(ex)
            errorResult
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // For Json Mocking
    ///////////////////////////////////////////////////////////////////////////

    fun <T> getMockResult(mockFilePath: String, typeToken: Type): Resource<T> {
        Timber.d("FETCHING MOCK RESPONSE")
        return try {
            val inputStream: InputStream? = context.get()?.assets?.open(mockFilePath)

            val size: Int? = inputStream?.available()

            val buffer = ByteArray(size ?: 0)

            inputStream?.read(buffer)

            inputStream?.close()

            val json = String(buffer)

            // Unlike getMockResultNew, typeToken must describe the whole ParkWheelApiResponse<T>
            // wrapper, because only its data field is returned.
            val parkWheelApiResponse = Gson().fromJson<ParkWheelApiResponse<T>>(json, typeToken)

            Resource.Success(parkWheelApiResponse.data, "")
        } catch (ex: Exception) {
            // Exceptions become an Error carrying only a message, so the other Resource.Error
            // fields take their defaults.
            Resource.Error(
                ex.localizedMessage
                    ?: context.get()?.getString(R.string.unknown_error_text)
                    ?: "Oops!!! something is wrong. We have noted this error and our wizards are at work to fix it soon."
            )
        }
    }

    /**
     * Used by getNetworkBoundResourceApiNotFoundError to signal a request whose endpoint could not
     * be resolved.
     */
    class ApiNotFoundException(message: String) : Exception(message)

    /**
     * Same order of checks as getResult, but for GeneralResponse. On success the whole body is
     * returned, not a data field.
     */
    fun getGeneralResult(
        result: Response<GeneralResponse>?,
        e: Exception? = null
    ): Resource<GeneralResponse?> {
        if (result?.isSuccessful == true) {
            if (result.body() != null) {
                // Here status is a string. Only "0" counts as success, and a null status counts as
                // "1".
                if ((result.body()!!.status ?: "1") == "0") {
                    return Resource.Success(result.body()!!, result.raw().message)
                } else {
                    val errorMsg = result.body()!!.message ?: "status is 1"
                    Timber.e("API Error: Server error -> $errorMsg :: errorCode: 404")
                    // A server-side failure reports 404 here instead of the HTTP code of the
                    // response.
                    return Resource.Error(
                        result.body()!!.message ?: getDefaultErrorMsg(context.get()),
                        404,
                        ErrorType.ApiError,
                        apiPath = result.raw().request.url.toString()
                    )
                }
            } else {
                val errorMsg = "result.body is null"
                Timber.e("API Error: $errorMsg :: Code: 404")
                return Resource.Error(
                    getDefaultErrorMsg(context.get()), 404, ErrorType.ApiError,
                    apiPath = result?.raw()?.request?.url.toString()
                )
            }
        } else if (e != null) {
            val errorMsg = e.message ?: "Message is null"
            Timber.e("API Error: Internal error -> $errorMsg :: Code: 404")

            val errorType = when (e) {
                is SocketTimeoutException, is ConnectException, is InterruptedIOException -> {
                    ErrorType.TimeOutError
                }
                is UnknownHostException -> {
                    ErrorType.NoInternet
                }
                else -> {
                    ErrorType.UnknownError
                }
            }
            // The exception path always reports code 404, even if a response with a real code was
            // passed in.
            return Resource.Error(
                errorType.let {
                    if (it == ErrorType.TimeOutError ||
                        it == ErrorType.NoInternet
                    )
                        "Please check your internet connection."
                    else e.message
                }
                    ?: getDefaultErrorMsg(context.get()),
                404,
                errorType, apiPath = result?.raw()?.request?.url.toString()
            )
        } else {
            val errorBody = result?.errorBody()?.string()
            val errorMsg = getApiErrorMsg(errorBody) ?: "Message is null"
            val errorCode = result?.raw()?.code
            Timber.e("API Error: Api failed -> $errorMsg :: Code: ${errorCode ?: "Code is null"}")
            when (errorCode) {
                401, 403 -> {
                    return Resource.Error(
                        getApiErrorMsg(errorBody)
                            ?: getDefaultErrorMsg(context.get()),
                        errorCode ?: 404,
                        ErrorType.AuthError,
                        apiPath = result?.raw()?.request?.url.toString()
                    )
                }
                else -> {
                    return Resource.Error(
                        getApiErrorMsg(errorBody)
                            ?: getDefaultErrorMsg(context.get()),
                        errorCode ?: 404,
                        ErrorType.ApiError,
                        apiPath = result?.raw()?.request?.url.toString()
                    )
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Functions to get rating dialog
    ///////////////////////////////////////////////////////////////////////////
    private fun showRatingDialog(url: String?) {
        // Shows nothing unless the remote flag is on and the remote string contains url as a
        // substring. For example, a remote value of "a/b,c/d" matches the url "c/d".
        if (url != null) {
            if (FirebaseRemoteConfig.getInstance().getBoolean("SHOULD_SHOW_RATING_DIALOG")) {

                val ratingDialogUrlStringHash =
                    FirebaseRemoteConfig.getInstance().getString("RATING_DIALOG_URL_STRING_HASH")
                if (ratingDialogUrlStringHash.contains(url)) {
                    // Returns after a match even when the Context is gone or a dialog is already
                    // pending, so "No match" is logged only when the flag is off or the string
                    // does not match.
                    context.get()?.let {
                        val dialogUrl =
                            FirebaseRemoteConfig.getInstance()
                                .getString("RATING_DIALOG_URL_STRING_HASH")
                        Timber.v("showRatingDialog: POST $dialogUrl")
                        // Only start a new dialog job when none is pending
                        if (reviewDialogJob != null && reviewDialogJob?.isCompleted == true || reviewDialogJob == null) {
                            val coroutineContext = Dispatchers.Default
                            // Runs on the main dispatcher because it shows UI, and waits 2000 ms
                            // before the dialog appears.
                            reviewDialogJob = CoroutineScope(Dispatchers.Main).launch {
                                delay((2 * 1000).toLong())
                                it.showDesiredRatingDialog(url, dialogUrl)
                            }
                        }
                    }
                    return
                }
            }
            Timber.v("showRatingDialog: No match")
        }
    }

    /**
     * Returns the URL of the final request after OkHttp has followed any redirects, or null if the
     * call throws for any reason.
     */
    suspend fun fetchAndExtractHref(urlString: String): String? {
        val deferredHref = CompletableDeferred<String?>()

        // The blocking execute() call runs on the IO dispatcher. The deferred is completed before
        // withContext returns, so the await below does not suspend.
        withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(urlString)
                    .build()

                // use closes the response after its URL has been read, so the connection is
                // released.
                client.newCall(request).execute().use { response ->
                    deferredHref.complete(response.request.url.toString())
                }
            } catch (e: Exception) {
                deferredHref.complete(null)
            }
        }

        return deferredHref.await()
    }

    /**
     * Works on an already-unwrapped ApiSuccessResponse. A null result or a null body gives a
     * generic 404 ApiError.
     */
    fun <T> getResultNew(
        result: ApiSuccessResponse<ParkWheelApiResponse<T>?>?,
        e: Exception? = null
    ): Resource<T> {
        if (result?.body != null) {
            if ((result.body.status ?: 1) == 0) {
                // Unlike getResult, a zero status with null data is an Error (404) here, not a
                // Success with null.
                if (result.body.data != null) {
                    return Resource.Success(result.body.data, "")
                } else {
                    val errorMsg = result.body.message ?: "data is null"
                    Timber.e("API Error: Data not found -> $errorMsg :: errorCode: 404")
                    return Resource.Error(
                        result.body.message ?: getDefaultErrorMsg(context.get()),
                        404,
                        ErrorType.ApiError
                    )
                }
            } else {
                val errorMsg = result.body.message ?: "status is 1"
                Timber.e("API Error: Server error -> $errorMsg :: errorCode: 404")
                // A non-zero status gives code 400, while the log line above reports 404.
                return Resource.Error(
                    result.body.message ?: getDefaultErrorMsg(context.get()),
                    400,
                    ErrorType.ApiError
                )
            }
        }

        return Resource.Error(
            getDefaultErrorMsg(context.get()),
            404,
            ErrorType.ApiError
        )
    }
}
