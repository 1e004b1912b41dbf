/*
 * Runs three unrelated checks on MultiplexedListener, each through a different constructor. The
 * seek check builds it from FLAC stream metadata and converts times to sample indices. The cleanup
 * check backs a k_2 store with an in-memory SQLite database holding three events. The location
 * check wraps a MethodChannel.Result that logs replies, then completes it from a succeeded task
 * and then a failed one.
 */
package androidx.media3.exoplayer

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.metadata.flac.PictureFrame
import com.google.android.datatransport.runtime.scheduling.persistence.k_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The merged listener: seek index clamped to the stream, expired events counted as dropped, location settings reported usable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiplexedListenerTest {

    @Test
    fun aTimeMapsToItsSampleIndexPinnedToTheLastSample() {
        // The metadata gives 44100 samples per second and 30000 samples in total.
        val seeker = MultiplexedListener(FlacStreamMetadata(4096, 4096, 0, 0, 44100, 2, 16, 30000, arrayListOf<String>(), arrayListOf<PictureFrame>()), 0)
        // 500_000 µs is half a second, and 0.5 × 44100 = 22050.
        assertEquals(22050L, seeker.timeUsToTargetTime(500_000L))
        // Ten seconds would be sample 441000, past the stream's 30000 samples, so the result is
        // pinned to the last index, 29999.
        assertEquals(29999L, seeker.timeUsToTargetTime(10_000_000L))
    }

    @Test
    fun expiredEventsAreRecordedAsDroppedPerTransportThenDeleted() {
        // A null path makes SQLite open an in-memory database, so each run starts empty.
        val database = SQLiteDatabase.create(null)
        database.execSQL("CREATE TABLE events (timestamp_ms INTEGER, transport_name TEXT)")
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
        for ((time, name) in listOf(1000 to "a", 2000 to "a", 9000 to "b")) {
            database.execSQL("INSERT INTO events VALUES (?, ?)", arrayOf<Any>(time, name))
        }
        // The clock always returns 10_000 and 3000 goes into the config; the assertions expect the
        // rows at 1000 and 2000 to go and the row at 9000 to stay.
        val store = k_2(database, { 10_000L }, k_2.Config(3000L))
        assertEquals(2, MultiplexedListener(store, 22).execute())
        // Both removed events belong to "a", so they are expected as one dropped-log row with a
        // count of 2 rather than as two rows.
        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("a", 2), listOf(it.getString(0), it.getInt(2)))
        }
        // Only the "b" event at 9000 remains.
        database.rawQuery("SELECT transport_name FROM events", null).use { assertEquals(1, it.count) }
    }

    @Test
    fun locationIsReportedUsableWhenNetworkLocationIsUsableAndAFailedCheckRepliesOneError() {
        val replies = ArrayList<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(value: Any?) { replies.add(value) }
            override fun error(code: String, message: String?, details: Any?) { replies.add(code) }
            override fun notImplemented() {}
        }
        // The second flag marks network location usable while GPS is not.
        val states = LocationSettingsStates(false, true, false, true, true, false)
        val response = LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states))
        MultiplexedListener(com.downloader.core.a_2(result), 0).onComplete(Tasks.forResult<Any?>(response))
        assertEquals(listOf<Any?>(true), replies)
        // A failed task appends its error code after the earlier true, so each completion adds
        // exactly one reply.
        MultiplexedListener(com.downloader.core.a_2(result), 0).onComplete(Tasks.forException<Any?>(IllegalStateException()))
        assertEquals(listOf<Any?>(true, "LOCATION_SERVICES_DISABLED"), replies)
    }
}
