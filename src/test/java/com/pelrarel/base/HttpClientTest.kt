package com.pelrarel.base

import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.core.RetrofitProvider
import com.pelrarel.base.helper.ems.EmsRetrofitBridge
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.network.RetrofitProviderHelper
import com.pelrarel.flutterHelper.NetworkRepository
import com.pelrarel.flutterHelper.UploadApi
import com.pelrarel.models.GeneralResponse
import com.pelrarel.base.util.Resource
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** The app's HTTP clients against a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HttpClientTest {
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun helperClientAddsDeviceHeadersAndLeavesAnErrorBodyReadable() {
        getSharedPreferenceInstance(app).edit().putString("ems_tracker_sdk_url", server.url("/ems").toString()).commit()
        val client = RetrofitProviderHelper(app, EmsRetrofitBridge(app)).provideDefaultRetrofit().callFactory()
        server.enqueue(MockResponse().setResponseCode(500).setBody("{\"message\":\"down\"}"))
        val response = client.newCall(Request.Builder().url(server.url("/ems/x")).header("READ_TIMEOUT", "5").build()).execute()
        assertEquals("{\"message\":\"down\"}", response.body!!.string())
        val sent = server.takeRequest()
        assertEquals("android", sent.getHeader("platform"))
        assertEquals("application/json", sent.getHeader("content-type"))
        assertNull(sent.getHeader("READ_TIMEOUT"))
    }

    @Test
    fun authInterceptorRefreshesTheTokenOn401AndRepeatsTheCall() {
        getSharedPreferenceInstance(app).edit()
            .putString("refresh_token_url", server.url("/refresh").toString())
            .putString("refresh_token", "r1").commit()
        val client = OkHttpClient.Builder().addInterceptor(RetrofitProvider.AuthInterceptor(app)).build()
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("{\"status\":0,\"token\":\"t2\"}"))
        server.enqueue(MockResponse().setBody("ok"))
        val response = client.newCall(Request.Builder().url(server.url("/profile")).build()).execute()
        assertEquals("ok", response.body!!.string())
        server.takeRequest()
        val refresh = server.takeRequest()
        assertEquals("/refresh", refresh.path)
        assertEquals("{\"token\":\"r1\"}", refresh.body.readUtf8())
        val retried = server.takeRequest()
        assertEquals("/profile", retried.path)
        assertEquals("t2", retried.getHeader("Authorization"))
        assertEquals("t2", getSharedPreferenceInstance(app).getString("auth_token", null))
    }

    @Test
    fun authInterceptorRepeatsTheCallUnchangedWhenTheRefreshAnswersNoToken() {
        getSharedPreferenceInstance(app).edit()
            .putString("refresh_token_url", server.url("/refresh").toString())
            .putString("refresh_token", "r1").commit()
        val client = OkHttpClient.Builder().addInterceptor(RetrofitProvider.AuthInterceptor(app)).build()
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("ok"))
        val response = client.newCall(Request.Builder().url(server.url("/profile")).build()).execute()
        assertEquals("ok", response.body!!.string())
        assertEquals(listOf("/profile", "/refresh", "/profile"), List(3) { server.takeRequest().path })
    }

    @Test
    fun authInterceptorHandsOnA403WhenNoRefreshTokenIsKept() {
        val client = OkHttpClient.Builder().addInterceptor(RetrofitProvider.AuthInterceptor(app)).build()
        server.enqueue(MockResponse().setResponseCode(403).setBody("no"))
        val response = client.newCall(Request.Builder().url(server.url("/profile")).build()).execute()
        assertEquals(403, response.code)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun authInterceptorHandsOnAReadable401WhenNoRefreshUrlIsKept() {
        getSharedPreferenceInstance(app).edit().putString("refresh_token", "r1").commit()
        val client = OkHttpClient.Builder().addInterceptor(RetrofitProvider.AuthInterceptor(app)).build()
        server.enqueue(MockResponse().setResponseCode(401).setBody("expired"))
        val response = client.newCall(Request.Builder().url(server.url("/profile")).build()).execute()
        assertEquals("expired", response.body!!.string())
        assertEquals(1, server.requestCount)
    }

    @Test
    fun retryInterceptorTriesATimedOutCallThreeTimes() {
        val client = OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS)
            .addInterceptor(RetrofitProvider.getRetryInterceptor()).build()
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        server.enqueue(MockResponse().setBody("third"))
        val response = client.newCall(Request.Builder().url(server.url("/slow")).build()).execute()
        assertEquals("third", response.body!!.string())
        assertEquals(3, server.requestCount)
    }

    @Test
    fun generalResultSucceedsOnlyOnStatusZero() {
        val repo = NetworkRepository(
            retrofit2.Retrofit.Builder().baseUrl(server.url("/")).build().create(UploadApi::class.java), WeakReference(app)
        )
        assertTrue(repo.getGeneralResult(Response.success(GeneralResponse(status = "0", message = "done"))) is Resource.Success)
        val failed = repo.getGeneralResult(Response.success(GeneralResponse(status = "1", message = "bad")))
        assertEquals("bad", (failed as Resource.Error).errorMsg)
    }
}
