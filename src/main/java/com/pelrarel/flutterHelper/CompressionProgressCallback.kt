package com.pelrarel.flutterHelper

/**
 * Compression progress of one item: a Float percent while running, null when the item is done.
 */
typealias CompressionProgressCallback = (Any?) -> Unit
