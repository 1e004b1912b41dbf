/*
 * Robolectric tests for the client that ZalmeZaFactory creates, run against a new
 * FingerprintServer in each test. The client is pointed at that server through two system
 * properties: the AP endpoint and a session URL pattern with two placeholders. The server has to
 * exist before the properties are set, because its port is part of its URL; in tearDown the
 * properties are cleared before the server is closed. identify turns the client's two asynchronous
 * callbacks into one blocking call that returns whichever answer arrived.
 */
package com.zalmeza.android.fpjs_pro

import android.app.Application
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalmeZaClientTest {
    private lateinit var server: FingerprintServer
    /**
     * A getter, so every read asks Robolectric for the current application.
     */
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = FingerprintServer()
        System.setProperty("zalmeza.endpoint.ap", server.url)
        // From the session calls checked below, the second placeholder is filled with the API key.
        System.setProperty("zalmeza.session.url", server.url + "session/%s/%s")
    }

    @After
    fun tearDown() {
        System.clearProperty("zalmeza.endpoint.ap")
        System.clearProperty("zalmeza.session.url")
        server.close()
    }

    private fun identify(configuration: Configuration, linkedId: String = "42"): Any {
        val latch = CountDownLatch(1)
        // The callbacks write this value on another thread; countDown followed by a successful
        // await makes the write visible to the read after the wait.
        var answer: Any? = null
        ZalmeZaFactory(context).createInstance(configuration).getVisitorId(
            linkedId,
            { answer = it; latch.countDown() },
            { answer = it; latch.countDown() },
        )
        // Fails after 60 s if neither callback has fired; the !! then fails if a callback passed
        // null.
        assertTrue("no answer", latch.await(60, TimeUnit.SECONDS))
        return answer!!
    }

    @Test
    fun getVisitorIdSendsTheDeviceSignalsAndReturnsTheServersIds() {
        val first = identify(Configuration(FingerprintServer.API_KEY, Configuration.Region.AP)) as ZalmeZaResponse
        // single() also proves that exactly one non-GET request reached the server.
        val sent = server.received.single()
        // The expected id is recomputed from the body that was actually sent, so the test does not
        // depend on the device's signal values.
        assertEquals(FingerprintServer.visitorIdOf(sent.body), first.visitorId)
        assertEquals("req-1", first.requestId)
        // the request carries the key, the linked id and the device's signals
        assertEquals(FingerprintServer.API_KEY, sent.body.getString("apiKey"))
        assertEquals("42", sent.body.getString("linkedId"))
        // Each signal is an object with a status code s and a value v; 0 is the status the model
        // carries here.
        assertEquals(0, sent.body.getJSONObject("model").getInt("s"))
        assertTrue(sent.query.contains("apiKey=" + FingerprintServer.API_KEY))
        // the session answer is fetched from the session URL and saved
        val saved = context.getSharedPreferences("zalmeza_responses", 0)
        // The session answer may be saved after the visitor answer arrives, so the test polls up
        // to 100 times 50 ms, which is 5 s.
        for (i in 0 until 100) if (saved.all.isEmpty()) Thread.sleep(50)
        assertTrue(server.sessionCalls.first().startsWith("/session/"))
        assertTrue(server.sessionCalls.first().contains("/" + FingerprintServer.API_KEY + "?ci="))
        assertEquals(1, saved.all.size)

        // the same device is the same visitor; the request history is sent the second time
        val second = identify(Configuration(FingerprintServer.API_KEY, Configuration.Region.AP)) as ZalmeZaResponse
        assertEquals(first.visitorId, second.visitorId)
        assertEquals("req-2", second.requestId)
        // The second request reports one earlier attempt.
        assertEquals("1", server.received[1].body.getJSONObject("attempts").getString("v"))

        // another device is another visitor
        ShadowBuild.setModel("Another Model")
        val other = identify(Configuration(FingerprintServer.API_KEY, Configuration.Region.AP)) as ZalmeZaResponse
        assertNotEquals(first.visitorId, other.visitorId)
    }

    @Test
    fun endpointsAreTriedInOrderAndServerErrorsReachTheErrorListener() {
        // a dead primary endpoint falls back to the next one
        val viaFallback = identify(
            Configuration(
                FingerprintServer.API_KEY,
                endpointUrl = "https://127.0.0.1:1/",
                fallbackEndpointUrls = listOf(server.url),
            )
        )
        assertTrue(viaFallback is ZalmeZaResponse)

        // the server's own error comes back with its request id and message
        val error = identify(Configuration("wrong-key", Configuration.Region.AP)) as ZalmeZaError
        assertTrue(error is ApiError)
        // This is the server's second POST in this test (the fallback call was the first), so the
        // error carries req-2.
        assertEquals("req-2", error.requestId)
        assertEquals("API key not found", error.description)

        // with no endpoint set, the call fails instead of reaching any host
        System.clearProperty("zalmeza.endpoint.ap")
        assertTrue(identify(Configuration(FingerprintServer.API_KEY, Configuration.Region.AP)) is UnknownError)
    }
}
