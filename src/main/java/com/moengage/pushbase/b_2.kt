/*
 * Gathers callbacks for several unrelated interfaces from different libraries into one class, with
 * push-payload checks and a lazily built shared w instance beside them. None of the overrides read
 * or write instance state; each works only on its own arguments or on static calls. The companion
 * object holds stateless URL-text helpers. m percent-encodes a range of a string and t decodes
 * one, and both use s to test for a valid '%XX' escape. u splits a query into a flat list that
 * alternates names and values, and v joins such a list back into text.
 */
package com.moengage.pushbase

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.os.Bundle
import androidx.media3.exoplayer.video.spherical.c_2
import androidx.media3.extractor.m
import androidx.media3.extractor.ogg.f_2
import com.bumptech.glide.load.engine.j_2
import com.bumptech.glide.load.g_2
import com.bumptech.glide.load.resource.bitmap.r
import com.facebook.ProfileCache
import com.facebook.w
import com.google.android.gms.common.api.ApiException
import com.google.android.material.transition.e_2
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.k_2
import com.google.firebase.crashlytics.internal.common.SystemCurrentTimeProvider
import com.moengage.core.internal.logger.DefaultLogPrinter
import okhttp3.internal.parseHexDigit
import okhttp3.z
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.TreeMap

class b_2 : f_2, g_2, r, com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions, e_2, k_2,
    com.google.firebase.crashlytics.internal.settings.b_2, com.google.gson.internal.ObjectConstructor<Any> {

    @Synchronized
    fun o(): w {
        if (w.e == null) {
            val broadcastManager = androidx.localbroadcastmanager.content.b_2.a(com.facebook.k_2.a())
            w.e = w(broadcastManager, ProfileCache())
        }
        return w.e ?: throw UninitializedPropertyAccessException(
            "lateinit property instance has not been initialized"
        )
    }

    /**
     * Returns true only when the "push_from" key holds exactly the string "moengage". Any
     * exception thrown while reading the bundle is logged and gives false.
     */
    fun p(pushPayload: Bundle): Boolean {
        try {
            return pushPayload.containsKey("push_from") &&
                "moengage" == pushPayload.getString("push_from")

        } catch (e: Throwable) {
            val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
            com.moengage.core.internal.logger.f_2.c(
                null,
                1,
                e,
                null,
                { "PushBase_8.3.0_MoEPushHelper isFromMoEngagePlatform() : " },
                4
            )
        }
        return false
    }

    /**
     * This is the Map counterpart of p. The comparison uses equals, so a value that is not the
     * String "moengage" (for example a CharSequence with the same text) gives false.
     */
    fun r(pushPayload: Map<String, Any>): Boolean {
        try {
            return pushPayload.containsKey("push_from") &&
                "moengage" == pushPayload["push_from"]

        } catch (e: Throwable) {
            val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
            com.moengage.core.internal.logger.f_2.c(
                null,
                1,
                e,
                null,
                { "PushBase_8.3.0_MoEPushHelper isFromMoEngagePlatform() : " },
                4
            )
        }
        return false
    }

    override fun a(bundle: Bundle): ApiException? {
        // Bundle.getInt returns 0 for a missing key, so a bundle with no "error" entry also takes
        // the null branch.
        val errorCode = bundle.getInt("error")
        if (errorCode == 0) {
            return null
        }
        return StandardIntegrityException(errorCode)
    }

    override fun b(): androidx.media3.extractor.z {
        // Returns a new object on every call, built with Long.MIN_VALUE + 1.
        return androidx.media3.extractor.s(-9223372036854775807L)
    }

    override fun c(position: Long) {}

    /**
     * Ignores the input and always reports -1.
     */
    override fun d(input: m): Long {
        return -1L
    }

    override fun e(result: androidx.core.content.res.a_2): Boolean {
        // Compares fields c and e of result. f below insets the bounds by half of the gap between
        // these same two fields.
        return result.c > result.e
    }

    override fun f(bounds: RectF, fraction: Float, result: androidx.core.content.res.a_2) {
        // The inset is half of |e - c| scaled by fraction. For example, with c = 100, e = 60 and
        // fraction 0.5 the gap is 40 and the inset is 10. left then moves right by 10 and right
        // moves left by 10, so the width shrinks by 20.
        val heightDifference = Math.abs(result.e - result.c)
        val left = bounds.left
        val inset = heightDifference / 2.0f * fraction
        bounds.left = left + inset
        bounds.right -= inset
    }

    /**
     * Delegates straight to c_2.d, passing the arguments through unchanged.
     */
    override fun zzb(context: Context, moduleId: String, forceStaging: Boolean): Int {
        return com.google.android.gms.dynamite.c_2.d(context, moduleId, forceStaging)
    }

    /**
     * Ignores its key and value, so nothing is added to messageDigest.
     */
    override fun h(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {}

    override fun i(retriever: MediaMetadataRetriever, data: Any) {
        // Any other type of data throws ClassCastException here. Passing the offset and length
        // limits the retriever to that slice of the underlying file.
        val descriptor = data as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun j(
        provider: SystemCurrentTimeProvider,
        settingsJson: JSONObject
    ): com.google.firebase.crashlytics.internal.settings.a_2 {
        // settingsJson is ignored, and the result comes from n alone.
        return n(provider)
    }

    override fun zza(context: Context, moduleId: String): Int {
        return com.google.android.gms.dynamite.c_2.a(context, moduleId)
    }

    override fun l(
        fraction: Float,
        startFraction: Float,
        endFraction: Float,
        startHeight: Float,
        startWidth: Float,
        endHeight: Float,
        endWidth: Float
    ): androidx.core.content.res.a_2 {
        // Scales both ends to one shared interpolated width. For example, with startWidth 200,
        // endWidth 100 and an interpolated width of 150, startScale is 0.75 and endScale is 1.5. A
        // zero start or end width gives an infinite or NaN float scale, not an exception.
        val width = com.google.android.material.transition.k_2.d(
            startWidth, endWidth, startFraction, endFraction, fraction, true
        )
        val startScale = width / startWidth
        val endScale = width / endWidth
        return androidx.core.content.res.a_2(
            startScale, endScale, startHeight * startScale, width, endHeight * endScale, width
        )
    }

    override fun construct(): Any {
        // Returns a fresh, empty map on each call. TreeMap orders by natural ordering, so any keys
        // added later must be mutually Comparable.
        return TreeMap<Any, Any>()
    }

    companion object {

        @JvmField
        var a: b_2? = null

        /**
         * Percent-encodes the range of [input] whose code points are control characters, are listed in
         * [encodeSet] or are otherwise not allowed. Set bits of [mask] replace the matching arguments by
         * their defaults.
         */
        @JvmStatic
        fun m(
            input: String,
            pos: Int,
            limit: Int,
            encodeSet: String,
            alreadyEncoded: Boolean,
            strict: Boolean,
            plusIsSpace: Boolean,
            unicodeAllowed: Boolean,
            charset: Charset?,
            mask: Int
        ): String {
            // The parameters are copied into locals because the mask bits overwrite them. Bit 1
            // sets start to 0, 2 sets end to the length, 8 clears alreadyEncoded, 0x10 clears
            // strict, 0x20 clears plusIsSpace, 0x40 clears unicodeAllowed and 0x80 drops charset.
            var start = pos
            var end = limit
            var encoded = alreadyEncoded
            var strictCheck = strict
            var plusAsSpace = plusIsSpace
            var allowUnicode = unicodeAllowed
            if ((mask and 1) != 0) {
                start = 0
            }
            if ((mask and 2) != 0) {
                end = input.length
            }
            if ((mask and 8) != 0) {
                encoded = false
            }
            if ((mask and 0x10) != 0) {
                strictCheck = false
            }
            if ((mask and 0x20) != 0) {
                plusAsSpace = false
            }
            if ((mask and 0x40) != 0) {
                allowUnicode = false
            }
            val targetCharset: Charset? = if ((mask and 0x80) != 0) null else charset

            var index = start
            // This fast path scans for the first code point that needs work. If there is none, the
            // plain substring is returned with no buffer allocated.
            while (index < end) {
                val codePoint = input.codePointAt(index)
                if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || allowUnicode) &&
                    codePoint.toChar() !in encodeSet &&
                    (codePoint != 37 || encoded && (!strictCheck || s(index, end, input))) &&
                    (codePoint != 43 || !plusAsSpace)
                ) {
                    index += Character.charCount(codePoint)
                    continue
                }
                // Everything before the first offending code point is copied as is, and the rest
                // is rebuilt one code point at a time.
                val out = Buffer()
                out.writeUtf8(input, start, index)
                var charBuffer: Buffer? = null
                while (index < end) {
                    val current = input.codePointAt(index)
                    // When the input is already encoded, tab, LF, form feed and CR are dropped
                    // entirely, since only the index advances for them.
                    if (!encoded || current != 9 && current != 10 && current != 12 && current != 13) {
                        if (current == 43 && plusAsSpace) {
                            // A literal '+' that would be read as a space is kept when the input
                            // is already encoded and escaped as "%2B" otherwise.
                            out.writeUtf8(if (encoded) "+" else "%2B")
                        } else if (current >= 32 && current != 127 && (current < 128 || allowUnicode) &&
                            current.toChar() !in encodeSet &&
                            (current != 37 || encoded && (!strictCheck || s(index, end, input)))
                        ) {
                            out.writeUtf8CodePoint(current)
                        } else {
                            val pending = charBuffer ?: Buffer().also { charBuffer = it }
                            // Code points are converted to bytes in the target charset. With no
                            // charset, or with UTF-8, writeUtf8CodePoint is used instead.
                            if (targetCharset != null && targetCharset != StandardCharsets.UTF_8) {
                                val codePointEnd = Character.charCount(current) + index
                                require(index >= 0) { "beginIndex < 0: $index" }
                                require(codePointEnd >= index) {
                                    "endIndex < beginIndex: $codePointEnd < $index"
                                }
                                require(codePointEnd <= input.length) {
                                    "endIndex > string.length: $codePointEnd > ${input.length}"
                                }
                                if (targetCharset == Charsets.UTF_8) {
                                    pending.writeUtf8(input, index, codePointEnd)
                                } else {
                                    val bytes = input.substring(index, codePointEnd).toByteArray(targetCharset)
                                    pending.write(bytes, 0, bytes.size)
                                }
                            } else {
                                pending.writeUtf8CodePoint(current)
                            }
                            // Each byte is written as '%' followed by two hex digits.
                            while (!pending.exhausted()) {
                                // Each byte is masked to 0..255 and split into two nibbles that
                                // index z.k. For example, byte 0xE9 uses indexes 14 and 9 after
                                // the '%' (byte 37).
                                val byte = pending.readByte()
                                out.writeByte(37)
                                val hexDigits = z.k
                                out.writeByte(hexDigits[((byte.toInt() and 0xff) shr 4) and 0xf].code)
                                out.writeByte(hexDigits[byte.toInt() and 0xf].code)
                            }
                        }
                    }
                    index += Character.charCount(current)
                }
                return out.readUtf8()
            }
            return input.substring(start, end)
        }

        @JvmStatic
        fun n(provider: SystemCurrentTimeProvider): com.google.firebase.crashlytics.internal.settings.a_2 {
            // The provider argument is not used. The result is built only from fixed values and
            // the current clock.
            val sessionData = c_2(8)
            val featureFlagData = j_2(true, false, false)
            // The expiry is set one hour ahead: 3,600,000 ms.
            val expiresAtMillis = System.currentTimeMillis() + 3600000
            return com.google.firebase.crashlytics.internal.settings.a_2(
                expiresAtMillis, sessionData, featureFlagData, 10.0, 1.2, 60
            )
        }

        /** Whether [input] holds a '%' followed by two hex digits at [pos], before [limit]. */
        @JvmStatic
        fun s(pos: Int, limit: Int, input: String): Boolean {
            // Needs pos + 2 < limit. For "%2F" with limit 3, secondDigit is 2, so the check
            // passes, and both '2' and 'F' parse as hex, giving true.
            val secondDigit = pos + 2
            if (secondDigit < limit && input[pos] == '%') {
                if (input[pos + 1].parseHexDigit() != -1 &&
                    input[secondDigit].parseHexDigit() != -1
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Decodes percent-escapes (and '+' as a space when [plusIsSpace] is set) in the range of [input].
         * Set bits of [mask] replace the matching arguments by their defaults.
         */
        @JvmStatic
        fun t(pos: Int, limit: Int, mask: Int, input: String, plusIsSpace: Boolean): String {
            // Mask bits 1 and 2 reset the range to the whole string, and bit 4 clears plusIsSpace.
            var start = pos
            var end = limit
            var plusAsSpace = plusIsSpace
            if ((mask and 1) != 0) {
                start = 0
            }
            if ((mask and 2) != 0) {
                end = input.length
            }
            if ((mask and 4) != 0) {
                plusAsSpace = false
            }
            var index = start
            // The fast path returns the substring unchanged when it holds no '%', and no '+' that
            // should become a space.
            while (index < end) {
                val char = input[index]
                if (char != '%' && (char != '+' || !plusAsSpace)) {
                    index++
                    continue
                }
                val out = Buffer()
                out.writeUtf8(input, start, index)
                while (index < end) {
                    val codePoint = input.codePointAt(index)
                    val secondDigit = index + 2
                    // Each valid escape writes a single byte and skips three characters. For
                    // example, "a%20b+c" with plusIsSpace set decodes to "a b c".
                    if (codePoint == 37 && secondDigit < end) {
                        val high = input[index + 1].parseHexDigit()
                        val low = input[secondDigit].parseHexDigit()
                        if (high != -1 && low != -1) {
                            out.writeByte((high shl 4) + low)
                            index = Character.charCount(codePoint) + secondDigit
                            continue
                        }
                    } else if (codePoint == 43 && plusAsSpace) {
                        out.writeByte(32)
                        index++
                        continue
                    }
                    // A '%' not followed by two hex digits, such as "%zz" or a '%' too near the
                    // end, is copied literally.
                    out.writeUtf8CodePoint(codePoint)
                    index += Character.charCount(codePoint)
                }
                // The decoded bytes are read back as UTF-8, so a multi-byte sequence like "%C3%A9"
                // becomes one character.
                return out.readUtf8()
            }
            return input.substring(start, end)
        }

        /** Splits a query string into alternating names and values; a name without '=' gets a null value. */
        @JvmStatic
        fun u(query: String): ArrayList<String?> {
            val namesAndValues = ArrayList<String?>()
            var pos = 0
            // The loop uses <= so that an empty query or a trailing '&' still yields a final pair.
            // For example, "" gives ["", null] and "a=1&b&c=" gives ["a", "1", "b", null, "c",
            // ""]. Names and values are not decoded.
            while (pos <= query.length) {
                var ampersand = query.indexOf('&', pos)
                if (ampersand == -1) {
                    ampersand = query.length
                }
                val equalsSign = query.indexOf('=', pos)
                // An '=' counts only if it comes before the next '&'. Otherwise it belongs to a
                // later pair, and this name gets null.
                if (equalsSign != -1 && equalsSign <= ampersand) {
                    namesAndValues.add(query.substring(pos, equalsSign))
                    namesAndValues.add(query.substring(equalsSign + 1, ampersand))
                } else {
                    namesAndValues.add(query.substring(pos, ampersand))
                    namesAndValues.add(null)
                }
                pos = ampersand + 1
            }
            return namesAndValues
        }

        @JvmStatic
        fun v(namesAndValues: List<String?>, out: StringBuilder) {
            // The list must have an even size, or reading index + 1 throws. Output is appended to
            // whatever out already holds.
            for (index in 0 until namesAndValues.size step 2) {
                val name = namesAndValues[index]
                val value = namesAndValues[index + 1]
                if (index > 0) {
                    out.append('&')
                }
                out.append(name)
                // A null value writes the bare name with no '='. For example, ["a", "1", "b",
                // null] becomes "a=1&b", which mirrors how u parses it.
                if (value != null) {
                    out.append('=')
                    out.append(value)
                }
            }
        }
    }
}
