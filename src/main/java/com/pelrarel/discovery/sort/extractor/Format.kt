package com.pelrarel.discovery.sort.extractor

/**
 * One stream format of a video: its itag, container extension, video height (0 for audio only) and
 * whether it is an adaptive (DASH) stream carrying video or audio alone.
 */
class Format(
    val itag: Int,
    val ext: String,
    val height: Int,
    val isDashContainer: Boolean,
)
