/*
 * Builds the app's Retrofit client and the OkHttp interceptor chain that every API call passes
 * through. provideDefaultRetrofit records the Application, resolves the base URL and builds the
 * client, whose interceptors run in this order: per-request timeouts, common headers, error
 * reporting, 401/403 token refresh, speed monitoring, logging, retry and a backend interceptor.
 * Token, client id and secret live in shared mutable fields that the header and error interceptors
 * reload from shared preferences on each request, and that saveAuthToken updates after a refresh.
 * provideDefaultRetrofit must run before any request, because several interceptors read the
 * lateinit application.
 */
package com.pelrarel.base.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.pelrarel.base.extension.getAndroidID
import com.pelrarel.base.extension.getCityFromSharedPref
import com.pelrarel.base.extension.getCurrentUserLatLng
import com.pelrarel.base.extension.getIMEIFromSharedPref
import com.pelrarel.base.extension.getIpAddress
import com.pelrarel.base.extension.getLocalIpV6
import com.pelrarel.base.extension.getPinCodeFromSharedPref
import com.pelrarel.base.extension.getScreenHeightFromSharedPref
import com.pelrarel.base.extension.getScreenWidthFromSharedPref
import com.pelrarel.base.extension.getStateFromSharedPref
import com.pelrarel.base.extension.getTotalRamFromSharedPref
import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.NoConnectivityException
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.network.RetrofitProviderHelper
import com.pelrarel.base.network.util.LiveDataCallAdapterFactory
import com.pelrarel.base.network.util.TrafficUtils
import com.pelrarel.base.network.util.getVersionCode
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.SecurityUtil
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getDeviceName
import com.pelrarel.base.util.getOsName
import com.pelrarel.base.util.toJson
import com.pelrarel.models.ApiErrorLoggerRequestBody
import com.pelrarel.models.AuthTokenFromRefreshTokenReq
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.RefreshAuthToken
import com.pelrarel.models.UserDetailsDM
import com.pelrarel.models.UserOtpResponse
import com.pelrarel.ui.getLong
import com.pelrarel.ui.getString
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONArray
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * As a Kotlin object there is one process-wide instance, so every field below is shared by all
 * clients it builds and all threads that run their calls.
 */
object RetrofitProvider {
    @JvmField var PORT_NUMBER = "8005"

    /**
     * Set by provideDefaultRetrofit; the header interceptor, the error logger and the speed
     * monitor read it, so a request before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    private const val minSpeed = 20 *1024

    /**
     * Stored encrypted and decrypted with SecurityUtil when the Retrofit instance is built; the
     * backend.url system property, when set, is used instead.
     */
    private const val BASE_URL = "wF04OTpakCr1EIA9hiW+HUDiO7vXboj2iQhRI9aQ3DI="
    private const val DEBUG_BASE_URL = "B080EMr/ldLKPhMG6FQFOcnCZ2niEHHvs2SBAKBOdEg="

    private var debug_apiErrorUrl = "LZrnuczpjmaOEv2BHU0SjhKl9JvzHZnRp4SoYsDk1UmHLrf+4cGCWrg2fSAjj2/FhiU6vC4WdAX8ZuS6UUHTd+yswmTxMFVWYMCRmvEGJCk="
    /**
     * Encrypted destination of the error-logger POST, decrypted on each call in callApiErrorLogger
     * unless backend.url is set.
     */
    private var apiErrorUrl = "LZrnuczpjmaOEv2BHU0SjhKl9JvzHZnRp4SoYsDk1UmHLrf+4cGCWrg2fSAjj2/FhiU6vC4WdAX8ZuS6UUHTd+yswmTxMFVWYMCRmvEGJCk="
    /**
     * clientId, clientSecret and authToken are shared by all calls and threads; the header and
     * error interceptors overwrite them from shared preferences on every request.
     */
    private var clientId: String? = ""
    private var clientSecret: String? = ""
    private const val contentType = "application/json"
    private var authToken: String? = ""
    /**
     * Read from the USER_ID preference by the header interceptor; -1 means no stored user and is
     * sent as that value in the user-id header.
     */
    private var userId = -1
    /**
     * Path fragments whose calls skip speed monitoring, parsed once from a JSON array string in
     * Remote Config. Because of lazy, later Remote Config updates are not seen until the process
     * restarts; the default "[]" gives an empty list, so every call is monitored.
     */
    private val slowNetworkByPassList by lazy {
        val list = arrayListOf<String>()
        val names = FirebaseRemoteConfig.getInstance().getString("network_message_by_pass_urls", "[]")
        val jsonArray = JSONArray(names)
        for (i in 0 until jsonArray.length()) {
            list.add(jsonArray.getString(i))
        }
        list
    }
    /**
     * Process-wide count of slow-network events, incremented in logSlowNetworkEvent and sent with
     * each event.
     */
    private var apiSlowCount = 0

    // Applies per-request timeouts passed in the CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers (seconds)
    private var timeoutInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val connectTimeoutInString = request.header("CONNECT_TIMEOUT")
        val readTimeoutInString = request.header("READ_TIMEOUT")
        val writeTimeoutInString = request.header("WRITE_TIMEOUT")

        // Header values are whole seconds; when a header is absent the chain's current timeout is
        // kept, e.g. a 17000 ms read timeout gives 17. A non-numeric value makes parseInt throw
        // NumberFormatException, which fails the call.
        val connectTimeout = if (!TextUtils.isEmpty(connectTimeoutInString)) Integer.parseInt(
            connectTimeoutInString
        ) else chain.connectTimeoutMillis() / 1000
        val readTimeout = if (!TextUtils.isEmpty(readTimeoutInString)) Integer.parseInt(
            readTimeoutInString
        ) else chain.readTimeoutMillis() / 1000
        val writeTimeout = if (!TextUtils.isEmpty(writeTimeoutInString)) Integer.parseInt(
            writeTimeoutInString
        ) else chain.writeTimeoutMillis() / 1000

        // The control headers are stripped so they never reach the server; the new timeouts apply
        // to every interceptor and network call further down the chain.
        val newRequest = request.newBuilder().apply {
            removeHeader("CONNECT_TIMEOUT")
            removeHeader("READ_TIMEOUT")
            removeHeader("WRITE_TIMEOUT")
        }.build()

        chain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
            .withReadTimeout(readTimeout, TimeUnit.SECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.SECONDS)
            .proceed(newRequest)
    }

    // Retries up to three times on timeouts and connection failures
    private var retryInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        // At most three attempts in total: the loop stops after a success, after a failure of any
        // other type, or when tryCount reaches 3.
        var response: Response? = null
        var exception: Throwable? = null
        var tryCount = 0
        var shouldRetry = true
        while (shouldRetry) {
            try {
                tryCount++
                shouldRetry = false
                // Cleared on each round so that a success after earlier failures is not shadowed
                // by the old exception.
                exception = null
                Timber.tag("Api-Opti").e("retry  count = $tryCount")
                response = chain.proceed(request)
            } catch (ex: Throwable) {
                // SocketTimeoutException is itself an InterruptedIOException, so both checks cover
                // it; any other Throwable ends the loop on the first failure.
                shouldRetry = ex is SocketTimeoutException || ex is ConnectException || ex is InterruptedIOException
                exception = ex
                Timber.tag("Api-Opti").e("ex = ${ex.printStackTrace()}")
            }
            if (!shouldRetry || tryCount >= 3) break
        }

        // With no response the last caught exception is rethrown, e.g. after three
        // SocketTimeoutExceptions the third one propagates to the caller.
        response ?: throw exception!!
    }


    /**
     * When apiErrorInterceptor is true and the final status falls outside 200..204, the failure is
     * sent to analytics and to the error-logger endpoint, and the response is then returned
     * unchanged. The preference reads also refresh the shared token and client fields used by the
     * logger headers.
     */
    private fun getApiErrorInterceptor(context: Application, apiErrorInterceptor: Boolean): Interceptor{
        return Interceptor { chain: Chain ->
            val sharedPreference = getSharedPreferenceInstance(context)
            authToken = sharedPreference.getString("auth_token", "")
            clientId = sharedPreference.getString("client_id", "")
            clientSecret = sharedPreference.getString("client_secret", "")

            val deviceId = sharedPreference.getString("device_id", "")
            val response = chain.proceed(chain.request())
            val code = response.code
            // For example 304, 401 and 500 all count as errors here, while 204 does not. Because
            // this interceptor sits above AuthInterceptor, it sees the status left after any token
            // refresh.
            if(code !in 200..204 && apiErrorInterceptor){
                // peekBody copies the body without consuming it, so the caller can still read the
                // response.
                val responseString = response.peekBody(Long.MAX_VALUE).string()
                try {
                    // The logger's own response is closed at once; only IOException is caught
                    // here, and any other exception propagates out of this interceptor.
                    fireApiErrorEvent(context, chain, responseString, code, authToken, clientId, clientSecret, deviceId).close()
                } catch (e: IOException) {
                    Timber.d(e)
                }
            }
            response
        }
    }

    /**
     * Renders the request headers as one string with a "name: value" entry per value, separated by
     * commas; e.g. headers a=1 and b=2 give "{ a: 1, b: 2 }", and no headers give "{ }".
     */
    private fun getHeadersString(chain: Chain): String{
        var str = "{"
        if(chain.request().headers != null) {
            val headers = chain.request().headers
            val headerNames = headers.names()
            if (headerNames != null && !headerNames.isEmpty()) {
                for (name in headerNames) {
                    val value = headers.values(name)
                    if (value != null && !value.isEmpty()) {
                        for (headerValue in value) {
                            // A length of 1 means only the opening brace is present, so the first
                            // entry gets no leading comma.
                            if(str.length == 1){
                                str = "$str $name: $headerValue"
                            } else str = "$str, $name: $headerValue"
                        }
                    }
                }
            }
        }
        return "$str }"
    }

    /**
     * Reports a failed call by turning the current request into a POST of
     * ApiErrorLoggerRequestBody to the error-logger URL. It is sent with chain.proceed, so it
     * passes through every interceptor after the error interceptor, including AuthInterceptor,
     * retry and the backend interceptor.
     */
    private fun callApiErrorLogger(
        context: Context,
        chain: Chain,
        responseString: String?,
        code: Int,
        authToken: String?,
        clientId: String?,
        clientSecret: String?,
        deviceId: String?
    ): Response {
        val requestBody = getRequestBodyString(chain)
        val url = getRequestUrl(chain.request().url)
        val headers = getHeadersString(chain)
        val response = getResponseString(responseString)
        val userDetails = getUserData(context)
        // userID falls back to 0 when no user is stored.
        val apiErrorLoggerRequestBody = ApiErrorLoggerRequestBody(requestBody, url, headers, response = response, statusCode = code, userID = userDetails?.id ?: 0)
        val jsonObject = apiErrorLoggerRequestBody.toJson().toRequestBody("application/json; charset=utf-8".toMediaType())
        // header() replaces same-named headers of the failed request, so its token and device
        // headers are overwritten; headers not listed here are carried over.
        val updatedRequest = chain.request().newBuilder().apply {
            header("accept", "application/json, text/plain, */*")
            header("client-secret", clientSecret ?: "")
            header("authorization", authToken ?: "")
            header("platform", "android")
            header("client-id", clientId ?: "")
            header("content-type", "application/json")
            header("accept-language", "en-US,en;q=0.9,hi;q=0.8,es;q=0.7,id;q=0.6,jv;q=0.5,de;q=0.4")
            header("version-name", application.getVersionName())
            header("version-code", application.getVersionCode().toString())
            header("device-id", deviceId ?: "")
            header("device-unique-id", BaseApplication.baseApplication().visitorId ?: "")
            header("psk", BaseApplication.baseApplication().visitorInhouseId ?: "")
            header("device-request-id", BaseApplication.baseApplication().getFpRequestId() ?: "")
            method("POST", jsonObject)
            // The same override rule as the base URL: the backend.url system property wins over
            // the decrypted address.
            url(System.getProperty("backend.url") ?: SecurityUtil(application).decrypt(apiErrorUrl))
        }
        return chain.proceed(updatedRequest.build())
    }
    /**
     * Fires the api_error analytics event with the URL, the status, the parsed error message and,
     * when present, the request body read as UTF-8. It then hands off to callApiErrorLogger and
     * returns that response for the caller to close.
     */
    private fun fireApiErrorEvent(context: Context, chain: Chain, str: String?, code: Int, authToken: String?, clientId: String?, clientSecret: String?, deviceId: String?): Response {
        val url = getRequestUrl(chain.request().url)
        val eventProperties = hashMapOf<String, String?>("api_url" to url, "error_code" to code.toString())
        eventProperties["error_message"] = getResponseString(str)

        if(chain.request().body != null){
            val buffer = Buffer()
            chain.request().body?.writeTo(buffer)
            val requestBody = buffer.readUtf8()
            eventProperties["api_body"] = requestBody
        }

        AnalyticsEventFactory.getInstance(context).fireEvent("api_error", eventMap = eventProperties as HashMap<String, String>, context = context)
        return callApiErrorLogger(context, chain, str, code, authToken, clientId, clientSecret, deviceId)
    }

    /**
     * A null code is sent as the text "null", because Kotlin's toString on a null Int? returns
     * that.
     */
    internal fun fireAuthExpiryEvent(url: HttpUrl, context: Application, code: Int?) {
        val eventProperties = hashMapOf("api_url" to url.toString(), "api_res_code" to code.toString())
        AnalyticsEventFactory.getInstance(context).fireEvent("error_auth_token", eventMap = eventProperties, context = context)
    }

    /**
     * Writes the body into a buffer and reads it back as UTF-8; a request without a body gives an
     * empty string.
     */
    private fun getRequestBodyString(chain: Chain): String{
        return if(chain.request().body != null){
            val buffer = Buffer()
            chain.request().body?.writeTo(buffer)
            buffer.readUtf8()
        } else ""
    }
    private fun getRequestUrl(url: HttpUrl) = url.toString()

    /**
     * Null or empty input is returned as it is. Otherwise the text is parsed as GeneralResponse
     * and its message returned, e.g. {"message":"Invalid OTP"} gives Invalid OTP; when parsing
     * yields no message the result is an empty string.
     */
    private fun getResponseString(responseString: String?): String? {
        return if(responseString == null || responseString.isEmpty()) responseString
        else fromJson(responseString, GeneralResponse::class.java)?.message ?: ""
    }

    private fun Chain.proccedCallOnApiError(request: Request): Response = proceed(request)

    @SuppressLint("MissingPermission")
    private fun getIMEIDeviceId(context: Context): String {
        return try {
            if (Build.VERSION.SDK_INT >= 29) {
                Settings.Secure.getString(context.contentResolver, "android_id")!!
            } else {
                val manager = context.getSystemService("phone") as TelephonyManager
                if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) return ""
                if (manager.deviceId != null) {
                    manager.imei!!
                } else {
                    Settings.Secure.getString(context.contentResolver, "android_id")!!
                }
            }
        } catch (e: Exception) {
            Timber.e("Exception>>> $e")
            ""
        }
    }

    /**
     * Handles 401 and 403 by exchanging the stored refresh token for a new auth token and
     * replaying the request with it; unknown-host failures go to the current activity's retry
     * flow.
     */
    class AuthInterceptor(val context: Application) : Interceptor {

        val lock = Any()

        override fun intercept(chain: Chain): Response {
            val baseApplication = BaseApplication.baseApplication()
            val activity = baseApplication.currentActivity
            val request = chain.request()
            return try {
                val response = chain.proceed(request)
                val responseCode = response.code
                // Any status other than 401 or 403 passes through untouched.
                if (responseCode != 401 && responseCode != 403) return response
                val sharedPreference = getSharedPreferenceInstance(context)
                val refreshTokenUrl = sharedPreference.getString("refresh_token_url", "")
                val refreshToken = sharedPreference.getString("refresh_token", "")
                // The event is fired on a background coroutine so the call is not held up by
                // analytics.
                CoroutineScope(Dispatchers.IO).launch {            // Log the rejected token
                    val url = response.request.url
                    RetrofitProvider.fireAuthExpiryEvent(url, context, response.code)
                }
                // Without a refresh token or a refresh URL, the 401/403 response is returned still
                // open for the caller to handle.
                if (refreshToken.isNullOrEmpty()) return response
                if(refreshTokenUrl.isNullOrEmpty()) return response
                // The rejected response is closed before the chain is used again, so its resources
                // are released.
                response.close()
                val refreshTokenRequest = AuthTokenFromRefreshTokenReq(refreshToken)
                val jsonObject = refreshTokenRequest.toJson().toRequestBody("application/json; charset=utf-8".toMediaType())
                // The refresh request keeps every header of the original request, the old
                // Authorization included, and only changes the method, the body and the URL.
                val updatedRequest = runBlocking {
                    request.newBuilder().apply {
                        method("POST", jsonObject)
                        url(refreshTokenUrl)
                    }.build()
                }
                val tokenResponse = proceedDeletingTokenOnError(chain, updatedRequest)
                if (tokenResponse.isSuccessful) {
                    // body.string() reads and closes the body, so tokenResponse needs no separate
                    // close on this path.
                    val authResponse = fromJson(tokenResponse.body?.string(), RefreshAuthToken::class.java)
                    // A refresh answer without a token retries the original request unchanged
                    val newToken = authResponse?.token ?: return proceedDeletingTokenOnError(chain, chain.request())
                    // Saving updates both the preferences and the shared field, so later requests
                    // get the new token from the header interceptor.
                    RetrofitProvider.saveAuthToken(newToken, context)
                    // addHeaders swaps in the just-saved token as the Authorization header of the
                    // replayed request.
                    return proceedDeletingTokenOnError(chain, request.newBuilder().addHeaders(RetrofitProvider.authToken!!).build())
                }
                // A rejected refresh is returned as the final response, so callers see the 401 or
                // 403 from the refresh endpoint.
                if (tokenResponse.code == 401 || tokenResponse.code == 403) {
                    return tokenResponse
                }
                tokenResponse.close()
                // Any other refresh failure, e.g. a 500, closes that response and replays the
                // original request as it was.
                proceedDeletingTokenOnError(chain, chain.request())
            } catch (ex: UnknownHostException) {
                // Unknown-host errors from any of the calls above, whether original, refresh or
                // replay, go to the retry flow.
                handleNetworkException(chain, ex, activity)
            }
        }

        /**
         * header() replaces rather than adds, so the request ends with a single Authorization
         * value.
         */
        private fun Request.Builder.addHeaders(token: String): Request.Builder {
            return apply {
                header("Authorization", token)
            }
        }

        // Waits until the activity retries the request from its retry view
        private fun handleNetworkException(
            chain: Chain,
            ex: UnknownHostException,
            currentActivity: BaseActivity<*>?
        ): Response {
            // Without a current activity no retry view can be shown, so the call fails with
            // NoConnectivityException.
            if (currentActivity != null) {
                // Activities that opt out of automatic handling get the original
                // UnknownHostException.
                if (!currentActivity.isAutoHandleNoNetworkError()) throw ex

                // A fresh lock for each call; the OkHttp thread blocks on its condition until the
                // activity runs the stored callback.
                val lock = ReentrantLock()
                val condition = lock.newCondition()
                var response: Response? = null

                // Entries are keyed by chain, so a chain already waiting is not registered twice;
                // in that case the wait is skipped and, with no response, NoConnectivityException
                // is thrown.
                if (!currentActivity.pendingRequests.containsKey(chain)) {
                    // The callback replays the call only while the activity is alive, signals the
                    // waiting thread, removes its own entry and returns true; if the replay throws
                    // it returns false.
                    currentActivity.pendingRequests[chain] = {
                        try {
                            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) response = chain.proceed(chain.request())
                            lock.withLock { condition.signal() }
                            currentActivity.pendingRequests.remove(chain)
                            true
                        } catch (e: Exception) {
                            false
                        }
                    }
                    currentActivity.showRetryView()
                    lock.withLock { condition.await() }
                }
                // A null response, e.g. when the activity was finishing at retry time, falls
                // through to NoConnectivityException.
                response?.let { return it }
            }
            throw NoConnectivityException()
        }

        /**
         * Sends the request through the rest of the chain and does nothing else.
         */
        private fun proceedDeletingTokenOnError(chain: Chain, updatedRequest: Request): Response =
            chain.proceed(updatedRequest)

    }

     /**
      * Builds the Retrofit instance and records the Application for the interceptors, so it has to
      * run before any request. The base URL is the backend.url system property if set; otherwise
      * it is the decrypted base address with PORT_NUMBER appended, "8005" by default. forAppModule
      * selects the shorter timeout in provideOkHttpClient.
      */
     fun provideDefaultRetrofit(context: Application, forAppModule: Boolean = false): Retrofit {
        application = context
        return Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url") ?: (SecurityUtil(context).decrypt(BASE_URL) + PORT_NUMBER))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .serializeNulls()
                .setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")
                .create()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .client(provideOkHttpClient(context, forAppModule))
            .build()
    }

    /**
     * Timeouts are 5 seconds for connect, read and write when forAppModule is true, and 17 seconds
     * otherwise. Interceptors run in the order added, each wrapping the ones after it, so the
     * timeout interceptor sees the caller's timeout headers first, and the retry interceptor
     * repeats only the backend interceptor and the network call.
     */
    private fun provideOkHttpClient(context: Application, forAppModule: Boolean = false): OkHttpClient {
        val cacheSize = (20 * 1024 * 1024).toLong() // 20 MB
        Cache(
            directory = context.cacheDir,
            maxSize = cacheSize
        )

        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 10
        dispatcher.maxRequestsPerHost = 3

        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // Level NONE makes the logging interceptor pass calls through without logging
            // anything.
            level = HttpLoggingInterceptor.Level.NONE
        }

        val timeoutValue: Long = if (forAppModule) {
            Timber.d("App module timeout")
            5
        } else {
            17
        }

        return OkHttpClient.Builder()
            .apply {
                connectTimeout(timeoutValue, TimeUnit.SECONDS)
                readTimeout(timeoutValue, TimeUnit.SECONDS)
                writeTimeout(timeoutValue, TimeUnit.SECONDS)
                // timeoutInterceptor and retryInterceptor are read when the client is built, so
                // the setters only affect clients built later and the static lambda entry points.
                addInterceptor(timeoutInterceptor)
                addInterceptor(getHeaderInterceptor(context))
                addInterceptor(getApiErrorInterceptor(context, true))
                // Sits below the error interceptor, so only the status left after a refresh
                // attempt is reported.
                addInterceptor(AuthInterceptor(context))
                addInterceptor(getNetworkMonitorInterceptor())
                addInterceptor(httpLoggingInterceptor)
                addInterceptor(retryInterceptor)
                addInterceptor(RetrofitProviderHelper.backendInterceptor)
                // OkHttp's own connection-level retry, separate from retryInterceptor.
                retryOnConnectionFailure(true)
            }
            .build()
    }

    /**
     * Persists the token in preferences and in the shared field, passing a null token through to
     * setValue as it is.
     */
    private fun saveAuthToken(token: String? = null, context: Application) {
        val sharedPreference = getSharedPreferenceInstance(context)
        sharedPreference.setValue("auth_token", token)
        authToken = token
    }

    /**
     * Return the current instances, which the setters below may have replaced.
     */
    fun getTimeoutInterceptor(): Interceptor = timeoutInterceptor
    fun getRetryInterceptor(): Interceptor = retryInterceptor

    // Adds the auth, device and location headers to every request
    private fun getHeaderInterceptor(context: Application): Interceptor = Interceptor { chain ->
        val sharedPreference = getSharedPreferenceInstance(context)
        // Preferences are reread on each request, so a token saved by saveAuthToken is picked up
        // by the next call; the shared fields are overwritten as a side effect.
        authToken = sharedPreference.getString("auth_token", "")
        clientId = sharedPreference.getString("client_id", "")
        clientSecret = sharedPreference.getString("client_secret", "")
        userId = sharedPreference.getInt("USER_ID", -1)

        val deviceId = sharedPreference.getString("device_id", "")

        val request = chain.request()
        // A non-empty custom_content_type header chooses the content-type value; otherwise
        // application/json is sent.
        val customContentType = request.header("custom_content_type").takeUnless { it.isEmptyOrNull() } ?: ""
        val ipAddress = getIpAddress()
        val ipv6 = getLocalIpV6()
        val crypto = SecurityUtil(context.applicationContext)
        // getMySecureKey works from the token and the encoded path and returns a pair: the first
        // value is sent as new-device-id and the second as epoch-time.
        val epochAndCrypto = crypto.getMySecureKey(authToken ?: "", request.url.encodedPath)

        val newRequest = request.newBuilder().apply {
            // header() replaces any same-named header, and OkHttp compares names
            // case-insensitively, so these values override whatever the caller set.
            header("content-type", if (customContentType.isEmpty()) contentType else customContentType)
            header("version-name", application.getVersionName())
            header("version-code", application.getVersionCode().toString())
            header("app-name", "B2C")
            header("platform", "android")
            // toString() turns a null token into the text "null" instead of omitting the header.
            header("Authorization", authToken.toString())
            header("client-secret", clientSecret.toString())
            header("client-id", clientId.toString())
            header("device-id", deviceId.toString())
            header("device-unique-id", BaseApplication.baseApplication().visitorId ?: "")
            header("psk", BaseApplication.baseApplication().visitorInhouseId ?: "")
            header("device-request-id", BaseApplication.baseApplication().getFpRequestId() ?: "")
            header("Screen-Height", context.getScreenHeightFromSharedPref().toString())
            header("Screen-Width", context.getScreenWidthFromSharedPref().toString())
            header("device-brand", Build.MANUFACTURER)
            header("device-name", getDeviceName())
            header("device-model", Build.MODEL)
            header("device-ram", context.getTotalRamFromSharedPref().toString())
            header("IP", ipAddress)
            // Both coordinates are empty strings when no location is stored.
            header("lat", if( context.getCurrentUserLatLng() == null) "" else  context.getCurrentUserLatLng()?.userLat.toString())
            header("long", if( context.getCurrentUserLatLng() == null) "" else  context.getCurrentUserLatLng()?.userLng.toString())
            header("os-name", getOsName())
            header("os-version", Build.VERSION.RELEASE)
            header("package-name", "com.example.mobileapp")
            header("imei", context.getIMEIFromSharedPref())
            header("android-id", context.getAndroidID())
            header("city-name", context.getCityFromSharedPref() ?: "")
            header("state-name", context.getStateFromSharedPref() ?: "" )
            header("pincode", context.getPinCodeFromSharedPref() ?: "")
            header("IPV6", ipv6)
            header("uuid", "YOUR_APP_UUID")
            header("user-id", userId.toString())
            header("new-device-id", epochAndCrypto.first)
            header("epoch-time", epochAndCrypto.second.toString())

        }.build()

        chain.proceed(newRequest)
    }


    /**
     * Replacing the interceptor updates the field read by retryInterceptorLambda and by clients
     * built later; a client already built keeps the instance it was given.
     */
    fun setRetryInterceptor(retryInterceptor: Interceptor) {
        this.retryInterceptor = retryInterceptor
    }

    fun setTimeoutInterceptor(timeoutInterceptor: Interceptor) {
        this.timeoutInterceptor = timeoutInterceptor
    }
    /**
     * Call this before provideDefaultRetrofit for the new port to appear in the base URL.
     */
    fun setPORT_NUMBER(number: String) {
        PORT_NUMBER = number
    }
    fun getPORT_NUMBER() = PORT_NUMBER
    /**
     * Returns the userDetails from the stored user_data JSON parsed as UserOtpResponse, or null
     * when the key is missing, its value is empty or parsing yields nothing.
     */
    fun getUserData(context: Context): UserDetailsDM? {
        val sharedPreference = getSharedPreferenceInstance(context)
        return if (sharedPreference.contains("user_data")) {
            val userStr = sharedPreference.getString("user_data", "")
            val userData = if (userStr.isNullOrEmpty()) null else fromJson(
                userStr,
                UserOtpResponse::class.java
            )
            userData?.userDetails ?: null
        } else null
    }

    // Watches the network speed while the call runs, unless the path is on the bypass list
    private fun getNetworkMonitorInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()                                   //get request for url details
        val url = request.url
        var isBypassUrl: String? = null

        // Matching is a case-insensitive substring test on the encoded path; e.g. the entry
        // "upload" bypasses /api/v1/Upload/image.
        for (s in slowNetworkByPassList) {
            if (url.encodedPath.contains(s, true)) {
                isBypassUrl = s
                break
            }
        }

        // Bypassed calls get no monitoring job, so the job?.cancel() calls below do nothing for
        // them.
        val job: Job? = if (!isBypassUrl.isEmptyOrNull()) null else monitorNetworkSpeed(request)
        val response: Response

        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            Timber.d("Exception $url")
            // The job is cancelled whether the call succeeds or throws, so sampling and any
            // slow-network event stop once the call is over.
            job?.cancel()
            throw e
        }
        job?.cancel()
        Timber.d("Cancel for $url")
        response
    }

    private fun monitorNetworkSpeed(request: Request): Job {                 //this method calculate current speed and fire event if trafficSpeed is low
        return CoroutineScope(Dispatchers.IO).launch {                                  //this method launch a background thread
            val firebase = FirebaseRemoteConfig.getInstance()
            val lowSpeedCheckDuration = firebase.getLong("low_speed_check_duration", 10)
            val list = arrayListOf<Float>()
            var networkSpeed = 0f
            // Takes lowSpeedCheckDuration + 1 samples, 11 with the default of 10, and recomputes
            // the running average after each one.
            for (i in 0..lowSpeedCheckDuration) {
                val networkSpeedFloat = TrafficUtils.getNetworkSpeedFloat()                  //calculate trafficSpeed of Network
                list.add(networkSpeedFloat)
                networkSpeed = (list.sum()) / list.size                      //calculate average speed from the list
                // Checking isActive after each sample lets the cancel from the monitor interceptor
                // end the loop once the call completes, and then no event is fired.
                if (!TrafficUtils.isInternetAvailable(application) || !isActive) return@launch
            }
            val minSpeed = firebase.getLong("low_speed_network_speed", 20 * 1024L)
            // The threshold comes from Remote Config, 20 * 1024 = 20480 by default; an average of
            // 20000, for instance, is below it and logs the event.
            if (networkSpeed < minSpeed) {
                firebase.getString("low_speed_network_Message", "Your internet connection is not fast enough. Please connect using WiFi or at least 3G+")
               if(TrafficUtils.isInternetAvailable(application)){
                   CoroutineScope(Dispatchers.Main).launch {
                   }
               }
                logSlowNetworkEvent(request, lowSpeedCheckDuration, networkSpeed)  //fire event
            }
            Timber.d("networkSpeed: ${TrafficUtils.sizeToUnit(networkSpeed)}")
        }
    }
    
    /**
     * Multipart bodies are left out and sent as an empty string, and headers are reported by name
     * only, e.g. [Authorization, content-type]; url_domain carries the path and sort_key the host.
     */
    private fun logSlowNetworkEvent(request: Request, duration: Long, networkSpeed: Float) {
        val eventProperties = hashMapOf<String, String?>()
        eventProperties["url"] = request.url.toString()
        eventProperties["body"] = request.body?.takeIf { it !is MultipartBody }?.let { val buffer = Buffer(); it.writeTo(buffer); buffer.readUtf8() } ?: ""
        eventProperties["headers"] = request.headers.names().toString()
        eventProperties["duration"] = duration.toString()
        eventProperties["speed"] = networkSpeed.toString()
        eventProperties["url_domain"] = request.url.encodedPath
        eventProperties["sort_key"] = request.url.host
        // The counter grows for the life of the process, so the first event reports 1.
        apiSlowCount++
        eventProperties["slow_api_count"] = apiSlowCount.toString()
        AnalyticsEventFactory.getInstance(application)
            .fireEvent(
                eventName = "event_slow_network",
                eventMap = eventProperties as HashMap<String, String>,
                context = application
            )
    }

    // Entry points of the Java dispatchers (RetrofitProviderInterceptor, RetrofitHelperInterceptor):
    // each runs the matching interceptor of this client.
    @JvmStatic
    fun timeoutInterceptorLambda(chain: Interceptor.Chain): Response = timeoutInterceptor.intercept(chain)

    @JvmStatic
    fun retryInterceptorLambda(chain: Interceptor.Chain): Response = retryInterceptor.intercept(chain)

    /**
     * Builds a new monitor interceptor on each call, while the bypass list stays shared through
     * the lazy field.
     */
    @JvmStatic
    fun networkMonitorInterceptorLambda(chain: Interceptor.Chain): Response = getNetworkMonitorInterceptor().intercept(chain)

    /**
     * Builds a new header interceptor on each call, using the given context for preferences and
     * the device headers.
     */
    @JvmStatic
    fun headerInterceptorLambda(context: Application, chain: Interceptor.Chain): Response = getHeaderInterceptor(context).intercept(chain)
}
