// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): media3's SeekMap.Unseekable.
package androidx.media3.extractor

class s(private val durationUs: Long) : z {
    override fun isSeekable() = false
    override fun getDurationUs() = durationUs
}
