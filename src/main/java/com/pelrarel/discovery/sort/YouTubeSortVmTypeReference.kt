package com.pelrarel.discovery.sort

import org.kodein.type.TypeReference

/**
 * Subclassing captures YouTubeSortVM's full type for Kodein binding and retrieval.
 */
class YouTubeSortVmTypeReference : TypeReference<YouTubeSortVM>()
