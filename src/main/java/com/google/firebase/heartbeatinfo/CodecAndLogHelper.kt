/*
 * Implements several unrelated interfaces in one stateless class: it queries the device codec list
 * through MediaCodecList, picks between a local and a remote module version, supplies and clears
 * collections, and builds alpha pairs for reveal fractions. The companion adds an okio path
 * conversion and a logging entry point that fans a message out to registered adapters. No fields
 * are shared, so the methods can be called in any order.
 */
package com.google.firebase.heartbeatinfo

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.media3.exoplayer.mediacodec.u
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
import com.bumptech.glide.util.pool.FactoryPools
import com.google.gson.internal.ObjectConstructor
import com.google.common.base.internal.Finalizer
import com.moengage.core.internal.logger.DefaultLogPrinter
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.logging.Logger
import okio.Path

class CodecAndLogHelper : u, FactoryPools.Resetter<Any>, VersionPolicy,
    com.google.android.material.transition.a_2, com.google.android.material.transition.platform.a_2,
    com.google.common.base.k_2, ObjectConstructor<Any> {
    override fun h(): Class<*> {
        try {
            // Loading by name makes sure the class is loaded and initialized
            return Class.forName(Finalizer::class.java.name)
        } catch (e: ClassNotFoundException) {
            // A missing class is treated as impossible, so the checked exception becomes an
            // AssertionError and is not returned to the caller.
            throw AssertionError(e)
        }
    }

    override fun construct(): Any = LinkedHashSet<Any>()

    override fun reset(collection: Any) {
        (collection as MutableList<*>).clear()
    }

    override fun selectModule(
        context: Context,
        moduleId: String,
        options: VersionPolicy.IVersions
    ): SelectionResult {
        val result = SelectionResult()
        // The local version is read first because the flag passed to zzb depends on it.
        result.localVersion = options.zza(context, moduleId)
        val localModuleVersion = result.localVersion
        // The last argument to zzb is true only when there is no local version (localVersion == 0).
        if (localModuleVersion != 0) {
            result.remoteVersion =
                options.zzb(context, moduleId, false)
        } else {
            result.remoteVersion = options.zzb(context, moduleId, true)
        }

        // 0: no module, -1: local version, 1: remote version
        val selectedVersion: Int
        // Ties go to the local copy; for example local 3 and remote 3 give -1, local 3 and remote
        // 5 give 1, and 0 and 0 give 0.
        selectedVersion = if (result.localVersion == 0 && result.remoteVersion == 0) {
            0
        } else if (result.localVersion >= result.remoteVersion) {
            -1
        } else {
            1
        }
        result.selection = selectedVersion
        return result
    }

    override fun d(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun e(): Boolean {
        return false
    }

    /**
     * The index should lie in 0 until d(), the codec count that MediaCodecList reports.
     */
    override fun a(i: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(i)
    }

    override fun b(
        name: String,
        ownerMimeType: String,
        codecCapabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        // Only the exact pair of the "secure-playback" feature and "video/avc" MIME type matches,
        // and the capabilities argument is not read, so null is accepted.
        return "secure-playback" == name && "video/avc" == ownerMimeType
    }

    override fun c(
        name: String,
        codecCapabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return false
    }

    override fun f(
        revealFraction: Float,
        startValue: Float,
        endValue: Float
    ): androidx.media3.extractor.metadata.id3.a_2 {
        val alpha =
            com.google.android.material.transition.k_2.e(startValue, endValue, revealFraction, 0, 255)
        // The first component is fixed at 255 and the flag is true, so only the second value
        // depends on the fraction.
        return androidx.media3.extractor.metadata.id3.a_2(255, alpha, true)
    }

    override fun m(
        revealFraction: Float,
        startValue: Float,
        endValue: Float
    ): androidx.media3.extractor.metadata.id3.a_2 {
        // The split point is derived from start and end with the 0.35f factor, and the two alphas
        // are computed on either side of it with opposite ranges, 255 to 0 and 0 to 255.
        val halfValue =
            androidx.privacysandbox.ads.adservices.java.internal.a_2.a(endValue, startValue, 0.35f, startValue)
        val outAlpha =
            com.google.android.material.transition.platform.h_2.e(startValue, halfValue, revealFraction, 255, 0)
        val inAlpha =
            com.google.android.material.transition.platform.h_2.e(halfValue, endValue, revealFraction, 0, 255)
        return androidx.media3.extractor.metadata.id3.a_2(outAlpha, inAlpha, false)
    }

    companion object {
        @JvmStatic
        fun String.toPath(normalize: Boolean): Path {
            // The Path.Companion scope makes the call resolve to okio's own String.toPath
            // extension and not to this one.
            return with(Path.Companion) { this@toPath.toPath(normalize) }
        }

        @JvmStatic
        fun logMessage(
            logLevel: Int = 5,
            throwable: Throwable? = null,
            logData: () -> List<*> = com.moengage.core.internal.logger.c_2.j,
            message: () -> Any
        ) {
            val logger: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
            try {
                // The message lambda runs again for each adapter that passes the level check, and
                // not at all when none does.
                for (adapter in logger.a as HashSet<com.moengage.core.internal.logger.b_2>) {
                    if (adapter.b(logLevel)) {
                        // Every adapter gets the fixed tag "MoEngage" and an empty string; any
                        // Throwable thrown here or by the lambdas is swallowed, so logging never
                        // reaches the caller.
                        adapter.a(logLevel, "MoEngage", "", message().toString(), logData(), throwable)
                    }
                }
            } catch (ignore: Throwable) {
                // Ignore this log
            }
        }
    }
}
