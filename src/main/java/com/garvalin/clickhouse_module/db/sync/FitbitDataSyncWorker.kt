/*
 * Background job that uploads queued Fitbit trip samples through Retrofit and trims the local
 * queue, with small SharedPreferences helpers and an OkHttp interceptor that renews the auth
 * token. doWork reads the URL and chunk size, then sendData loops. Each turn marks a chunk in
 * flight, uploadData posts it as a Payload, and notifySuccess or notifyError deletes confirmed
 * rows and returns the others to pending. lastUploadFailed, written by uploadData and
 * notifySuccess, stops the loop, while ClickHouseAnalytics.isTripStopped keeps it running until
 * the queue is empty. Requests pass through AuthInterceptor, which on 401 or 403 fetches a fresh
 * token, stores it and proceeds once more.
 */
package com.garvalin.clickhouse_module.db.sync

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garvalin.clickhouse_module.ClickHouseAnalytics
import com.garvalin.clickhouse_module.db.DbProvider
import com.garvalin.clickhouse_module.db.FitBitEventModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pelrarel.base.network.NetworkBridge
import com.pelrarel.base.network.RetrofitProviderHelper
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url


/**
 * Preference file read by the helpers below and by AuthInterceptor; getCustomHeaders and
 * uploadData name the same file with a literal.
 */
private const val SHARED_PREF_FILE_NAME = "park_plus_prefrence_file"

/**
 * apply puts the change into the in-memory preferences at once and writes the file in the
 * background, so a later read sees it without waiting.
 */
inline fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    operation(editor)
    editor.apply()
}

fun getSharedPreferenceInstance(context: Context): SharedPreferences {
    return context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
}

/**
 * Picks the getter from the reified type and handles only Int, Float, String, Boolean and Long;
 * every type but String casts defaultValue to a non-null type, so those calls need a non-null
 * default.
 */
inline fun <reified T> SharedPreferences.getValue(key: String, defaultValue: T? = null): T? {
    return when (T::class) {
        Int::class -> this.getInt(key, defaultValue as Int) as T
        Float::class -> this.getFloat(key, defaultValue as Float) as T
        String::class -> this.getString(key, defaultValue as String?) as T?
        Boolean::class -> this.getBoolean(key, defaultValue as Boolean) as T
        Long::class -> this.getLong(key, defaultValue as Long) as T
        else -> TODO()
    }
}

/**
 * A null value matches the String? branch, and putString with null removes the key; types other
 * than the five listed throw.
 */
fun SharedPreferences.setValue(key: String, value: Any?) {
    when (value) {
        is Boolean -> this.edit { putBoolean(key, value) }
        is Int -> this.edit { putInt(key, value as Int) }
        is Long -> this.edit { putLong(key, value as Long) }
        is Float -> this.edit { putFloat(key, value as Float) }
        is String? -> this.edit { putString(key, value as String?) }
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

fun SharedPreferences.remove(key: String) {
    this.edit { remove(key) }
}

class FitbitDataSyncWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    private var clickHouseAnalyticsUrl: String? = null
    private var chunkLimit = 50
    private var lastUploadFailed = false

    /**
     * Built on first use, which happens through apiService in uploadData after doWork has set
     * clickHouseAnalyticsUrl.
     */
    private val provider: RetrofitProviderHelper by lazy {

        val application = appContext.applicationContext as Application
        RetrofitProviderHelper(application, object : NetworkBridge {

            override fun getBaseUrl(): String {
                val url = clickHouseAnalyticsUrl
                // Retrofit requires a base URL that ends in a slash.
                return "$url/"
            }

            override fun getApiErrorUrl(): String = ""

            override fun getRemoteValueString(key: String, default: String): String = ""

            override fun getRemoteValueLong(key: String, default: Long): Long = 0L

            override fun onSlowNetworkSpeed(message: String, speed: String) {
            }

            override fun onApiError(
                apiUrl: String,
                headers: String,
                requestBody: String,
                errorCode: Int,
                errorMessage: String,
                apiBody: String
            ): String = "$apiUrl | $headers | $requestBody | $errorCode | $errorMessage | $apiBody"

            // Reads the user id and auth token from preferences on each call, so a token saved by
            // AuthInterceptor shows up in headers built after that.
            override fun getCustomHeaders(): Map<String, String> {
                return mapOf(
                    "user-id" to appContext.getSharedPreferences("park_plus_prefrence_file", Context.MODE_PRIVATE).getInt("USER_ID", -1).toString(),
                    "device-id" to Settings.Secure.getString(appContext.getContentResolver(),Settings.Secure.ANDROID_ID),
                    "Authorization" to appContext.getSharedPreferences("park_plus_prefrence_file", Context.MODE_PRIVATE).getString("auth_token", "").toString(),
                    "content-type" to "application/json",
                    "platform" to "android"
                )
            }

            override fun getCustomInterceptors(): List<Interceptor> {
                return listOf(AuthInterceptor(application))
            }

            override fun resolveErrorMessage(responseString: String): String {
                return responseString
            }

        })
    }

    companion object {
        private const val TAG = "FitbitDataSyncWorker"
        const val BASE_URL = "BASE_URL"
        const val CHUNK_LIMIT = "CHUNK_LIMIT"
    }


    private val apiService: AppNetworkService by lazy {
        provider.provideDefaultRetrofit(false)
            .create(AppNetworkService::class.java)
    }


    private fun eventListToEventsReq(listToEvent: List<FitBitEventModel>?): JSONObject? {
        var finalPayload: JSONObject?
        if (listToEvent != null) {
            finalPayload = JSONObject()
            finalPayload.put("trip_detail", JSONArray(Gson().toJson(listToEvent)))
            DbProvider.getDbInstance(appContext).eventDao().updateFitbitEvents(listToEvent)
        } else {
            finalPayload = null
        }

        return finalPayload
    }

    private fun getTotalCount(): Int {
        return DbProvider.getDbInstance(appContext).eventDao().getTotalFitbitEventCountPending()
    }

    private fun getTotalUnSyncPendingCount(date: Date): Int {
        return DbProvider.getDbInstance(appContext).eventDao()
            .getFitbitTotalUnSyncPendingCount(date)
    }

    /**
     * Pending rows plus rows left in flight before startDate, highest uid first, at most limit of
     * them.
     */
    private fun getTransactions(limit: Int, startDate: Date): List<FitBitEventModel> {
        return DbProvider.getDbInstance(appContext).eventDao().getAllPendingFitbitEvents(limit, startDate)
    }

    /**
     * Putting the chunk back to pending with a new updatedAt keeps it out of the loop's count, but
     * the next doWork counts and picks it up again.
     */
    private fun notifyError(transactions: List<FitBitEventModel>, error: Int) {
        transactions.forEach {
            it.updatedAt = Date()
            it.status = 0
        }
        DbProvider.getDbInstance(appContext).eventDao().updateFitbitEvents(transactions)
    }

    /**
     * A status of 0 means success here. Example: chunk uids 7, 8, 9 with data.ids [7, 9] delete 7
     * and 9, put 8 back to pending and leave lastUploadFailed false. Any other status, or an empty
     * or missing id list, fails the whole chunk. runCatching drops any error thrown while
     * matching.
     */
    private fun notifySuccess(transactions: List<FitBitEventModel>, response: SyncRes) {
        val successEvents = ArrayList<FitBitEventModel>()
        runCatching {
            if (response.status == 0) {
                response.data?.ids?.forEach { uid ->
                    transactions.filter { it.uid == uid }.takeIf { it.isNotEmpty() }
                        ?.let { successEvents.addAll(it) }
                }
            }
        }
        Log.d(TAG, "upload success count ${successEvents.size}")
        // A chunk of which the server confirmed nothing counts as failed, so sendData stops.
        lastUploadFailed = successEvents.isEmpty()

        // Events not confirmed by the server go back to pending
        DbProvider.getDbInstance(appContext).eventDao().updateFitbitEvents(
            transactions.filter { !successEvents.contains(it) }
                .map { it.apply { updatedAt = Date(); status = 0 } }.toList()
        )

        // Confirmed rows are removed by primary key. The contains check above compares by
        // reference, since FitBitEventModel is not a data class, and it matches because
        // successEvents holds instances taken from transactions.
        DbProvider.getDbInstance(appContext).eventDao().deleteFitbitEvents(successEvents)

        // Once a stopped trip's queue is empty, clearing isTripStopped ends the second condition
        // of sendData's loop.
        val totalCount = getTotalCount()
        if (ClickHouseAnalytics.isTripStopped && totalCount == 0) {
            ClickHouseAnalytics.isTripStopped = false
        }
    }


    private suspend fun sendData(totalCount: Int) {
        val startDate = Date()

        // Upload in chunks while more than 10 events are pending or the trip has stopped, until an
        // upload fails
        do {
            // Example with chunkLimit 50, 65 pending rows and the trip still running: one chunk of
            // the 50 highest uids goes up and 15 older rows remain. Since 15 is not above 10, the
            // loop stops; with isTripStopped set it would go on and send those 15.
            val transactions = getTransactions(chunkLimit, startDate)
            Log.d("testing", "sendData1 count: ${transactions.size}")
            if (transactions.isNotEmpty()) {
                // Marked in flight with a time after startDate before the request, so
                // getAllPendingFitbitEvents skips these rows on later turns of this loop.
                transactions.forEach {
                    it.status = 1
                    it.updatedAt = Date()
                }
                DbProvider.getDbInstance(appContext).eventDao().updateFitbitEvents(transactions)
                uploadData(transactions)
                if (lastUploadFailed) break
            }

            val count = getTotalUnSyncPendingCount(startDate)
            Log.d(
                "testing",
                "sendData2 count: $count isTripStopped: ${ClickHouseAnalytics.isTripStopped}"
            )
        } while (getTotalUnSyncPendingCount(startDate) > 10 || ClickHouseAnalytics.isTripStopped == true)
    }

    private suspend fun uploadData(transactions: List<FitBitEventModel>) {
        val sharedPrefs =
            appContext.getSharedPreferences("park_plus_prefrence_file", Context.MODE_PRIVATE)
        val authToken = sharedPrefs.getString("auth_token", "")
        val userId = sharedPrefs.getInt("USER_ID", -1)


        val headers = mapOf(
            "user-id" to userId.toString(),
            "device-id" to Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID),
            "Authorization" to authToken.toString(),
            "content-type" to "application/json",
            "platform" to "android"
        )
        // The upload counts as failed unless notifySuccess finds confirmed events. Without a URL nothing
        // is sent, and the chunk keeps the status sendData gave it.
        lastUploadFailed = true
        val analyticsUrl = clickHouseAnalyticsUrl ?: return

        // Offline or a dropped connection fails the chunk like an error response.
        val syncRes = try {
            apiService.logData(
                url = analyticsUrl,
                payload = Payload(transactions)
            )
        } catch (e: IOException) {
            notifyError(transactions, -1)
            return
        }
        Log.e(TAG, "uploadData: ${syncRes.body()}")
        // A non-2xx reply, or a 2xx reply without a body, resets the chunk through notifyError,
        // and lastUploadFailed stays true from above.
        if (syncRes.isSuccessful) {
            val responseBody = syncRes.body()
            if (responseBody != null) {
                notifySuccess(transactions, responseBody)
            } else {
                notifyError(transactions, syncRes.code())
            }
        } else {
            notifyError(transactions, syncRes.code())
        }

    }

    /**
     * Unlike DataSyncWorker, a missing URL does not skip the run: sendData still marks a chunk in
     * flight, and uploadData then returns without sending, which ends the loop.
     */
    override suspend fun doWork(): Result {

        clickHouseAnalyticsUrl = inputData.getString(BASE_URL)
        // getInt keeps the current chunkLimit of 50 when the key is missing or holds another type.
        chunkLimit = inputData.getInt(CHUNK_LIMIT, chunkLimit)

        val dbCount = getTotalCount()
        Log.d("testing", "do work: $dbCount")
        if (dbCount <= 0) {
            ClickHouseAnalytics.isWorkScheduledForFitbit = false
            return Result.success()
        }
        sendData(dbCount)

        ClickHouseAnalytics.isWorkScheduledForFitbit = false
        // Returns success on every path, including a failed upload.
        return Result.success()
    }

    /**
     * Serialized under trip_detail, so the server receives each row with status 1 and the
     * updatedAt set by sendData.
     */
    data class Payload(
        @SerializedName("trip_detail")
        val tripDetail: List<FitBitEventModel>
    )

    /**
     * A status of 0 marks success in notifySuccess, and data.ids lists the uids the server
     * confirmed.
     */
    data class SyncRes(
        @SerializedName("status")
        val status: Int?,
        @SerializedName("data")
        val data: SyncDataRes? = null
    )

    data class SyncDataRes(
        @SerializedName("ids")
        val ids: List<Long>? = null
    )

    class AuthInterceptor(context1: Application) : Interceptor {

        val context: Application = context1
        val lock = Any()
        val REFRESH_TOKEN_URL = "refresh_token_url"
        val REFRESH_TOKEN = "refresh_token"
        val AUTH_TOKEN_KEY = "auth_token"
        private var authToken: String = ""

        // On 401/403 a new auth token is fetched with the stored refresh token and the request is retried with it
        override fun intercept(chain: Interceptor.Chain): Response {
            // Synchronizing on the interceptor makes requests through it run one at a time, so
            // parallel 401 replies trigger refreshes in turn rather than together.
            return synchronized(this) {
                val request = chain.request()

                val response = chain.proceed(request)
                if (response.code == 401 || response.code == 403) {
                    val prefs = getSharedPreferenceInstance(context)
                    // A missing or empty refresh URL or refresh token hands the original 401 or
                    // 403 back unchanged.
                    val refreshTokenUrl = prefs.getString(REFRESH_TOKEN_URL, "")
                    val refreshToken = prefs.getString(REFRESH_TOKEN, "")
                    if (refreshToken.isNullOrEmpty()) {
                        return response
                    }
                    val refreshTokenBody = Gson().toJson(AuthTokenFromRefreshTokenReq2(refreshToken))
                        .toRequestBody("application/json; charset=utf-8".toMediaType())

                    if (refreshTokenUrl.isNullOrEmpty()) {
                        return response
                    }
                    // The refresh call is built from the original request, so it keeps that
                    // request's headers, including the old Authorization, but POSTs {"token":
                    // refreshToken} as JSON to the refresh URL.
                    val refreshRequest = runBlocking {
                        request.newBuilder()
                            .post(refreshTokenBody)
                            .url(refreshTokenUrl)
                            .build()
                    }
                    // OkHttp requires the earlier response to be closed before proceed is called
                    // again on the chain.
                    response.close()
                    val refreshResponse = proceedDeletingTokenOnError(chain, refreshRequest)
                    if (!refreshResponse.isSuccessful) {
                        // A refresh rejected with 401 or 403 is returned to the caller in place of
                        // the original response; any other refresh failure retries the original
                        // request as it was.
                        if (refreshResponse.code == 401 || refreshResponse.code == 403) {
                            return refreshResponse
                        } else {
                            refreshResponse.close()
                            return proceedDeletingTokenOnError(chain, chain.request())
                        }
                    } else {
                        val refreshResponseBodyAsString = refreshResponse.body
                        val authTokenFromRefresh =
                            Gson().fromJson(refreshResponseBodyAsString?.string(), RefreshAuthToken2::class.java)
                        // The new token is written under auth_token, where getCustomHeaders and
                        // uploadData read it. The retry carries it in the Authorization header.
                        // A refresh body without a token retries the original request unchanged.
                        val newToken = authTokenFromRefresh?.token ?: return proceedDeletingTokenOnError(chain, chain.request())
                        saveAuthToken(newToken, context)
                        val finalRequest =
                            addHeaders(request.newBuilder(), this.authToken).build()
                        return proceedDeletingTokenOnError(chain, finalRequest)
                    }
                }
                response
            }
        }

        /**
         * The retry reads the field, so it does not wait for apply to write the file.
         */
        private fun saveAuthToken(token: String, context: Application) {
            getSharedPreferenceInstance(context).setValue(AUTH_TOKEN_KEY, token)
            this.authToken = token
        }


        private fun addHeaders(builder: Request.Builder, token: String): Request.Builder {
            builder.header("Authorization", token)
            return builder
        }

        /**
         * Forwards the request down the chain and returns the response as is.
         */
        private fun proceedDeletingTokenOnError(
            chain: Interceptor.Chain,
            request: Request
        ): Response {
            return chain.proceed(request)
        }
    }

    /**
     * Body of the refresh call, {"token": refresh token}.
     */
    data class AuthTokenFromRefreshTokenReq2(
        @SerializedName("token")
        val token: String?
    )


    /**
     * Only token is read from the refresh reply.
     */
    data class RefreshAuthToken2(
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("token")
        val token: String? = null
    )

    /**
     * Because logData returns retrofit2.Response, a non-2xx code comes back as an unsuccessful
     * response rather than being thrown, so uploadData checks isSuccessful.
     */
    interface AppNetworkService {

        @POST
        suspend fun logData(
            @Url url: String,
            @Body payload: Payload
        ): retrofit2.Response<SyncRes>
    }
}
