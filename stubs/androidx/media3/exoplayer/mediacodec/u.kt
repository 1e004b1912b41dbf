// Stands in for media3's private MediaCodecUtil.MediaCodecListCompat (R8 name u): the codec list
// the codec lookup reads.
package androidx.media3.exoplayer.mediacodec

import android.media.MediaCodecInfo

interface u {
    fun d(): Int
    fun e(): Boolean
    fun a(i: Int): MediaCodecInfo
    fun b(name: String, ownerMimeType: String, codecCapabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun c(name: String, codecCapabilities: MediaCodecInfo.CodecCapabilities?): Boolean
}
