// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): media3's SeekMap.
package androidx.media3.extractor

interface z {
    fun isSeekable(): Boolean
    fun getDurationUs(): Long
}
