// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): media3's ExtractorInput.
package androidx.media3.extractor

interface m {
    fun getPosition(): Long
}
