/*
 * Implements many unrelated callback interfaces with one class, covering media playback and track
 * selection, event-store housekeeping, location checks, activity results and task completion. Each
 * instance holds only a target object and an integer kind, fixed at construction, and every
 * override casts target to the type its callback needs. Methods that serve several callers switch
 * on kind to pick a branch; single-purpose methods ignore kind. An instance therefore only works
 * for the callback it was built for, since any other method casts target to the wrong type and
 * throws ClassCastException. Some branches create further instances of the class, such as the
 * kind-25 cursor handler in the event cleanup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.media3.exoplayer

import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.media3.common.Metadata
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.ui.MainActivity
import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.common.api.Response
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.chuckerteam.chucker.R
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.chuckerteam.chucker.internal.ui.transaction.TransactionViewModel
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.launch

/**
 * Shared callback implementation for several listener interfaces; [kind] selects
 * which behaviour applies and [target] holds the object the callback works on.
 */
class MultiplexedListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) :
    androidx.media3.common.util.ListenerSet.Event<Any>,
    androidx.media3.exoplayer.mediacodec.w<Any?>,
    androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory,
    androidx.media3.exoplayer.trackselection.l_2<androidx.media3.exoplayer.trackselection.g_2>,
    androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter,
    androidx.media3.common.util.Consumer<Any?>,
    OnCompleteListener<Any?>,
    com.google.android.gms.tasks.OnSuccessListener<Any?>,
    com.google.android.gms.tasks.OnFailureListener,
    androidx.activity.result.ActivityResultCallback<Any?>,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.datatransport.runtime.scheduling.persistence.i_2<Any?, Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * Reports a failed last-known-location lookup by logging. When target is non-null, it also
     * passes code 2 to the target's b method.
     */
    override fun onFailure(e: Exception) {
        // Something went wrong and location couldn't be received.
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        // The nullable cast lets a null target through without an exception, and the check below
        // then skips the callback.
        val errorCallback = target as com.baseflow.geolocator.errors.a_2?
        if (errorCallback != null) {
            errorCallback.b(2)
        }
    }

    /**
     * Converts a time in microseconds to an index by scaling with metadata.sampleRate per second,
     * then clamps it to [0, totalSamples - 1]. With sampleRate = 44100 and timeUs = 500000 the result
     * is 22050, and any result past the end is pinned to totalSamples - 1.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The multiply happens before the divide, so truncation only affects the final value. For
        // example, timeUs = 10 at 44100 gives 441000 / 1000000 = 0.
        val metadata = target as androidx.media3.extractor.FlacStreamMetadata
        return androidx.media3.common.util.Util.constrainValue(
            timeUs * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }

    override fun accept(value: Any) {
        val cuesWithTiming = value as CuesWithTiming
        // Kind 13 encodes the cues and sends them to an output object. Any other kind appends the
        // CuesWithTiming unchanged to an ImmutableList builder held as target.
        when (kind) {
            13 -> {
                val output = target as androidx.media3.extractor.text.g_2
                val startTimeUs: Long = cuesWithTiming.startTimeUs
                val bytes = CueEncoder().encode(cuesWithTiming.cues, cuesWithTiming.durationUs)
                val sample = androidx.media3.extractor.text.f_2(bytes, startTimeUs)
                // The sample is always stored in d. The check below only decides whether b also
                // receives it.
                output.d.add(sample)
                // With k = 1000, a cue starting at 500 is stored but not passed to b, while one
                // starting at 1000 or later is passed to b.
                val outputStartTimeUs = output.k
                // -9223372036854775807L marks an unset time
                if (outputStartTimeUs == -9223372036854775807L || cuesWithTiming.startTimeUs >= outputStartTimeUs) {
                    output.b(sample)
                }
            }
            else -> {
                (target as ImmutableList.Builder<Any?>).add(cuesWithTiming)
            }
        }
    }

    /**
     * Records each cursor row as events dropped for MESSAGE_TOO_OLD and returns null. The column
     * order matches the kind-22 query in execute, which selects COUNT(*) and then transport_name.
     */
    override fun apply(value: Any?): Any? {
        val cursor = value as Cursor
        val eventStore = target as com.google.android.datatransport.runtime.scheduling.persistence.k_2
        // The cursor starts before the first row. An empty cursor skips the loop and records
        // nothing.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            eventStore.g(
                count,
                com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MESSAGE_TOO_OLD,
                transportName
            )
        }
        return null
    }

    /**
     * Scores the codec in value against the Format held as target, returning 1 for a usable match
     * and 0 otherwise.
     */
    override fun b(value: Any?): Int {
        val codecInfo = value as androidx.media3.exoplayer.mediacodec.k_2
        val format = target as androidx.media3.common.Format
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.b
        val mimeTypeMatches =
            mimeType == sampleMimeType || mimeType == androidx.media3.exoplayer.mediacodec.MediaCodecUtil.getAlternativeCodecMimeType(format)
        // Because of short-circuiting, c(format, false) is only called when the mime type matched.
        // A mismatch returns 0 without consulting it.
        return if (!mimeTypeMatches || !codecInfo.c(format, false)) 0 else 1
    }

    override fun onActivityResult(value: Any?) {
        // Kind 19 handles a notification-permission result as a Boolean. Any other kind handles a
        // document Uri for saving the current transaction payload.
        when (kind) {
            19 -> {
                val granted = value as Boolean
                MainActivity.Companion
                val activity = target as MainActivity
                // Only a denial produces output, a toast plus a log line. A grant does nothing
                // here.
                if (!granted) {
                    val message = activity.applicationContext
                        .getString(R.string.chucker_notifications_permission_not_granted)
                    Toast.makeText(activity.applicationContext, message, Toast.LENGTH_LONG).show()
                    Log.e("Chucker", "Notification permission denied. Can't show transactions info", null)
                }
            }
            else -> {
                val uri = value as Uri?
                val fragment = target as TransactionPayloadFragment
                // The view model is scoped to the hosting activity, so the fragment reads the
                // transaction instance the activity holds.
                val transaction = ViewModelProvider(fragment.requireActivity())[TransactionViewModel::class.java].transaction.value
                val applicationContext = fragment.requireContext().applicationContext
                // A cancelled picker (null uri) or a missing transaction ends in the failure
                // toast. Otherwise the save runs in a coroutine on the fragment's lifecycleScope,
                // which is cancelled when that lifecycle is destroyed.
                if (uri != null && transaction != null) {
                    fragment.lifecycleScope.launch(
                        block = com.chuckerteam.chucker.internal.ui.transaction.w(
                            fragment, uri, transaction, applicationContext, null
                        )
                    )
                } else {
                    Toast.makeText(
                        applicationContext,
                        R.string.chucker_save_failed_to_open_document,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun d(
        rendererIndex: Int,
        group: androidx.media3.common.TrackGroup,
        formatSupport: IntArray
    ): ImmutableList<androidx.media3.exoplayer.trackselection.g_2> {
        com.google.common.collect.T.b
        val tracks = ImmutableList.Builder<androidx.media3.exoplayer.trackselection.g_2>()
        // Builds one entry per track in the group, so formatSupport needs at least group.length
        // elements.
        for (trackIndex in 0 until group.length) {
            val trackFormatSupport = formatSupport[trackIndex]
            // Every entry receives the same Parameters object taken from target. Only the track
            // index and its support value differ between entries.
            val parameters = target as androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters
            tracks.add(
                androidx.media3.exoplayer.trackselection.g_2(
                    rendererIndex,
                    group,
                    trackIndex,
                    parameters,
                    trackFormatSupport
                )
            )
        }
        // A group of length 0 yields an empty list.
        return tracks.build()
    }

    /**
     * Creates a new adapter around the target ExtractorsFactory on each call; playerId is not
     * used.
     */
    override fun createProgressiveMediaExtractor(playerId: androidx.media3.exoplayer.analytics.PlayerId): androidx.media3.exoplayer.source.ProgressiveMediaExtractor {
        return androidx.media3.exoplayer.source.BundledExtractorsAdapter(target as androidx.media3.extractor.ExtractorsFactory)
    }

    override fun execute(): Any? {
        // Every branch runs its database work between beginTransaction and endTransaction. Changes
        // commit only when setTransactionSuccessful is reached, and an exception skips it so
        // endTransaction rolls the work back.
        return when (kind) {
            21 -> {
                val eventStore = target as com.google.android.datatransport.runtime.scheduling.persistence.k_2
                val metricsBuilder = com.google.android.datatransport.runtime.firebase.transport.ClientMetrics.newBuilder()
                val droppedByLogSource = HashMap<Any?, Any?>()
                val database = eventStore.a()
                database.beginTransaction()
                val metrics: com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
                try {
                    // p reads the cursor with the given handler, which receives the store, an
                    // empty map and the metrics builder. The result is cast to ClientMetrics and
                    // returned as this branch's value.
                    metrics = com.google.android.datatransport.runtime.scheduling.persistence.k_2.p(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        androidx.media3.exoplayer.analytics.p(6, eventStore, droppedByLogSource, metricsBuilder)
                    ) as com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            22 -> {
                val eventStore = target as com.google.android.datatransport.runtime.scheduling.persistence.k_2
                // The cutoff is b.a() minus d.d. For example, 10000 - 3000 = 7000, so events with
                // timestamp_ms below 7000 are counted and then deleted.
                val cutoffMs = eventStore.b.a() - eventStore.d.d
                val database = eventStore.a()
                database.beginTransaction()
                val deleted: Int
                try {
                    val selectionArgs = arrayOf(cutoffMs.toString())
                    // The counts are read before the delete and share its transaction and
                    // selection argument, so the dropped-event records cover the rows removed. The
                    // kind-25 instance sends each row to apply.
                    com.google.android.datatransport.runtime.scheduling.persistence.k_2.p(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            selectionArgs
                        ),
                        MultiplexedListener(eventStore, 25)
                    )
                    // The number of deleted rows becomes the return value of execute.
                    deleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                deleted
            }
            23 -> {
                // For kind 23 the store is reached through the target's field i rather than held
                // directly.
                val eventStore = (target as com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2).i
                        as com.google.android.datatransport.runtime.scheduling.persistence.k_2
                val database = eventStore.a()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping last_metrics_upload_ms share one
                    // transaction, so both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                val initializer = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2
                val database =
                    (initializer.b as com.google.android.datatransport.runtime.scheduling.persistence.k_2).a()
                database.beginTransaction()
                val contexts: List<*>
                try {
                    // The join restricts the list to transport contexts that have at least one
                    // stored event, and distinct removes repeats.
                    contexts = com.google.android.datatransport.runtime.scheduling.persistence.k_2.p(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        com.facebook.internal.instrument.e_2(3)
                    ) as List<*>
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs after endTransaction, so the loop does not run inside the
                // transaction.
                for (context in contexts) {
                    initializer.c.schedule(context as TransportContext, 1, false)
                }
                null
            }
        }
    }

    override fun invoke(listener: Any) {
        // Kinds 0 to 5 call a media3 listener and kinds 26 to 28 call a Player.Listener, each with
        // target as the argument. Any other kind calls onMetadata.
        when (kind) {
            0 -> (listener as androidx.media3.common.F).e(target as androidx.media3.common.B)
            1 -> (listener as androidx.media3.common.F).a(target as androidx.media3.common.f_2)
            2 -> (listener as androidx.media3.common.F).f(target as androidx.media3.common.text.b_2)
            // Kind 3 passes the K field of target's a, not target itself.
            3 -> (listener as androidx.media3.common.F).e((target as C).a.K)
            4 -> (listener as androidx.media3.common.F).g(target as Metadata)
            5 -> (listener as androidx.media3.common.F).b(target as androidx.media3.common.S)
            26 -> (listener as com.google.android.exoplayer2.Player.Listener)
                .onMediaMetadataChanged(target as com.google.android.exoplayer2.MediaMetadata)
            27 -> (listener as com.google.android.exoplayer2.Player.Listener)
                .onCues(target as com.google.android.exoplayer2.text.CueGroup)
            28 -> (listener as com.google.android.exoplayer2.Player.Listener)
                .onMediaMetadataChanged((target as com.google.android.exoplayer2.n).a.N)
            else -> (listener as com.google.android.exoplayer2.Player.Listener)
                .onMetadata(target as com.google.android.exoplayer2.metadata.Metadata)
        }
    }

    /**
     * Answers a method-channel call held in the target's b with whether GPS or network location is
     * usable, or with an error.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val callbacks = target as com.downloader.core.a_2
        // A failed task sends the error reply and returns without reading task.result.
        if (!successful) {
            val errorCode = com.amazon.apay.instrumentation.clients.a_2.b(3)
            val errorDescription = com.amazon.apay.instrumentation.clients.a_2.a(3)
            (callbacks.b as MethodChannel.Result).error(errorCode, errorDescription, null)
            return
        }
        var response: Response<*>?
        try {
            // Only an Error thrown while reading the result is caught here. It leaves response
            // null, which leads to the same error reply as a failed task.
            response = task.result as com.google.android.gms.location.LocationSettingsResponse?
        } catch (error: Error) {
            error.printStackTrace()
            response = null
        }
        if (response != null) {
            val states: LocationSettingsStates? = (response as com.google.android.gms.location.LocationSettingsResponse).locationSettingsStates
            // For example, GPS unusable but network usable gives success(true). A null states
            // object gives success(false).
            val gpsUsable = states != null && states.isGpsUsable
            val networkUsable = states != null && states.isNetworkLocationUsable
            (callbacks.b as MethodChannel.Result).success(gpsUsable || networkUsable)
        } else {
            val errorCode = com.amazon.apay.instrumentation.clients.a_2.b(3)
            val errorDescription = com.amazon.apay.instrumentation.clients.a_2.a(3)
            (callbacks.b as MethodChannel.Result).error(errorCode, errorDescription, null)
        }
    }

    override fun onSuccess(value: Any?) {
        // Kind 16 treats success as a cue to call h with the client's f. Any other kind forwards
        // the value, possibly null, as a Location to the target's a.
        when (kind) {
            16 -> {
                // This cast only checks the value's type, and the value is not used afterwards.
                value as com.google.android.gms.location.LocationSettingsResponse?
                val locationClient = target as com.baseflow.geolocator.location.c_2
                locationClient.h(locationClient.f)
            }
            else -> {
                (target as com.baseflow.geolocator.location.m).a(value as Location?)
            }
        }
    }
}
