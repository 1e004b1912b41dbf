/*
 * Downloads a YouTube watch page, cuts the JSON assigned to ytInitialPlayerResponse out of it by
 * matching braces, and turns that into streams keyed by itag plus the video's details. extract
 * runs the id lookup, fetch and parse on a shared cached thread pool, then posts the outcome to
 * the main looper, where the subclass receives it in onExtractionComplete. Subclasses may override
 * fetch to supply the page text another way.
 */
package com.pelrarel.discovery.sort.extractor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reads a YouTube watch page and hands the streams that carry a direct URL to
 * [onExtractionComplete] on the main thread. A link with no video id, a failed request or a page
 * without a player response gives null for both arguments.
 */
abstract class YouTubeExtractor(context: Context) {

    protected abstract fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, vMeta: VideoMeta?)

    fun extract(youtubeLink: String) {
        executor.execute {
            // runCatching turns any exception from the id lookup, fetch or parse into null, so a
            // failure reaches the callback the same way as a page with no player response.
            val result = runCatching { videoIdOf(youtubeLink)?.let { parse(it, fetch(WATCH_URL + it)) } }.getOrNull()
            // The callback always runs on the main thread, whether or not extraction succeeded.
            Handler(Looper.getMainLooper()).post { onExtractionComplete(result?.first, result?.second) }
        }
    }

    /**
     * Connect and read each time out after 10 seconds; disconnect in finally runs on both success
     * and exception.
     */
    protected open fun fetch(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.setRequestProperty("User-Agent", USER_AGENT)
            connection.setRequestProperty("Accept-Language", "en")
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    internal fun parse(videoId: String, page: String): Pair<SparseArray<YtFile>, VideoMeta>? {
        val player = playerResponseOf(page) ?: return null
        val files = SparseArray<YtFile>()
        // Plain formats go in before adaptiveFormats, and put replaces an existing key, so an itag
        // listed in both keeps its adaptive entry.
        player.optJSONObject("streamingData")?.let { streams ->
            addFiles(files, streams.optJSONArray("formats"), false)
            addFiles(files, streams.optJSONArray("adaptiveFormats"), true)
        }
        val details = player.optJSONObject("videoDetails")
        // optString gives an empty string for a missing key, so title and author are null only
        // when videoDetails itself is missing; a missing or empty videoId falls back to the id
        // from the link, and a non-numeric length gives 0.
        val meta = VideoMeta(
            details?.optString("videoId")?.takeIf { it.isNotEmpty() } ?: videoId,
            details?.optString("title"),
            details?.optString("author"),
            details?.optString("lengthSeconds")?.toLongOrNull() ?: 0L,
        )
        return files to meta
    }

    private fun addFiles(files: SparseArray<YtFile>, formats: JSONArray?, dash: Boolean) {
        // A null array gives zero iterations, so the !! below is only reached when formats is
        // non-null.
        for (i in 0 until (formats?.length() ?: 0)) {
            val item = formats!!.optJSONObject(i) ?: continue
            // Streams whose URL is enciphered carry no "url" and are left out.
            val url = item.optString("url").takeIf { it.isNotEmpty() } ?: continue
            // A missing itag defaults to -1 and the entry is skipped.
            val itag = item.optInt("itag", -1).takeIf { it >= 0 } ?: continue
            val mime = item.optString("mimeType")
            // For a mimeType of video/mp4; codecs="avc1" the extension is mp4; with no slash it is
            // empty.
            val ext = mime.substringAfter('/', "").substringBefore(';')
            files.put(itag, YtFile(Format(itag, ext, item.optInt("height", 0), dash), url))
        }
    }

    companion object {
        private const val WATCH_URL = "https://www.youtube.com/watch?v="
        private const val USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"
        private val executor = Executors.newCachedThreadPool()
        private val ID_PATTERN =
            Regex("(?:youtu\\.be/|[?&]v=|/shorts/|/embed/|/v/)([A-Za-z0-9_-]{11})")

        /** The 11-character video id of a watch, short, embed or youtu.be link. */
        internal fun videoIdOf(link: String): String? = ID_PATTERN.find(link)?.groupValues?.get(1)

        /** The JSON object assigned to ytInitialPlayerResponse in the page, matched brace by brace. */
        internal fun playerResponseOf(page: String): JSONObject? {
            // Only the first occurrence of the name counts, and the object starts at the first
            // brace after it.
            val marker = page.indexOf("ytInitialPlayerResponse")
            if (marker < 0) return null
            val start = page.indexOf('{', marker)
            if (start < 0) return null
            // Braces inside strings are not counted, and a backslash escape keeps \" from ending a
            // string; for {"a":"}"} depth goes 1 and back to 0 only at the last brace.
            var depth = 0
            var inString = false
            var escaped = false
            for (i in start until page.length) {
                val c = page[i]
                if (inString) {
                    if (escaped) escaped = false
                    else if (c == '\\') escaped = true
                    else if (c == '"') inString = false
                    continue
                }
                when (c) {
                    '"' -> inString = true
                    '{' -> depth++
                    '}' -> if (--depth == 0) return runCatching { JSONObject(page.substring(start, i + 1)) }.getOrNull()
                }
            }
            // The page ended before the braces balanced.
            return null
        }
    }
}
