/*
 * Holds a successful body plus a map from each link header rel name to its URL, and lazily reads
 * the next page number from the next link.
 */
package com.pelrarel.base.core

import java.util.regex.Pattern
import timber.log.Timber

/**
 * separate class for HTTP 2xx responses.
 */
data class ApiSuccessResponse<T>(
    val body: T,
    val links: Map<String, String>
) : ApiResponse<T>() {
    /**
     * A null header gives an empty map; a repeated rel keeps the last URL, and rel values with
     * characters other than letters and digits are not matched.
     */
    constructor(body: T, linkHeader: String?) : this(
        body = body,
        links = linkHeader?.extractLinks() ?: emptyMap()
    )

    /**
     * Example: header <items?page=3>; rel="next" gives links[next] = items?page=3 and nextPage 3,
     * while no next link, no page= or a number too large for Int gives null.
     */
    val nextPage: Int? by lazy(LazyThreadSafetyMode.NONE) {
        links[NEXT_LINK]?.let { next ->
            val matcher = PAGE_PATTERN.matcher(next)
            if (!matcher.find() || matcher.groupCount() != 1) {
                null
            } else {
                try {
                    Integer.parseInt(matcher.group(1))
                } catch (ex: NumberFormatException) {
                    Timber.w("cannot parse next page from %s", next)
                    null
                }
            }
        }
    }

    companion object {
        private const val NEXT_LINK = "next"
        private val LINK_PATTERN = Pattern
            .compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
        private val PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)")
        private fun String.extractLinks(): Map<String, String> {
            val links = mutableMapOf<String, String>()
            val matcher = LINK_PATTERN.matcher(this)

            while (matcher.find()) {
                val count = matcher.groupCount()
                if (count == 2) {
                    links[matcher.group(2)!!] = matcher.group(1)!!
                }
            }
            return links
        }
    }
}
