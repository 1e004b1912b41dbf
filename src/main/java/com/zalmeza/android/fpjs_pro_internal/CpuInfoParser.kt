/*
 * Reads /proc/cpuinfo, cuts it into sections at blank lines, and turns each line into a trimmed
 * key/value pair. In each section, the pairs before the first header pair become flat top-level
 * values. The pairs after it, with every header pair removed, become one entry per section.
 * BlankPairIndexSelector collapses runs of blank lines so that every section border is a single
 * blank line, and SubListRangeLambda slices the text between neighbouring markers.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.io.File

class CpuInfoParser(private val source: CpuInfoFields) : Function0<CpuInfoResult> {

    override fun invoke(): CpuInfoResult {
        val lines = File("/proc/cpuinfo").readText().lines()
        // The blank lines added at both ends make sure the first and last sections are also
        // bounded by markers.
        val padded = listOf("") + lines + listOf("")
        val indexed = padded.withIndex().map { Pair(it.value, it.index) }

        // Indices of blank lines that directly follow another blank line
        val headerIndex = indexed.windowed(2, transform = BlankPairIndexSelector).filterNotNull()
        // For example, ["", "a:1", "", "", "b:2", ""] has blanks at 2 and 3, so index 3 is
        // dropped. That leaves markers at 0, 2 and 4, which give the windows (0,2) and (2,4).
        val withoutHeader = padded.filterIndexed { i, _ -> i !in headerIndex }

        // Blank lines mark the borders between sections
        val sectionMarkers = withoutHeader.mapIndexed { i, line -> if (line.isBlank()) i else null }
        val sections = sectionMarkers.filterNotNull().windowed(
            2,
            transform = SubListRangeLambda(withoutHeader)
        )

        // processLine returns null for lines without a colon, so blank marker lines and free text
        // disappear here.
        val cleaned = sections.map { section -> (section as List<String>).mapNotNull(::processLine) }
        val nonEmpty = cleaned.filter { it.isNotEmpty() }
        val withHeader = nonEmpty.map { section ->
            section.dropWhile { !CpuInfoFields.isHeaderPair(it) }
        }

        // A section with no header pair at all is empty after dropWhile and is left out of
        // sections entirely.
        val withoutHeaderPairs = withHeader.filter { it.isNotEmpty() }.map { section -> section.filterNot { CpuInfoFields.isHeaderPair(it) } }

        // Pairs that come before the first header pair of each section
        val topLevelPairs = nonEmpty.map { section -> section.takeWhile { !CpuInfoFields.isHeaderPair(it) } }

        return CpuInfoResult(
            values = topLevelPairs.filter { it.isNotEmpty() }.flatten(),
            sections = withoutHeaderPairs
        )
    }

    /**
     * Splits at the first colon only, so "model : X: Y" gives ("model", "X: Y"); a line with no
     * colon yields null.
     */
    private fun processLine(line: String): Pair<String, String>? {
        val split = line.split(":", limit = 2)
        if (split.size != 2) return null
        val (key, value) = split
        return Pair(key.trim(), value.trim())
    }
}
