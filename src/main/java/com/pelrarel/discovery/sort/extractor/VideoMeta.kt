package com.pelrarel.discovery.sort.extractor

/**
 * The video's details as the watch page gives them.
 */
class VideoMeta(
    val videoId: String,
    val title: String?,
    val author: String?,
    val videoLength: Long,
)
