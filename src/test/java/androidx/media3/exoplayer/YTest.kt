/*
 * Tests two roles of Y, each picked by the constructor used and started with run(). The first role
 * runs twice with the same load info, data and error, once through an EventDispatcher and once
 * through an AnalyticsCollector proxy, and both sets of arguments land in one list. The second
 * initialises a default SDK instance and runs three syncs in turn against it, reading the outcome
 * ref, the callback values and the latch after each run.
 */
package androidx.media3.exoplayer

import android.app.Application
import android.net.Uri
import android.util.Pair
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.gms.internal.measurement.z1
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.data.reports.h_2
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The merged runnable Y: load errors reach the listener with their source's window and period; the blocking data sync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loadErrorsReachTheListenerWithTheWindowAndPeriodOfTheirSource() {
        val period = MediaSource.MediaPeriodId("period")
        val info = LoadEventInfo(LoadEventInfo.getNewId(), DataSpec(Uri.parse("file:///a")), 0)
        val data = MediaLoadData(1)
        val error = IOException("lost")
        val heard = ArrayList<List<Any?>>()
        val listener = object : MediaSourceEventListener {
            override fun onLoadError(w: Int, p: MediaSource.MediaPeriodId?, i: LoadEventInfo, d: MediaLoadData, e: IOException, c: Boolean) {
                heard.add(listOf(w, p, i, d, e, c))
            }
        }
        // withParameters gives the dispatcher window index 4 for this period, so the first record
        // is expected to carry 4.
        val dispatcher = MediaSourceEventListener.EventDispatcher().withParameters(4, period, 0)
        Y(dispatcher, listener, info, data, error, true, 3).run()
        // The proxy answers every interface call with null and records arguments only for
        // onLoadError.
        val collector = Proxy.newProxyInstance(AnalyticsCollector::class.java.classLoader, arrayOf(AnalyticsCollector::class.java)) { _, m, a ->
            if (m.name == "onLoadError") heard.add(a.toList())
            null
        } as AnalyticsCollector
        // Here the window index 2 and the period come from the pair.
        Y(z1(c0(collector)), Pair.create(2, period), info, data, error, false, 2).run()
        assertEquals(listOf(listOf(4, period, info, data, error, true), listOf(2, period, info, data, error, false)), heard)
    }

    @Test
    fun theSyncRecordsItsOutcomeOnceAndAlwaysReleasesTheCaller() {
        // Initialising the default instance first gives SdkInstanceManager.c a value; without it
        // the !! below throws.
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_SYNC").build())
        val instance = SdkInstanceManager.c!!
        // A BooleanRef lets Y write the result back where the test can read it.
        val outcome = Ref.BooleanRef()
        val told = ArrayList<Boolean>()
        // a listener that throws makes the sync count as failed
        var latch = CountDownLatch(1)
        // A CountDownLatch cannot be reset, so each run gets a new one, and a count of 0
        // afterwards shows Y released the waiting caller.
        Y(outcome, instance, app, true, h_2 { throw IllegalStateException() }, latch).run()
        assertFalse(outcome.element)
        assertEquals(0L, latch.count)

        latch = CountDownLatch(1)
        Y(outcome, instance, app, true, h_2 { told.add(it) }, latch).run()
        // nothing is stored, so the sync goes through
        assertTrue(outcome.element)
        assertEquals(listOf(true), told)
        // once it went through, a later run does not sync again
        latch = CountDownLatch(1)
        // told stays at one value, and the latch is still released although no sync ran.
        Y(outcome, instance, app, true, h_2 { told.add(it) }, latch).run()
        assertEquals(1, told.size)
        assertEquals(0L, latch.count)
    }
}
