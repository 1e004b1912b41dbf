/*
 * Builds the Retrofit and OkHttpClient used for network calls, with the base URL, extra headers,
 * remote config values and error and slow-network hooks all supplied by NetworkBridge.
 * provideDefaultRetrofit sets up Gson and the call adapters, then provideOkHttpClient chains
 * application interceptors in a fixed order: per-request timeouts, device and app headers, API
 * error reporting, speed monitoring, logging, the bridge's own interceptors, and the backend URL
 * rewrite last. When a response code is not 200, 201 or 202, the error interceptor collects the
 * request URL, headers and body and the response text. It passes them to the bridge and POSTs any
 * log text it returns to the bridge's error URL through the rest of the chain. While a request is
 * in flight, a coroutine samples traffic speed and reports a slow network to the bridge on the
 * main thread.
 */
package com.pelrarel.base.network

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.pelrarel.base.core.RetrofitProvider
import com.pelrarel.base.network.util.LiveDataCallAdapterFactory
import com.pelrarel.base.network.util.TrafficUtils
import com.pelrarel.base.network.util.getAndroidID
import com.pelrarel.base.network.util.getDeviceName
import com.pelrarel.base.network.util.getIMEIForAvailableDevices
import com.pelrarel.base.network.util.getOsName
import com.pelrarel.base.network.util.getScreenHeight
import com.pelrarel.base.network.util.getScreenWidth
import com.pelrarel.base.network.util.getVersionCode
import com.pelrarel.base.network.util.getVersionName
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * timeoutInterceptor is a var, so a replacement assigned before provideDefaultRetrofit runs is the
 * one added to the new client.
 */
class RetrofitProviderHelper(
    private val application: Application,
    private val bridge: NetworkBridge
) {
    /**
     * Fallback for the low_speed_network_speed remote value in monitorNetworkSpeed.
     */
    private val minSpeed = 20480
    /**
     * Sent as the content-type of app requests and of error-log POSTs.
     */
    private val contentType = "application/json"

    // Applies per-request timeouts (in seconds) given by the CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers
    var timeoutInterceptor : Interceptor = Interceptor { chain ->
        val request = chain.request()
        val connectTimeout = request.header("CONNECT_TIMEOUT")
        val readTimeout = request.header("READ_TIMEOUT")
        val writeTimeout = request.header("WRITE_TIMEOUT")

        // A header value goes through Integer.valueOf, so a non-numeric value throws
        // NumberFormatException out of the interceptor. Without the header, the client's value is
        // used, truncated to whole seconds: 17000 ms gives 17 and 1500 ms gives 1.
        val cTimeout = if (!TextUtils.isEmpty(connectTimeout)) {
            Integer.valueOf(connectTimeout!!)
        } else {
            chain.connectTimeoutMillis() / 1000
        }

        val rTimeout = if (!TextUtils.isEmpty(readTimeout)) {
            Integer.valueOf(readTimeout!!)
        } else {
            chain.readTimeoutMillis() / 1000
        }

        val wTimeout = if (!TextUtils.isEmpty(writeTimeout)) {
            Integer.valueOf(writeTimeout!!)
        } else {
            chain.writeTimeoutMillis() / 1000
        }

        // The control headers are stripped so they never reach the server; later interceptors also
        // see the request without them.
        val builder = request.newBuilder()
        builder.removeHeader("CONNECT_TIMEOUT")
        builder.removeHeader("READ_TIMEOUT")
        builder.removeHeader("WRITE_TIMEOUT")

        // Each with*Timeout returns a new chain whose timeouts apply to the later interceptors and
        // to the call itself.
        chain
            .withConnectTimeout(cTimeout, TimeUnit.SECONDS)
            .withReadTimeout(rTimeout, TimeUnit.SECONDS)
            .withWriteTimeout(wTimeout, TimeUnit.SECONDS).proceed(builder.build())
    };

    /**
     * forAppModule only selects the shorter timeout set in provideOkHttpClient. Each call builds a
     * new Retrofit and a new OkHttpClient.
     */
    fun provideDefaultRetrofit(forAppModule : Boolean = false): Retrofit {
        val builder = Retrofit.Builder()
        val baseURL = bridge.getBaseUrl()
        builder.baseUrl(baseURL)

        val gsonBuilder = GsonBuilder()
        // Null fields are written as JSON null rather than left out of request bodies.
        gsonBuilder.serializeNulls()
        val gson = gsonBuilder.create()

        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Retrofit uses the first adapter factory that accepts a method's return type, so
        // coroutine types are matched before LiveData.
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        builder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        builder.client(provideOkHttpClient(forAppModule))
        return builder.build()
    }

    private fun provideOkHttpClient(forAppModule : Boolean = false): OkHttpClient {

        val cache = Cache(application.cacheDir, 20L * 1024 * 1024)
        val loggingInterceptor = HttpLoggingInterceptor()
        // At Level.NONE the logging interceptor passes calls through without writing anything.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE


        // App-module clients get 15 s connect, 10 s read and 15 s write. All others get 17 s for
        // each.
        val connectTimeout = if (forAppModule) 15L else 17L
        val readTimeout = if (forAppModule) 10L else 17L
        val writeTimeout = if (forAppModule) 15L else 17L
        if(forAppModule) Timber.d("App module timeout")
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(connectTimeout, TimeUnit.SECONDS);
            readTimeout(readTimeout, TimeUnit.SECONDS);
            writeTimeout(writeTimeout, TimeUnit.SECONDS);

            // Application interceptors run in the order added, so the timeout headers are removed
            // before anything else sees the request.
            addInterceptor(timeoutInterceptor)
            addInterceptor(getHeaderInterceptor(application))
            // The error interceptor sits before the monitor, logging, custom and backend
            // interceptors, so its extra logging request also passes through them.
            addInterceptor(getApiErrorInterceptor(application, true))
            addInterceptor(getNetworkMonitorInterceptor())
            addInterceptor(loggingInterceptor)
            bridge.getCustomInterceptors().forEach { interceptor ->
                addInterceptor(interceptor)
            }
            // Added last so every earlier interceptor sees the URL as Retrofit built it, and only
            // the outgoing call is redirected.
            addInterceptor(backendInterceptor)
        }
        return builder.build()
    }

    private fun getHeaderInterceptor(context: Application): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder()

            // addHeader appends, so a header the request already carries is sent twice rather than
            // replaced.
            builder.addHeader("content-type", contentType)
            builder.addHeader("version-name", context.getVersionName())
            builder.addHeader("version-code", context.getVersionCode().toString())
            builder.addHeader("platform", "android")
            builder.addHeader("Screen-Height", context.getScreenHeight().toString())
            builder.addHeader("Screen-Width", context.getScreenWidth().toString())
            builder.addHeader("device-brand", Build.MANUFACTURER)
            builder.addHeader("device-name", getDeviceName())
            builder.addHeader("device-model", Build.MODEL)
            builder.addHeader("os-name", getOsName())
            builder.addHeader("os-version", Build.VERSION.RELEASE)
            builder.addHeader("imei", context.getIMEIForAvailableDevices())
            builder.addHeader("android-id", context.getAndroidID())

            val customHeaders = bridge.getCustomHeaders()
            // Custom headers with a null value are skipped.
            customHeaders.forEach { (key, value) ->
                value?.let { builder.addHeader(key, it) }
            }

            val newRequest = builder.build()
            chain.proceed(newRequest)
        }
    }


    private fun getApiErrorInterceptor(context: Application, interceptApiError: Boolean): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()

            val response = chain.proceed(request)
            val responseCode = response.code

            // Only 200, 201 and 202 count as success here. A 204 or 304, for example, is also
            // reported.
            if (responseCode != 200 && responseCode != 201 && responseCode != 202 && interceptApiError) {
                // peekBody copies the body without consuming it, so the caller can still read the
                // returned response.
                val responseString = response.peekBody(Long.MAX_VALUE).string()
                fireApiErrorEvent(context, chain, responseString, responseCode)
            }

            response
        }
    }

    private fun fireApiErrorEvent(context: Context, chain: Interceptor.Chain, responseString: String, responseCode: Int) {
        val apiErrorURL = bridge.getApiErrorUrl()
        // An empty error URL turns reporting off; nothing is collected or sent.
        if (apiErrorURL.isNotEmpty()) {
            val requestUrl = getRequestUrl(chain.request().url)
            val requestHeaders = getHeadersString(chain)
            val requestBodyString = getRequestBodyString(chain)
            val responseString = getResponseString(responseString)

            // The bridge builds the log text from the collected values. An empty result means no
            // POST is made.
            val logs = bridge.onApiError(requestUrl, requestHeaders, requestBodyString, responseCode, responseString, getRequestBodyString(chain))
            if (logs.isNotEmpty()) {
                try {
                    // The logger response is closed right away to free its connection. An
                    // IOException is only logged, so the original response is still returned.
                    callApiErrorLogger(chain, logs, apiErrorURL).close()
                } catch (exception: IOException) {
                    Timber.d(exception)
                }
            }
        }
    }

    /**
     * Proceeding on the error interceptor's chain sends the POST through the remaining
     * interceptors only, so the backend rewrite applies to it but the header interceptor does not.
     */
    private fun callApiErrorLogger(chain: Interceptor.Chain, logs: String, apiErrorURL: String): Response {
        val body = logs.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The builder starts from the failed request, so its headers are kept and these are
        // appended; post and url then replace its method, body and address.
        val updateRequest = chain.request().newBuilder().apply {
            addHeader("accept", "application/json, text/plain, */*")
            addHeader("platform", "android")
            addHeader("content-type", contentType)
            addHeader("accept-language", "en-US,en;q=0.9,hi;q=0.8,es;q=0.7,id;q=0.6,jv;q=0.5,de;q=0.4")
            addHeader("version-name", application.getVersionName())
            addHeader("version-code", application.getVersionCode().toString())
            post(body)
            url(apiErrorURL)
            bridge.getCustomHeaders().forEach { (key, value) ->
                value?.let { addHeader(key, it) }
            }
        }.build()

        return chain.proceed(updateRequest)
    }

    private fun getResponseString(responseString: String): String {
        // An empty body is passed through as is, without calling resolveErrorMessage.
        return if (responseString.isNotEmpty()) {
            bridge.resolveErrorMessage(responseString)
        } else {
            responseString
        }
    }

    /**
     * The request body is serialized into an okio Buffer and read back as UTF-8. A request with no
     * body, such as a GET, gives an empty string.
     */
    private fun getRequestBodyString(chain: Interceptor.Chain): String {
        val body = chain.request().body
        return if (body != null) {
            val bodyBuffer = Buffer()
            body.writeTo(bodyBuffer)
            bodyBuffer.readUtf8()
        } else {
            ""
        }
    }

    private fun getRequestUrl(url: HttpUrl): String {
        return url.toString()
    }

    private fun getHeadersString(chain: Interceptor.Chain): String {
        val request = chain.request()
        // Each value of a header becomes its own pair, and the length check keeps the comma off
        // the first one. For example, headers a: 1 and b: 2, 3 give "{ a: 1, b: 2, b: 3 }".
        var headersString = "{"
        val headers = request.headers?.names()
        if (!headers.isNullOrEmpty()) {
            headers.forEach { header ->
                val values = request.headers?.values(header)
                if (!values.isNullOrEmpty()) {
                    values.forEach { value ->
                        headersString += if (headersString.length == 1) {
                            " $header: $value"
                        } else {
                            ", $header: $value"
                        }
                    }
                }
            }
        }
        // With no headers the result is "{ }".
        headersString += " }"
        return headersString
    }

    private fun getNetworkMonitorInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // The monitor starts before the call, so sampling overlaps the request.
            val monitor = monitorNetworkSpeed(request)

            // On failure the monitor is cancelled and the same exception is rethrown to the
            // caller.
            val response = try {
                chain.proceed(request)
            } catch (exception: Exception) {
                exception.printStackTrace()
                Timber.d("Exception ${request.url}")
                monitor.cancel()
                throw exception
            }

            monitor.cancel()
            Timber.d("Complete from Network Monitor Interceptor ${request.url}")
            response
        }
    }

    private fun monitorNetworkSpeed(request: Request): Job {
        // The coroutine runs in its own IO scope, so only the returned Job stops it.
        return CoroutineScope(Dispatchers.IO).launch {
            val durationInSeconds = bridge.getRemoteValueLong("low_speed_check_duration", 10L)
            var avgSpeed = 0f
            val speeds = mutableListOf<Float>()

            // The range is inclusive, so the default of 10 takes 11 samples. The average is
            // recomputed after each sample.
            for (i in 0..durationInSeconds) {
                val speed = TrafficUtils.getNetworkSpeedFloat()
                speeds.add(speed)
                avgSpeed = speeds.sum() / speeds.size
                // Nothing is reported when connectivity drops or the Job has been cancelled. That
                // happens once the request finishes and the interceptor calls cancel.
                if (!TrafficUtils.isInternetAvailable(application) || !isActive) {
                    return@launch
                }
            }

            // The remote value is in bytes per second, so the default of 20480 is 20 KB/s.
            val remoteMinSpeed = bridge.getRemoteValueLong("low_speed_network_speed", minSpeed.toLong())
            // The average is compared with the remote minimum. With the defaults, an average below
            // 20480 triggers the message.
            if (avgSpeed < remoteMinSpeed) {
                val msg = bridge.getRemoteValueString("low_speed_network_Message", "Your internet connection is not fast enough. Please connect using WiFi or at least 3G+")
                if (TrafficUtils.isInternetAvailable(application)) {
                    // onSlowNetworkSpeed is called on the main dispatcher, with the average
                    // already formatted by sizeToUnit.
                    CoroutineScope(Dispatchers.Main).launch {
                        bridge.onSlowNetworkSpeed(msg, TrafficUtils.sizeToUnit(avgSpeed))
                    }
                }
            }
            Timber.d("networkSpeed: ${TrafficUtils.sizeToUnit(avgSpeed)}")
        }
    }

    companion object {
        // The system property backend.url, when set, takes the place of each call's scheme, host and port (runs
        // here point the app at a stand-in of its backend); unset, every call goes where the code names.
        @JvmStatic
        fun backendUrl(url: String): String = System.getProperty("backend.url")?.toHttpUrlOrNull()?.let { backend ->
            url.toHttpUrlOrNull()?.newBuilder()?.scheme(backend.scheme)?.host(backend.host)?.port(backend.port)?.build()?.toString()
        } ?: url

        /**
         * Rewrites every request's URL through backendUrl before proceeding.
         */
        @JvmStatic
        val backendInterceptor = Interceptor { chain -> chain.proceed(chain.request().newBuilder().url(backendUrl(chain.request().url.toString())).build()) }

        // Entry points of the Java dispatchers (RetrofitProviderInterceptor, RetrofitHelperInterceptor).
        @JvmStatic
        fun interceptTimeout(chain: Interceptor.Chain): Response = RetrofitProvider.timeoutInterceptorLambda(chain)

        /**
         * A fresh network monitor interceptor is built from helper on each call and run on the
         * given chain.
         */
        @JvmStatic
        fun interceptNetworkMonitor(helper: RetrofitProviderHelper, chain: Interceptor.Chain): Response =
            helper.getNetworkMonitorInterceptor().intercept(chain)
    }
}
