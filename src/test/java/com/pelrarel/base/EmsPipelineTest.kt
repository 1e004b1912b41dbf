/*
 * Exercises the EMS clickstream end to end against a MockWebServer. Events tracked through
 * EMSTracker are posted at once, unless remote config turns batch support on or the immediate post
 * fails. In those cases they are stored in ems_db and later uploaded by DataSyncWorker. setUp
 * points the tracker at the server, stores an auth token and starts a test WorkManager. Each test
 * then sets ems_event_config itself, and the storing tests empty the event table first so only
 * their own events are counted. Other tests fix session reuse over time and the rule that
 * logged-out users are tracked only when config allows it.
 */
package com.pelrarel.base

import android.provider.Settings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.ems.EmsAnalytics
import com.pelrarel.base.ems.db.DbProvider
import com.pelrarel.base.ems.db.sync.DataSyncWorker
import com.pelrarel.base.helper.ems.EMSTracker
import com.pelrarel.base.helper.getSharedPreferenceInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The EMS clickstream — session, immediate send, batch store in ems_db, DataSyncWorker upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class EmsPipelineTest {
    private val server = MockWebServer()
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // commit() writes synchronously, so the URL and token are in place before any event is
        // tracked.
        getSharedPreferenceInstance(app).edit()
            .putString("auth_token", "tok")
            .putString("ems_tracker_sdk_url", server.url("/api/v1/event").toString()).commit()
        // The test WorkManager must be set up before WorkManager.getInstance is used in the batch
        // test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
        server.shutdown()
    }

    /**
     * Reads every stored event on the IO dispatcher and blocks until the rows come back.
     */
    private fun pending() = runBlocking(Dispatchers.IO) { DbProvider.getDbInstance(app).eventDao().getAll() }

    @Test
    fun eventWithoutBatchSupportIsPostedAtOnceWithItsSession() {
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":false}"))
        server.enqueue(MockResponse().setBody("{\"status\":\"0\"}"))
        val session = EMSTracker.getSessionData(app)
        EMSTracker.trackEventWithAttributes("home_open", mapOf("screen" to "home"), session)
        val sent = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/event", sent.path)
        assertEquals(session.sessionId, sent.getHeader("session-id"))
        // The stored token is sent unchanged as the Authorization header.
        assertEquals("tok", sent.getHeader("Authorization"))
        val data = JSONObject(sent.body.readUtf8()).getJSONArray("data").getJSONObject(0)
        assertEquals("home_open", data.getString("event_name"))
        assertEquals("home", data.getJSONObject("event_attributes").getString("screen"))
    }

    @Test
    fun batchedEventIsStoredScheduledAndUploadedByTheWorker() {
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":true}"))
        // Empties the table so that only this test's event is counted.
        runBlocking(Dispatchers.IO) { DbProvider.getDbInstance(app).eventDao().let { it.delete(it.getAll()) } }
        // Cleared so the tracker schedules upload work again, even if an earlier test left the
        // flag set.
        EmsAnalytics.isWorkScheduled = false
        EMSTracker.trackEventWithAttributes("cart_add", mapOf("sku" to "9"), EMSTracker.getSessionData(app))
        val deadline = System.currentTimeMillis() + 10_000
        // Storing happens off this thread, so the table is polled every 50 ms for up to 10
        // seconds.
        while (pending().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("cart_add"), pending().map { it.eventName })
        // Gives the scheduling that follows the insert time to run before the work is queried.
        Thread.sleep(300)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EmsAnalytics").get()
        // Exactly one work item exists under the unique name EmsAnalytics, and it is waiting to
        // run.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        server.enqueue(MockResponse().setBody("{\"status\":\"0\"}"))
        Thread.sleep(5)
        // The worker is built and run directly, not through WorkManager, so the upload happens at
        // this point in the test.
        val worker = TestListenableWorkerBuilder<DataSyncWorker>(app).build()
        runBlocking(Dispatchers.IO) { worker.doWork() }
        val body = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("cart_add", body.getJSONArray("data").getJSONObject(0).getString("event_name"))
        // Rows that were uploaded are removed from the table.
        assertTrue(pending().isEmpty())
    }

    @Test
    fun workerStopsAfterAFailedUploadAndKeepsTheEvent() {
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":true}"))
        runBlocking(Dispatchers.IO) { DbProvider.getDbInstance(app).eventDao().let { it.delete(it.getAll()) } }
        EMSTracker.trackEventWithAttributes("cart_add", null, EMSTracker.getSessionData(app))
        val deadline = System.currentTimeMillis() + 10_000
        while (pending().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        server.enqueue(MockResponse().setResponseCode(503))
        Thread.sleep(5)
        val worker = TestListenableWorkerBuilder<DataSyncWorker>(app).build()
        // a failed chunk ends the run instead of being re-sent until the server answers
        assertNotNull(runBlocking(Dispatchers.IO) { withTimeoutOrNull(5_000) { worker.doWork() } })
        // Only the single failed upload reached the server.
        assertEquals(1, server.requestCount)
        assertEquals(listOf("cart_add"), pending().map { it.eventName })
    }

    @Test
    fun eventWhoseImmediateSendFailsIsStoredForTheBatch() {
        runBlocking(Dispatchers.IO) { DbProvider.getDbInstance(app).eventDao().let { it.delete(it.getAll()) } }
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":false}"))
        // The immediate post is answered with 503.
        server.enqueue(MockResponse().setResponseCode(503))
        EMSTracker.trackEventWithAttributes("pay_fail", null, EMSTracker.getSessionData(app))
        // Waits until the immediate post has been made, then polls for the stored row.
        server.takeRequest(10, TimeUnit.SECONDS)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (pending().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("pay_fail"), pending().map { it.eventName })
    }

    @Test
    fun eventWhoseImmediateSendCannotConnectIsStoredForTheBatch() {
        runBlocking(Dispatchers.IO) { DbProvider.getDbInstance(app).eventDao().let { it.delete(it.getAll()) } }
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":false}"))
        // Binding to port 0 picks a free port, and use closes the socket at once, so nothing
        // listens there and the connection is refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        // The tracker URL now points at that closed port instead of the mock server.
        getSharedPreferenceInstance(app).edit().putString("ems_tracker_sdk_url", "http://127.0.0.1:$closedPort/api/v1/event").commit()
        EMSTracker.trackEventWithAttributes("pay_offline", null, EMSTracker.getSessionData(app))
        val deadline = System.currentTimeMillis() + 10_000
        while (pending().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(listOf("pay_offline"), pending().map { it.eventName })
    }

    @Test
    fun sessionIsKeptWithinFifteenMinutesAndRenewedAfter() {
        // Times are passed explicitly, so session ages are exact.
        val first = EMSTracker.getSessionData(app, 1_000_000_000L)
        // 60 000 ms later: same session id and same start time.
        val soon = EMSTracker.getSessionData(app, 1_000_000_000L + 60_000)
        assertEquals(first.sessionId, soon.sessionId)
        assertEquals(first.startTime, soon.startTime)
        // This call is 900 000 ms (15 minutes) after the previous one and 960 000 ms after the
        // first. The session is renewed, while anonymousId is kept.
        val later = EMSTracker.getSessionData(app, 1_000_000_000L + 60_000 + 15 * 60_000)
        assertNotEquals(first.sessionId, later.sessionId)
        assertEquals(first.anonymousId, later.anonymousId)
    }

    @Test
    fun loggedOutUsersAreTrackedOnlyWhenTheConfigAllowsIt() {
        // Removes the token so the user counts as logged out.
        getSharedPreferenceInstance(app).edit().remove("auth_token").commit()
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":false}"))
        // This response is queued now, but only the second event's request can use it.
        server.enqueue(MockResponse().setBody("{}"))
        EMSTracker.trackEventWithAttributes("guest_view", null, EMSTracker.getSessionData(app))
        // With no token and no emsWithoutLogin flag, nothing is sent within a second.
        assertEquals(null, server.takeRequest(1, TimeUnit.SECONDS))
        // emsWithoutLogin true, with tracking not disabled, lets the logged-out event through.
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":false,\"isTrackingDisable\":false,\"emsWithoutLogin\":true}"))
        EMSTracker.trackEventWithAttributes("guest_view", null, EMSTracker.getSessionData(app))
        // Without a token, the Authorization header is sent empty.
        assertEquals("", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
    }
}
