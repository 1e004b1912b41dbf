package com.pelrarel.discovery.sort.extractor

/**
 * A playable stream: its format and its direct URL.
 */
class YtFile(val format: Format, val url: String)
