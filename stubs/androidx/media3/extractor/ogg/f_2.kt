// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): media3's OggSeeker (b creates the seek map, c starts a seek, d reads).
package androidx.media3.extractor.ogg

interface f_2 {
    fun b(): androidx.media3.extractor.z
    fun c(position: Long)
    fun d(input: androidx.media3.extractor.m): Long
}
