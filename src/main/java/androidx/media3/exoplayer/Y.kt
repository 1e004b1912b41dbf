/*
 * Carries up to six values and a kind code, and on run acts on them according to the kind. Kinds 0
 * to 3 forward one load error: 1 and 3 pass it to a source event listener with the dispatcher's
 * window and period, while 0 and 2 pass it to an analytics collector reached through f, using a
 * window and period taken from a Pair. The second constructor fixes the kind to 4, which runs an
 * SDK sync at most once across runs that share one BooleanRef and then counts down a latch. Each
 * group is written for both the media3 and the exoplayer2 types.
 */
package androidx.media3.exoplayer

import android.content.Context
import android.util.Pair
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.google.android.gms.internal.measurement.z1
import com.moengage.core.internal.data.reports.h_2
import com.moengage.core.internal.data.reports.i_2
import com.moengage.core.internal.model.SdkInstance
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * f, g, b, c and d are untyped slots; run casts them according to a, so a mismatch throws
 * ClassCastException.
 */
class Y : Runnable {
    @JvmField val a: Int
    @JvmField val f: Any?
    @JvmField val g: Any?
    @JvmField val b: Any?
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val e: Boolean

    /**
     * The kind comes last here, and d holds the IOException.
     */
    constructor(
        target: Any?,
        payload: Any?,
        extra: Any?,
        listener: Any?,
        error: IOException?,
        flag: Boolean,
        kind: Int
    ) {
        a = kind
        f = target
        g = payload
        b = extra
        c = listener
        d = error
        e = flag
    }

    /**
     * In this form d holds the latch, c the report handler, and f the shared success flag.
     */
    constructor(
        target: Ref.BooleanRef,
        payload: SdkInstance,
        extra: Context,
        flag: Boolean,
        listener: h_2?,
        error: CountDownLatch
    ) {
        a = 4
        f = target
        g = payload
        b = extra
        e = flag
        c = listener
        d = error
    }

    override fun run() {
        when (a) {
            // Window index and period id come from the dispatcher in f, not from the stored
            // values.
            3 -> {
                (f as com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher).let {
                    (g as com.google.android.exoplayer2.source.MediaSourceEventListener).onLoadError(
                        it.windowIndex,
                        it.mediaPeriodId,
                        b as com.google.android.exoplayer2.source.LoadEventInfo,
                        c as com.google.android.exoplayer2.source.MediaLoadData,
                        d as IOException,
                        e
                    )
                }
            }
            1 -> {
                (f as MediaSourceEventListener.EventDispatcher).let {
                    (g as MediaSourceEventListener).onLoadError(
                        it.windowIndex,
                        it.mediaPeriodId,
                        b as androidx.media3.exoplayer.source.LoadEventInfo,
                        c as androidx.media3.exoplayer.source.MediaLoadData,
                        d as IOException,
                        e
                    )
                }
            }
            0 -> {
                // f must be an a_2 whose b is a c0, and that c0's j must be the collector.
                val analytics = ((f as com.downloader.internal.a_2).b as c0).j as androidx.media3.exoplayer.analytics.AnalyticsCollector
                // g is a Pair of a window index and a nullable period id.
                val p2 = g as Pair<*, *>
                analytics.onLoadError(
                    p2.first as Int,
                    p2.second as androidx.media3.exoplayer.source.MediaSource.MediaPeriodId?,
                    b as androidx.media3.exoplayer.source.LoadEventInfo,
                    c as androidx.media3.exoplayer.source.MediaLoadData,
                    d as IOException,
                    e
                )
            }
            2 -> {
                // Same path as kind 0, but reached through z1.c, with exoplayer2 types.
                val analytics = ((f as z1).c as c0).j as com.google.android.exoplayer2.analytics.AnalyticsCollector
                val p2 = g as Pair<*, *>
                analytics.onLoadError(
                    p2.first as Int,
                    p2.second as com.google.android.exoplayer2.source.MediaSource.MediaPeriodId?,
                    b as com.google.android.exoplayer2.source.LoadEventInfo,
                    c as com.google.android.exoplayer2.source.MediaLoadData,
                    d as IOException,
                    e
                )
            }
            else -> {
                // Reached for kind 4 and for any code outside 0 to 3.
                val reportHandler = c as h_2?
                val resPayload = f as Ref.BooleanRef
                val instance = g as SdkInstance
                val context = b as Context
                val latch = d as CountDownLatch
                com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(
                    message = com.moengage.core.internal.r(instance, 1)
                )
                // Syncs only while no earlier attempt succeeded, then releases the waiting caller
                if (!com.google.android.gms.internal.mlkit_vision_barcode.S.a) {
                    // The BooleanRef may be shared by several runs; once one sync succeeds, the
                    // others skip it.
                    if (!resPayload.element) {
                        val syncManager = com.moengage.core.internal.l_2.h(instance)

                        val dataAccessor = syncManager.a
                        // The flag becomes the result of syncManager.e, and a caught failure sets
                        // it to false, so a later run tries again.
                        resPayload.element = try {
                            com.moengage.core.internal.logger.f_2.c(
                                dataAccessor.logger,
                                0,
                                null,
                                null,
                                i_2(syncManager, 5),
                                7
                            )
                            // This call runs before e, in the same try, so a throw here also skips
                            // the sync and records failure.
                            syncManager.b.i(context, com.moengage.core.internal.l_2.a(context, dataAccessor).f)
                            // The constructor's flag is forwarded to the sync as its last
                            // argument.
                            syncManager.e(context, reportHandler, e)
                        } catch (t: Throwable) {
                            com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(
                                1,
                                t,
                                message = i_2(syncManager, 6)
                            )
                            false
                        }
                    }
                }
                // Throwables inside the try are caught, so the latch is released after a failed
                // sync as well as after a skipped one.
                latch.countDown()
            }
        }
    }

}
