/*
 * Kodein type token that captures YouTubeSortVM as a full generic type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pelrarel.discovery.sort

import org.kodein.type.TypeReference

internal class YouTubeSortVmTypeReference : TypeReference<YouTubeSortVM>()
