/*
 * Drives ClickHouseAnalytics and its two upload workers against a MockWebServer under Robolectric
 * with a paused main looper. Workers are built directly from the params helper and their doWork
 * runs on the test's own thread. Results are checked through the requests the server recorded, the
 * event DAO from DbProvider, shared preferences and the WorkManager specs. The database,
 * preferences and the static scheduling flags on ClickHouseAnalytics are shared between calls, so
 * tests clear those flags and prune WorkManager themselves before asserting.
 */
package com.garvalin.clickhouse_module

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.impl.utils.futures.SettableFuture
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import com.garvalin.clickhouse_module.db.DbProvider
import com.garvalin.clickhouse_module.db.EventModel
import com.garvalin.clickhouse_module.db.FitBitEventModel
import com.garvalin.clickhouse_module.db.sync.DataSyncWorker
import com.garvalin.clickhouse_module.db.sync.FitbitDataSyncWorker
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ClickHouseAnalyticsTest {

    /**
     * A new server is started before each test and shut down after it, so enqueued responses never
     * carry over between tests.
     */
    private lateinit var server: MockWebServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = MockWebServer()
        server.start()
        // A fixed ANDROID_ID is written into Robolectric's secure settings so any code reading the
        // device id gets a known value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // WorkManager.initialize throws once WorkManager is already set up, so runCatching lets
        // this line run before every test.
        runCatching { WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()) }
    }

    @After
    fun stop() {
        server.shutdown()
    }

    /**
     * Builds WorkerParameters by hand so a worker can be constructed and doWork called without
     * WorkManager scheduling it. Each call gets a random id, zero attempts and its own
     * single-thread executor. The two trailing lambdas are the progress and foreground updaters,
     * and each returns an already completed future.
     */
    private fun params(input: Data): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }, { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
        )
    }

    @Test
    fun immediateEventIsSentAsQueryAndAnsweredOnMainThread() {
        server.enqueue(MockResponse().setResponseCode(200))
        val analytics = ClickHouseAnalytics.getInstance(app)
        analytics.init(server.url("/tracker").toString(), server.url("/post").toString(), 10, null)
        var success: String? = null
        analytics.logEvent("app_open", AttributeMap().addAttribute("city", "Pune"), object : ClickHouseCallback {
            override fun onSuccess(msg: String) { success = msg }
            override fun onFailure(errorCode: Int, errorMsg: String, exception: Exception) { success = "FAIL $errorCode $errorMsg $exception" }
        }, delayed = false)
        // takeRequest returns null if nothing arrives within five seconds, and the next assertion
        // turns that into a clear failure.
        val request = server.takeRequest(5, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("GET", request!!.method)
        assertEquals("app_open", request.requestUrl!!.queryParameter("event"))
        assertEquals("Pune", request.requestUrl!!.queryParameter("city"))
        // the callback is posted to the main thread
        val deadline = System.currentTimeMillis() + 5000
        // The HTTP call finishes on another thread and posts the callback later, so the main
        // looper is idled repeatedly for up to five seconds.
        while (success == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals("OK", success)
    }

    @Test
    fun queuedEventsAreUploadedInChunksAndAcknowledgedRowsDeleted() = runBlocking(Dispatchers.IO) {
        val dao = DbProvider.getDbInstance(app).eventDao()
        val old = Date(System.currentTimeMillis() - 10_000)
        dao.insertAll(EventModel(JSONObject().put("event", "a"), createdAt = old, updatedAt = old))
        dao.insertAll(EventModel(JSONObject().put("event", "b"), createdAt = old, updatedAt = old))
        val rows = dao.getAll()
        assertEquals(2, rows.size)
        val first = rows.first { it.eventData?.getString("event") == "a" }.uid
        // The first chunk's answer acknowledges only row a's uid. The second chunk gets a 500.
        server.enqueue(MockResponse().setBody("{\"status\":true,\"ids\":[$first]}"))
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))

        // With CHUNK_LIMIT 1 each row goes in its own request, so the two rows make two uploads,
        // answered in turn by the two queued responses.
        val worker = DataSyncWorker(app, params(Data.Builder().putString("BASE_URL", server.url("/events").toString()).putInt("CHUNK_LIMIT", 1).build()))
        val result = worker.doWork()
        // Success is expected even though the second chunk failed.
        assertTrue(result is ListenableWorker.Result.Success)

        val body = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals(1, body.getJSONArray("events").length())
        // the acknowledged row is gone, the one whose upload failed waits at status 0
        val left = dao.getAll()
        assertEquals(1, left.size)
        assertEquals(0, left[0].status)
        Unit
    }

    @Test
    fun tripRowsUploadRefreshesTheTokenOn401() = runBlocking(Dispatchers.IO) {
        // commit writes synchronously, so the stored token, refresh token and refresh URL are in
        // place before the worker runs.
        val prefs = app.getSharedPreferences("park_plus_prefrence_file", 0)
        prefs.edit().putString("auth_token", "old").putString("refresh_token", "r1")
            .putString("refresh_token_url", server.url("/refresh").toString()).commit()
        val dao = DbProvider.getDbInstance(app).eventDao()
        dao.insertAllFitbitEvents(FitBitEventModel(event_name = "trip", lat = 1.0, lon = 2.0, speed = 30, created_at = "t"))
        // single fails the test unless exactly one trip row is pending.
        val uid = dao.getAllPendingFitbitEvents(10, Date()).single().uid
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("{\"token\":\"new\"}"))
        // Queue order: the first upload gets 401, the refresh call returns a new token, and the
        // retried upload acknowledges the row's uid.
        server.enqueue(MockResponse().setBody("{\"status\":0,\"data\":{\"ids\":[$uid]}}"))

        val worker = FitbitDataSyncWorker(app, params(Data.Builder().putString("BASE_URL", server.url("/trip/events").toString()).build()))
        worker.doWork()

        // The stored token is sent as the whole Authorization header, with no scheme prefix.
        assertEquals("old", server.takeRequest().getHeader("Authorization"))
        assertEquals("/refresh", server.takeRequest().path)
        assertEquals("new", server.takeRequest().getHeader("Authorization"))
        // The refreshed token is also written back to preferences.
        assertEquals("new", prefs.getString("auth_token", ""))
        assertEquals(0, dao.getTotalFitbitEventCountPending())
        Unit
    }

    // Every request to the trip URL gets `answer`; the one trip row is left pending and removed after.
    private fun runTripUploadAnswering(answer: MockResponse, tripStopped: Boolean): ListenableWorker.Result = runBlocking(Dispatchers.IO) {
        val dao = DbProvider.getDbInstance(app).eventDao()
        dao.insertAllFitbitEvents(FitBitEventModel(event_name = "trip", lat = 1.0, lon = 2.0, speed = 30, created_at = "t"))
        (server.dispatcher as QueueDispatcher).setFailFast(answer)
        ClickHouseAnalytics.isTripStopped = tripStopped
        // Both flags are static and shared, so the finally block resets them whatever the outcome.
        ClickHouseAnalytics.isWorkScheduledForFitbit = true
        try {
            val result = FitbitDataSyncWorker(app, params(Data.Builder().putString("BASE_URL", server.url("/trip/events").toString()).build())).doWork()
            assertEquals(1, dao.getTotalFitbitEventCountPending())
            // The worker is expected to clear this flag in each tested case: failed upload, empty
            // confirmation or dropped connection.
            assertFalse(ClickHouseAnalytics.isWorkScheduledForFitbit)
            result
        } finally {
            ClickHouseAnalytics.isTripStopped = false
            ClickHouseAnalytics.isWorkScheduledForFitbit = false
            dao.deleteFitbitEvents(dao.getAllPendingFitbitEvents(50, Date()))
        }
    }

    /**
     * The timeout turns a worker that keeps retrying a stopped trip into a failure instead of a
     * hang.
     */
    @Test(timeout = 20000)
    fun stoppedTripUploadEndsAfterAFailedUploadAndKeepsTheRowPending() {
        runTripUploadAnswering(MockResponse().setResponseCode(500), tripStopped = true)
    }

    @Test(timeout = 20000)
    fun stoppedTripUploadEndsWhenTheServerConfirmsNoEvent() {
        runTripUploadAnswering(MockResponse().setBody("{\"status\":0,\"data\":{\"ids\":[]}}"), tripStopped = true)
    }

    @Test
    fun tripUploadWithTheConnectionDroppedPutsTheRowBackAndSucceeds() {
        // DISCONNECT_AT_START closes the socket before any response, so the call fails with an
        // IOException. The row is still expected back in pending state.
        val result = runTripUploadAnswering(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START), tripStopped = false)
        assertTrue(result is ListenableWorker.Result.Success)
    }

    @Test
    fun refreshWithoutATokenRetriesTheOriginalRequest() {
        // Only a refresh token and its URL are stored; auth_token is not set here.
        app.getSharedPreferences("park_plus_prefrence_file", 0).edit().putString("refresh_token", "r1")
            .putString("refresh_token_url", server.url("/refresh").toString()).commit()
        server.enqueue(MockResponse().setResponseCode(401))
        // The refresh answer is an empty JSON object with no token, and the interceptor is still
        // expected to retry the original request.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("retried"))
        val client = OkHttpClient.Builder().addInterceptor(FitbitDataSyncWorker.AuthInterceptor(app)).build()
        val response = client.newCall(Request.Builder().url(server.url("/data")).build()).execute()
        assertEquals("retried", response.body!!.string())
        assertEquals(listOf("/data", "/refresh", "/data"), List(3) { server.takeRequest().path })
    }

    @Test
    fun delayedEventIsQueuedAndItsUploadScheduledAfterTheConfiguredDelay() = runBlocking(Dispatchers.IO) {
        val analytics = ClickHouseAnalytics.getInstance(app)
        // The test expects 20 to become the worker's CHUNK_LIMIT and 120L an initial delay of
        // 120_000 ms, so the delay is given in seconds.
        analytics.init(server.url("/tracker").toString(), server.url("/post").toString(), 20, 120L)
        // Cancelling and pruning the unique work and clearing isWorkScheduled remove any upload
        // left from an earlier test, so single() below sees only this one.
        WorkManager.getInstance(app).cancelUniqueWork("ClickHouseAnalytics").result.get()
        WorkManager.getInstance(app).pruneWork().result.get()
        ClickHouseAnalytics.isWorkScheduled = false
        analytics.logEvent("trip_start", AttributeMap().addAttribute("k", "v"), null, delayed = true)
        val dao = DbProvider.getDbInstance(app).eventDao()
        val deadline = System.currentTimeMillis() + 5000
        // Queuing and scheduling finish asynchronously, so the loop polls every 20 ms for up to
        // five seconds until the row exists and the flag is set.
        while ((dao.getAll().none { it.eventData?.optString("event") == "trip_start" } || !ClickHouseAnalytics.isWorkScheduled) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val queued = dao.getAll().single { it.eventData?.optString("event") == "trip_start" }
        assertEquals("trip_start", queued.eventData!!.getString("event"))
        assertEquals("v", queued.eventData!!.getString("k"))
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ClickHouseAnalytics").get().single()
        // WorkInfo exposes neither the initial delay nor the input data, so the WorkSpec is read
        // from WorkManager's internal database.
        val spec = androidx.work.impl.WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!
        assertEquals(120_000L, spec.initialDelay)
        assertEquals(20, spec.input.getInt("CHUNK_LIMIT", 0))
        Unit
    }

    @Test
    fun tripUploadIsScheduledOnceUnderItsOwnNameWithTheTripUrl() = runBlocking(Dispatchers.IO) {
        val wm = WorkManager.getInstance(app)
        wm.cancelUniqueWork("ClickHouseAnalytics_2").result.get()
        wm.pruneWork().result.get()
        ClickHouseAnalytics.isWorkScheduledForFitbit = false
        // With isCameFromFitbitFlow true, the upload is scheduled under the unique name
        // ClickHouseAnalytics_2.
        ClickHouseAnalytics.scheduleWorkIfNot(app, isCameFromFitbitFlow = true)
        val first = wm.getWorkInfosForUniqueWork("ClickHouseAnalytics_2").get().single()
        // with the flag cleared the call asks WorkManager, finds the queued upload and adds none
        ClickHouseAnalytics.isWorkScheduledForFitbit = false
        ClickHouseAnalytics.scheduleWorkIfNot(app, isCameFromFitbitFlow = true)
        assertEquals(first.id, wm.getWorkInfosForUniqueWork("ClickHouseAnalytics_2").get().single().id)
        assertTrue(ClickHouseAnalytics.isWorkScheduledForFitbit)
        val spec = androidx.work.impl.WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(first.id.toString())!!
        // The trip upload is expected to wait 30_000 ms and to carry a fixed BASE_URL that does
        // not depend on init.
        assertEquals(30_000L, spec.initialDelay)
        assertEquals("https://events.example/api/v1/trip/events", spec.input.getString("BASE_URL"))
        // The trip work must not appear under the general unique name.
        assertTrue(wm.getWorkInfosForUniqueWork("ClickHouseAnalytics").get().none { it.id == first.id })
        Unit
    }
}
