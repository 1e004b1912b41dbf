/*
 * Acts as one delegate class that fills many unrelated callback and helper roles. The integer
 * mode, set by whichever constructor runs, picks the branch in the shared callbacks, and target
 * holds the object that each role reads or forwards to. Media-loading callbacks cast target to an
 * r period or a downloader and update its error, attempt-count and track state. Authorization and
 * API callbacks pass results on to a wrapped listener. The write*Field methods emit protobuf
 * wire-format tags and values into an icing output, and a keystore-backed constructor builds the
 * AES key that encrypt and decrypt use. Each method assumes target has the type it casts to, so
 * calling a method meant for another role throws at the cast.
 */
package app.bridge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.q
import androidx.media3.exoplayer.rtsp.C
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspUdpUnsupportedTransportException
import androidx.media3.exoplayer.rtsp.o
import androidx.media3.exoplayer.rtsp.p
import androidx.media3.exoplayer.rtsp.r
import androidx.media3.exoplayer.rtsp.u
import androidx.media3.exoplayer.upstream.i_2
import androidx.media3.exoplayer.upstream.m
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.authorization.ThirdPartyAuthorizationHelper
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener
import com.amazon.identity.auth.device.shared.APIListener
import com.bumptech.glide.manager.RequestManagerFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ICancelToken
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.icing.P
import com.google.android.gms.internal.icing.w
import com.google.android.gms.internal.icing.zzbs
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.measurement.internal.F
import com.google.android.gms.measurement.internal.I
import com.google.android.gms.measurement.internal.S
import com.google.android.gms.measurement.internal.e1
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import com.google.common.collect.ImmutableList
import java.io.IOException
import java.math.BigInteger
import java.net.BindException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.util.Calendar
import java.util.ConcurrentModificationException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Provider
import javax.security.auth.x500.X500Principal

// Multi-purpose delegate: [mode] selects the behaviour and [target] holds the wrapped object.
class ListenerBridge :
    q,
    androidx.media3.exoplayer.dash.g_2,
    i_2<androidx.media3.exoplayer.upstream.k_2>,
    androidx.media3.exoplayer.source.U,
    AuthorizationListener,
    com.bumptech.glide.manager.k_2,
    Subtitle,
    BaseGmsClient.BaseOnConnectionFailedListener,
    OnCanceledListener,
    I,
    Provider<Any> {
    /**
     * Picks the branch taken by the mode-dependent methods (r, K, A, onError, onCancel, onSuccess,
     * onCanceled, toString). It is set only by constructors, and the no-argument constructor uses
     * 28.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Read through an unchecked cast in almost every method, so its runtime type must match the
     * method called: an r for the mode 6 loader paths and the track methods, a SecretKeySpec for
     * encrypt and decrypt, a ByteBuffer for getShortAt, and an icing j_2 for the write*Field
     * methods.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only the methods that never read target (the constant-returning
     * overrides, get, and toString outside mode 14) work on an instance built this way.
     */
    constructor() {
        mode = 28
    }

    override fun t(
        timeUs: Long,
        periodDurationUs: Long,
    ): Long {
        // Ignores timeUs and hands back the period duration unchanged.
        return periodDurationUs
    }

    override fun x(
        timeUs: Long,
        periodDurationUs: Long,
    ): Long {
        // Long.MIN_VALUE + 1, the same sentinel that updateTracks compares r.h(period) against.
        return -9223372036854775807L
    }

    override fun getCues(timeUs: Long): List<Cue> {
        // Ignores timeUs, so the same cue list applies at every time. Together with
        // getEventTimeCount returning 1, getEventTime returning 0 and getNextEventTimeIndex
        // returning -1, this acts as a subtitle with a single event at time 0.
        return target as List<Cue>
    }

    override fun y(index: Long): androidx.media3.exoplayer.dash.manifest.i_2? {
        // Ignores index and returns target through a nullable cast, so a null target gives null
        // rather than an exception.
        return target as androidx.media3.exoplayer.dash.manifest.i_2?
    }

    override fun b(timeUs: Long): Long {
        return 0L
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun a() {
        val period = target as r
        // The o(period, 1) object is passed to period.b.post rather than invoked here, so this
        // call does not run it in place.
        period.b.post(o(period, 1))
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return -1
    }

    override fun H(periodDurationUs: Long): Long {
        // This override and the ones down to getEventTime ignore their arguments and return fixed
        // constants (1, 1, 0, 0, 0).
        return 1L
    }

    override fun I(
        timeUs: Long,
        periodDurationUs: Long,
    ): Long {
        return 1L
    }

    override fun v(
        timeUs: Long,
        periodDurationUs: Long,
    ): Long {
        return 0L
    }

    override fun D(
        timeUs: Long,
        periodDurationUs: Long,
    ): Long {
        return 0L
    }

    override fun getEventTime(index: Int): Long {
        return 0L
    }

    override fun r(
        loadable: androidx.media3.exoplayer.upstream.k_2?,
        elapsedMs: Long,
        durationMs: Long,
        error: IOException?,
        errorCount: Int,
    ): androidx.media3.exoplayer.upstream.h_2? {
        // In mode 6 the outcome depends on the period's state and the kind of error. Every other
        // mode sends the error to the downloader's f_2 and returns m.e.
        return when (mode) {
            6 -> {
                val dataLoadable = loadable as androidx.media3.exoplayer.rtsp.f_2?
                val period = target as r
                // When period.s_2 is false the error is stored in period.k whatever its cause, and
                // m.e is returned. The branches below need a non-null error because of error!!.
                if (!period.s_2) {
                    period.k = error
                } else if (error!!.cause is BindException) {
                    // Retry a limited number of times when the port is already bound.
                    if (period.u++ < 3) {
                        // period.u is compared before it is incremented. Starting from 0, bind
                        // failures return m.d at counts 0, 1 and 2. The fourth finds 3, leaves u
                        // at 4 and falls through to m.e without storing any error.
                        return m.d
                    }
                } else {
                    // Any other IOException while s_2 is set is wrapped with dataLoadable.b.b's
                    // text as the message and kept in period.l; loadable must then be non-null.
                    period.l = RtspPlaybackException(dataLoadable!!.b.b.toString(), error)
                }
                m.e
            }

            else -> {
                // With a null downloader the error is dropped, but m.e is still returned.
                val downloader = target as com.downloader.core.a_2?
                if (downloader != null) {
                    (downloader.b as androidx.media3.exoplayer.dash.f_2).x(error)
                }
                m.e
            }
        }
    }

    private fun handleLoadProgress(
        loadable: androidx.media3.exoplayer.upstream.k_2?,
        elapsedMs: Long,
        durationMs: Long,
        released: Boolean,
    ) {
    }

    override fun K(
        loadable: androidx.media3.exoplayer.upstream.k_2?,
        elapsedMs: Long,
        durationMs: Long,
        released: Boolean,
    ) {
        when (mode) {
            6 -> {
                val f = loadable as androidx.media3.exoplayer.rtsp.f_2?
            }

            else -> {}
        }
    }

    override fun A(
        loadable: androidx.media3.exoplayer.upstream.k_2?,
        elapsedMs: Long,
        durationMs: Long,
    ) {
        when (mode) {
            6 -> {
                val f = loadable as androidx.media3.exoplayer.rtsp.f_2?
                val period = target as r
                // When period.l() is nonzero, the loop finds the first holder whose a.b is this
                // exact loadable (a reference comparison) and calls a() on it. period.d.p is then
                // set to 1 whether or not a holder matched.
                if (period.l() != 0L) {
                    var i = 0
                    while (true) {
                        if (i >= period.e.size) {
                            break
                        } else {
                            val holder = period.e[i] as androidx.media3.exoplayer.rtsp.q
                            if (holder.a.b === f) {
                                holder.a()
                                break
                            }
                            i++
                        }
                    }
                    period.d.p = 1
                } else if (!period.v) {
                    // With l() at zero, r.y(period) runs only while period.v is false; this is the
                    // same guard that onPlaybackError applies.
                    r.y(period)
                }
            }

            else -> {
                val downloader = target as com.downloader.core.a_2?
                if (downloader != null) {
                    // The flag a_2.c is read while holding the monitor of a_2.b. When it is false,
                    // the downloader's f_2 gets an IOException wrapping
                    // ConcurrentModificationException instead of q() being called.
                    val synchronize: Boolean =
                        synchronized(androidx.media3.exoplayer.util.a_2.b) { androidx.media3.exoplayer.util.a_2.c }
                    if (!synchronize) {
                        val error = IOException(ConcurrentModificationException())
                        (downloader.b as androidx.media3.exoplayer.dash.f_2).x(error)
                    } else {
                        downloader.q()
                    }
                }
            }
        }
    }

    fun addTracks(
        rtspSessionTiming: androidx.media3.exoplayer.rtsp.B,
        h0: ImmutableList<*>,
    ) {
        // Holders are appended to period.e in the order of h0 and carry their list index and
        // period.h. Each gets b() called right after it is added. updateTracks and A later find
        // holders by scanning this list.
        for (i in h0.indices) {
            val rtspMediaTrack = h0[i] as u
            val period = target as r
            val holder = androidx.media3.exoplayer.rtsp.q(period, rtspMediaTrack, i, period.h)
            period.e.add(holder)
            holder.b()
        }
        // Runs once, after every holder has been added.
        r.p(target as r).u(rtspSessionTiming)
    }

    fun updateTracks(
        j: Long,
        trackTimings: ImmutableList<*>,
    ) {
        // Gathers every timing's URI path first, so the next loop can test each existing entry
        // against the whole batch.
        val paths = ArrayList<String?>(trackTimings.size)
        for (index in 0 until trackTimings.size) {
            val path = (trackTimings.get(index) as C).c.path
            androidx.media3.common.util.a_2.h(path)
            paths.add(path)
        }
        val period = target as r
        var i2 = 0
        while (i2 < r.o(period).size) {
            // Each entry of r.o(period) whose path is missing from this batch calls
            // r.p(period).t(). If r.r(period) holds, it also sets period.q and calls r.b, r.v and
            // r.k. The loop does not stop, so these calls repeat once per missing path.
            if (!paths.contains((r.o(period)[i2] as p).a().path)) {
                r.p(period).t()
                if (r.r(period)) {
                    period.q = true
                    r.b(period)
                    r.v(period)
                    r.k(period)
                }
            }
            i2++
        }
        for (i3 in 0 until trackTimings.size) {
            val timing = trackTimings.get(i3) as C
            val uri: Uri = timing.c
            var i4 = 0
            var dataLoadable: androidx.media3.exoplayer.rtsp.f_2? = null
            // Finds the first holder with d false whose info URI equals timing.c, using Uri
            // equality rather than identity. When no holder matches, that timing is skipped.
            while (i4 < period.e.size) {
                val holder = period.e[i4] as androidx.media3.exoplayer.rtsp.q
                if (!holder.d) {
                    val info: p = holder.a
                    if (info.a() == uri) {
                        dataLoadable = info.b
                        break
                    }
                }
                i4++
            }
            if (dataLoadable != null) {
                val timestamp = timing.a
                dataLoadable.e(timestamp)
                dataLoadable.d(timing.b)
                // Both timing values are applied to every matched loadable, but b(j, timestamp)
                // only when r.r(period) holds and r.a equals r.u.
                if (r.r(period) && r.a(period) == r.u(period)) {
                    dataLoadable.b(j, timestamp)
                }
            }
        }
        // When r.r holds, r.b always runs, followed by either r.v (when r.a equals r.u) or
        // period.g(r.u). Otherwise period.g(r.h) and r.k run only when r.h is not the sentinel and
        // period.v is set.
        if (r.r(period)) {
            if (r.a(period) == r.u(period)) {
                r.b(period)
                r.v(period)
            } else {
                r.b(period)
                period.g(r.u(period))
            }
        } else if (r.h(period) != -9223372036854775807L && period.v) {
            period.g(r.h(period))
            r.k(period)
        }
    }

    fun setError(
        message: String,
        cause: IOException?,
    ) {
        // The cause is attached only when one is given; the result overwrites any earlier
        // period.k.
        val error: IOException =
            if (cause == null) {
                IOException(message)
            } else {
                IOException(message, cause)
            }
        (target as r).k = error
    }

    fun onPlaybackError(rtspPlaybackException: RtspPlaybackException) {
        val udpUnsupported = rtspPlaybackException is RtspUdpUnsupportedTransportException
        val period = target as r
        // An unsupported-UDP-transport failure triggers r.y(period) only while period.v is false.
        // Any other exception, or that one once v is set, is stored in period.l instead.
        if (udpUnsupported && !period.v) {
            r.y(period)
        } else {
            period.l = rtspPlaybackException
        }
    }

    override fun onError(e: AuthError?) {
        // Mode 10 forwards to target as an AuthorizationListener and every other mode to target as
        // an APIListener; a null target drops the callback. In mode 10, e!! throws before
        // forwarding if e is null.
        when (mode) {
            10 -> {
                val authHelper = ThirdPartyAuthorizationHelper.c_3
                e!!.message
                val listener = target as AuthorizationListener?
                listener?.onError(e)
            }

            else -> {
                val listener = target as APIListener?
                listener?.onError(e)
            }
        }
    }

    override fun onCancel(bundle: Bundle?) {
        // Only mode 10 forwards the cancellation; any other mode ignores the bundle.
        when (mode) {
            10 -> {
                val authHelper = ThirdPartyAuthorizationHelper.c_3
                val listener = target as AuthorizationListener?
                listener?.onCancel(bundle)
            }
        }
    }

    override fun onSuccess(bundle: Bundle?) {
        // Routes the same way as onError, and a null target again drops the result.
        when (mode) {
            10 -> {
                val authHelper = ThirdPartyAuthorizationHelper.c_3
                val listener = target as AuthorizationListener?
                listener?.onSuccess(bundle)
            }

            else -> {
                val listener = target as APIListener?
                listener?.onSuccess(bundle)
            }
        }
    }

    override fun E(): Boolean {
        return true
    }

    override fun G(): Long {
        return 0L
    }

    constructor(output: com.google.android.gms.internal.icing.j_2) {
        // Mode 20 also sets output.a back to this instance, so the output and this writer refer to
        // each other.
        mode = 20
        val charset: Charset = w.a
        target = output
        output.a = this
    }

    constructor(contentInfo: Any?) {
        mode = 3
        // A non-null argument that is not an InputContentInfo throws here; requestPermission2
        // relies on this cast.
        target = contentInfo as InputContentInfo?
    }

    constructor(bytes: ByteArray, limit: Int) {
        mode = 13
        // Wraps the array in big-endian order with position 0, and limit must lie between 0 and
        // bytes.size or limit throws. getShortAt reads from this buffer.
        target = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

    // Expects "AES_00|" followed by Base64 of the 16-byte IV and the ciphertext.
    fun decrypt(str: String): String? {
        var result: String? = null
        // Drops the first seven characters, the length of the AES_00| prefix, and reads the rest
        // as Base64 with flag 2 (NO_WRAP), matching encrypt.
        val encoded = str.substring(7)
        val keyCache = ContextCache.cache
        val decode = Base64.decode(encoded, 2)
        // The first 16 decoded bytes are the IV, and the ciphertext runs from offset 16 for size
        // minus 16 bytes. Input that decodes to fewer than 16 bytes makes IvParameterSpec throw.
        val ivParameterSpec = IvParameterSpec(decode, 0, 16)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 2 is Cipher.DECRYPT_MODE, and target must be the SecretKeySpec made by the keystore
        // constructor.
        cipher.init(
            2,
            target as SecretKeySpec?,
            ivParameterSpec,
        )
        val doFinal =
            cipher.doFinal(
                decode,
                16,
                decode.size -
                    16,
            )
        if (doFinal !=
            null
        ) {
            // Decoded as UTF-8, the charset that encrypt's toByteArray uses.
            result = String(doFinal, Charsets.UTF_8)
        }
        return result
    }

    val visibleRegion: VisibleRegion
        get() {
            // RemoteException from the projection delegate is rethrown as the unchecked
            // RuntimeRemoteException.
            try {
                val delegate = target as IProjectionDelegate
                return delegate.visibleRegion
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

    // Returns "AES_00|" followed by Base64 of the random IV and the ciphertext.
    fun encrypt(str: String?): String {
        if (str == null) {
            throw IllegalArgumentException("The data to be encrypted is null!")
        }
        val iv = ByteArray(16)
        // A fresh random IV is drawn for each call, so equal inputs give different outputs.
        SecureRandom().nextBytes(iv)
        val keyCache = ContextCache.cache
        val bytes = str.toByteArray()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 1 is Cipher.ENCRYPT_MODE with the same SecretKeySpec that decrypt uses.
        cipher.init(
            1,
            target as SecretKeySpec?,
            IvParameterSpec(iv),
        )
        val doFinal =
            cipher.doFinal(
                bytes,
                0,
                bytes.size,
            )
        // Puts the IV before the ciphertext. For example, hello is 5 UTF-8 bytes, which PKCS5 pads
        // to 16; the output is then 32 bytes, 44 Base64 characters, and 51 characters with the
        // prefix.
        val output = ByteArray(doFinal.size + 16)
        System.arraycopy(iv, 0, output, 0, 16)
        System.arraycopy(
            doFinal,
            0,
            output,
            16,
            doFinal.size,
        )
        return "AES_00|" + Base64.encodeToString(output, 2)
    }

    fun getShortAt(i: Int): Short {
        val byteBuffer = target as ByteBuffer
        // Reads at the absolute index i and does not move the position. With limit 10 and position
        // 0, i = 8 reads bytes 8 and 9, while i = 9 leaves 1 byte and returns -1.
        return if (byteBuffer.remaining() - i >= 2) {
            byteBuffer.getShort(i)
        } else {
            (-1).toShort()
        }
    }

    override fun onCanceled() {
        // Mode 21 calls cancel on the remote token, which must be non-null, and swallows
        // RemoteException. Other modes fail the TaskCompletionSource; trySetException leaves an
        // already completed task as it was.
        when (mode) {
            21 -> {
                val callback = target as ICancelToken?
                try {
                    callback!!.cancel()
                } catch (e: RemoteException) {
                }
            }

            else -> {
                (target as TaskCompletionSource<*>).trySetException(java.util.concurrent.CancellationException())
            }
        }
    }

    /**
     * Only valid on a mode 3 instance built with an InputContentInfo.
     */
    fun requestPermission2() {
        (target as InputContentInfo).requestPermission()
    }

    fun writeBoolField(
        i: Int,
        z: Boolean,
    ) {
        val int32 = target as com.google.android.gms.internal.icing.j_2
        // The tag is the field number shifted left 3, so the low bits hold wire type 0: field 2
        // gives 16, followed by the byte 1 or 0.
        int32.i(i shl 3)
        int32.h(if (z) 1.toByte() else 0.toByte())
    }

    fun writeEnumField(
        i: Int,
        i2: Int,
    ) {
        val int32 = target as com.google.android.gms.internal.icing.j_2
        int32.i(i shl 3)
        // Passes the field number shifted left 3, then the enum value, both to i.
        int32.i(i2)
    }

    fun writeInt32Field(
        i: Int,
        i2: Int,
    ) {
        val int32 = target as com.google.android.gms.internal.icing.j_2
        int32.i(i shl 3)
        // Negative values are widened to long and passed to k, so -1 goes on as a 64-bit value.
        // Non-negative values are passed to i.
        if (i2 >= 0) {
            int32.i(i2)
        } else {
            int32.k(i2.toLong())
        }
    }

    fun writeUInt32Field(
        i: Int,
        i2: Int,
    ) {
        val int32 = target as com.google.android.gms.internal.icing.j_2
        int32.i(i shl 3)
        if (i2 >= 0) {
            int32.i(i2)
        } else {
            int32.k(i2.toLong())
        }
    }

    fun writeSInt32Field(
        i: Int,
        i2: Int,
    ) {
        val int32 = target as com.google.android.gms.internal.icing.j_2
        // Examples of the value passed to i: -1 gives (-1) xor (-2) = 1, 1 gives 0 xor 2 = 2, and
        // -2 gives (-1) xor (-4) = 3.
        int32.i(i shl 3)
        // ZigZag encoding
        int32.i(i2 shr 31 xor (i2 + i2))
    }

    fun writeBytesField(
        i: Int,
        bytes: com.google.android.gms.internal.icing.i_2,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).g(i, bytes)
    }

    /**
     * floatToRawIntBits keeps NaN payloads as they are. This method passes the unshifted field
     * number to c, unlike the varint writers above.
     */
    fun writeFloatField(
        i: Int,
        f: Float,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).c(i, java.lang.Float.floatToRawIntBits(f))
    }

    /**
     * Fixed32 and SFixed32 make the same call, since both carry the raw 32-bit pattern.
     */
    fun writeFixed32Field(
        i: Int,
        i2: Int,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).c(i, i2)
    }

    fun writeSFixed32Field(
        i: Int,
        i2: Int,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).c(i, i2)
    }

    /**
     * Int64 and UInt64 both pass the value unchanged to d.
     */
    fun writeInt64Field(
        i: Int,
        j: Long,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).d(i, j)
    }

    fun writeUInt64Field(
        i: Int,
        j: Long,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).d(i, j)
    }

    /**
     * Examples: -1L gives 1 and 1L gives 2 before the value goes to d.
     */
    fun writeSInt64Field(
        i: Int,
        j: Long,
    ) {
        // ZigZag encoding
        (target as com.google.android.gms.internal.icing.j_2).d(i, j shr 63 xor (j + j))
    }

    /**
     * doubleToRawLongBits keeps NaN payloads, and the 64-bit pattern goes to e with the unshifted
     * field number.
     */
    fun writeDoubleField(
        i: Int,
        d: Double,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).e(i, java.lang.Double.doubleToRawLongBits(d))
    }

    fun writeFixed64Field(
        i: Int,
        j: Long,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).e(i, j)
    }

    fun writeSFixed64Field(
        i: Int,
        j: Long,
    ) {
        (target as com.google.android.gms.internal.icing.j_2).e(i, j)
    }

    fun writeMessageField(
        i: Int,
        obj: Any?,
        p: P<Any>,
    ) {
        val message = obj as zzbs
        val int32 = target as com.google.android.gms.internal.icing.j_2
        // The tag is field shifted left 3 with wire type 2. Infix calls group left to right here,
        // so field 5 gives 40 or 2 = 42.
        int32.i(i shl 3 or 2)
        // Cached serialized size; -1 means not yet computed.
        var size = message.b()
        if (size == -1) {
            size = p.a(message)
            // Storing the size on the message lets a later write reuse it. The length written next
            // must equal the bytes that p.d then emits.
            message.c(size)
        }
        int32.i(size)
        p.d(
            message,
            int32.a,
        )
    }

    fun writeGroupField(
        i: Int,
        obj: Any?,
        p: P<Any>,
    ) {
        val message = obj as zzbs
        val int32 = target as com.google.android.gms.internal.icing.j_2
        // Wraps the body in wire types 3 and 4 (start and end group) for the same field number, so
        // no length is written.
        int32.b(i, 3)
        p.d(
            message,
            int32.a,
        )
        int32.b(i, 4)
    }

    override fun get(): Any {
        // Ignores mode and target. Preconditions.checkNotNull throws NullPointerException if the
        // config is null.
        val config = com.google.firebase.perf.config.a_2.e()
        Preconditions.checkNotNull(config)
        return config
    }

    fun logEvent(
        i: Int,
        str: String?,
        list: List<*>,
        firstFlag: Boolean,
        secondFlag: Boolean,
    ) {
        val f: F =
            when (com.google.android.gms.measurement.internal.U.a[androidx.constraintlayout.core.e_2.d(i)]) {
                1 -> (target as S?)!!.zzj().m
                2 -> if (firstFlag) {
                    (target as S?)!!.zzj().g
                } else if (!secondFlag) {
                    (target as S?)!!.zzj().h
                } else {
                    (target as S?)!!.zzj().f
                }

                3 -> if (firstFlag) {
                    (target as S?)!!.zzj().j
                } else if (!secondFlag) {
                    (target as S?)!!.zzj().k
                } else {
                    (target as S?)!!.zzj().i
                }

                4 -> (target as S?)!!.zzj().n
                else -> (target as S?)!!.zzj().l
            }
        // Lists of size 1 to 3 pick g, h or f, with str in a different position in each. Any other
        // size, including 0, calls i with str alone and ignores the list.
        when (list.size) {
            1 -> f.g(list[0], str)
            2 -> f.h(
                list[0],
                str,
                list[1],
            )

            3 -> f.f(
                list[0],
                list[1],
                list[2],
                str,
            )

            else -> f.i(str)
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        (target as com.google.android.gms.common.api.internal.OnConnectionFailedListener).onConnectionFailed(connectionResult)
    }

    /**
     * Passes all five values unchanged to target's G.
     */
    override fun k(
        name: String?,
        status: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?,
    ) {
        (target as e1).G(name, status, error, body, headers)
    }

    override fun toString(): String {
        return when (mode) {
            // Only mode 14 appends the wrapped fragment; every other mode uses the default text.
            14 -> (super.toString() + "{fragment=" + (target as RequestManagerFragment?) +
                    "}")
            else -> super.toString()
        }
    }

    constructor(value: Any?, i: Int) {
        // Accepts any mode with any value; nothing checks that value has the type that mode's
        // methods will cast to.
        mode = i
        target = value
    }

    companion object {
        /**
         * A shared slot that nothing in this class assigns.
         */
        @JvmField
        var instance: ListenerBridge? = null
    }

    constructor(context: Context?, i: Int) {
        mode = i
        // Modes 15 and 27 build an app-events logger or an integrity manager, throwing on a null
        // context through !!. Every other mode sets up the AES key and throws
        // IllegalArgumentException for a null context.
        when (i) {
            15 -> {
                target = com.facebook.appevents.AppEventsLogger.newLogger(context!!)
            }

            27 -> {
                target = com.google.android.play.core.integrity.IntegrityManagerFactory.create(context!!)
            }

            else -> {
                if (context == null) {
                    throw IllegalArgumentException("Context can not be null")
                }
                // The AES key is stored wrapped with an RSA key pair kept in the Android keystore.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // The Android keystore has to be loaded, with no stream, before its aliases can be
                // queried.
                keyStore.load(null)
                // The RSA pair is created only when the alias is absent, so later calls reuse it.
                // Field 1 is Calendar.YEAR, which makes the pair valid for 30 years from now.
                if (!keyStore.containsAlias("LWA_KEYSTORE_ALIAS")) {
                    val startDate = Calendar.getInstance()
                    val endDate = Calendar.getInstance()
                    endDate.add(1, 30)
                    val build: KeyPairGeneratorSpec =
                        KeyPairGeneratorSpec.Builder(context).setAlias("LWA_KEYSTORE_ALIAS")
                            .setSubject(X500Principal("CN=LWA_KEYSTORE_ALIAS"))
                            .setSerialNumber(BigInteger.TEN).setKeySize(2048)
                            .setStartDate(startDate.time).setEndDate(
                                endDate.time,
                            ).build()
                    val keyPairGenerator =
                        KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                    keyPairGenerator.initialize(build)
                    keyPairGenerator.generateKeyPair()
                }
                // Mode 0 is MODE_PRIVATE.
                val sharedPreferences =
                    context.getSharedPreferences(
                        "com.amazon.lwa.LWASharedPreferences",
                        0,
                    )
                val string =
                    sharedPreferences.getString("com.amazon.lwa.encryption.key", null)
                val keyBytes: ByteArray?
                if (string != null) {
                    val privateKey = keyStore.getKey("LWA_KEYSTORE_ALIAS", null) as PrivateKey?
                    val cipher = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding")
                    cipher.init(2, privateKey)
                    val keyCache = ContextCache.cache
                    keyBytes = cipher.doFinal(Base64.decode(string, 2))
                } else {
                    val keyGenerator = KeyGenerator.getInstance("AES")
                    keyGenerator.init(256)
                    keyBytes = keyGenerator.generateKey().encoded
                    val publicKey = keyStore.getCertificate("LWA_KEYSTORE_ALIAS").publicKey
                    val cipher = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding")
                    cipher.init(1, publicKey)
                    val wrappedKey = cipher.doFinal(keyBytes)
                    val keyCache = ContextCache.cache
                    val encodedKey = if (wrappedKey != null) Base64.encodeToString(wrappedKey, 2) else null
                    sharedPreferences.edit().putString(
                        "com.amazon.lwa.encryption.key",
                        encodedKey,
                    ).commit()
                }
                // A null key is rejected here, so target ends as a SecretKeySpec or the
                // constructor throws.
                if (keyBytes != null) {
                    target = SecretKeySpec(
                        keyBytes,
                        "AES",
                    )
                } else {
                    throw IllegalArgumentException("Encryption key is null!")
                }
            }
        }
    }

    private fun handleBundle(bundle: Bundle?) {}
}
