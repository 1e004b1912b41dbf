/*
 * Tests YouTubeExtractor against a fixed watch page by overriding fetch, which records each
 * requested URL and returns that page. onExtractionComplete is overridden to keep the streams and
 * details it is given. Extraction finishes asynchronously, so await keeps idling the main looper
 * and sleeping until the callback sets done, for at most five seconds. The tests cover which link
 * forms give a video id, which formats turn into files, and the empty results.
 */
package com.pelrarel.discovery.sort.extractor

import android.app.Application
import android.os.Looper
import android.util.SparseArray
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouTubeExtractorTest {

    /**
     * The title contains braces and the script continues after the object, so the test checks that
     * the player JSON is cut out whole.
     */
    private val page = """
        <html><script>var ytInitialPlayerResponse = {"videoDetails":{"videoId":"abcdefghijk","title":"Clip {1}",
        "author":"Someone","lengthSeconds":"42"},"streamingData":{
        "formats":[{"itag":18,"url":"https://v.example/18","mimeType":"video/mp4; codecs=\"avc1\"","height":360},
                   {"itag":22,"signatureCipher":"s=x","mimeType":"video/mp4","height":720}],
        "adaptiveFormats":[{"itag":137,"url":"https://v.example/137","mimeType":"video/mp4","height":1080},
                           {"itag":140,"url":"https://v.example/140","mimeType":"audio/mp4"}]}};var other = 1;</script></html>
    """.trimIndent()

    /**
     * Probe records results instead of using them; its fields are written on completion and read
     * only after await returns.
     */
    private class Probe(private val page: String) : YouTubeExtractor(RuntimeEnvironment.getApplication()) {
        var done = false
        var files: SparseArray<YtFile>? = null
        var meta: VideoMeta? = null
        val asked = mutableListOf<String>()
        override fun fetch(url: String): String { asked += url; return page }
        override fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, vMeta: VideoMeta?) {
            files = ytFiles; meta = vMeta; done = true
        }
    }

    /**
     * Each pass runs the main looper's pending tasks, then sleeps 10 ms to give background work
     * time to finish.
     */
    private fun Probe.await(): Probe {
        val until = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test if the callback never ran within the five seconds.
        assertTrue("extraction finished", done)
        return this
    }

    @Test
    fun watchPageGivesDirectStreamsAndDetails() {
        val probe = Probe(page).apply { extract("http://youtube.com/watch?v=abcdefghijk") }.await()
        // The given link is rewritten to a canonical https watch URL built from the 11-character
        // id.
        assertEquals(listOf("https://www.youtube.com/watch?v=abcdefghijk"), probe.asked)
        val files = probe.files!!
        // the enciphered 720p stream carries no url and is left out
        assertEquals(3, files.size())
        assertNull(files[22])
        assertEquals("https://v.example/18", files[18].url)
        assertEquals(360, files[18].format.height)
        // The muxed itag 18 is not a DASH container, but the adaptive itag 137 is.
        assertFalse(files[18].format.isDashContainer)
        assertEquals("mp4", files[18].format.ext)
        assertTrue(files[137].format.isDashContainer)
        // The audio-only itag 140 has no height, which reads as 0.
        assertEquals(0, files[140].format.height)
        assertEquals("Clip {1}", probe.meta!!.title)
        // lengthSeconds arrives as the string "42" and is parsed to a Long.
        assertEquals(42L, probe.meta!!.videoLength)
    }

    @Test
    fun shortsAndShareLinksAreRecognised() {
        // A share link and a shorts path with a query both lead to the same canonical watch URL.
        for (link in listOf("https://youtu.be/abcdefghijk", "https://www.youtube.com/shorts/abcdefghijk?feature=share")) {
            val probe = Probe(page).apply { extract(link) }.await()
            assertEquals(listOf("https://www.youtube.com/watch?v=abcdefghijk"), probe.asked)
        }
    }

    @Test
    fun linkWithoutIdOrPageWithoutPlayerGivesNothing() {
        val noId = Probe(page).apply { extract("https://example.org/watch") }.await()
        // Without an id nothing is fetched, yet the callback still runs, with null files and null
        // meta.
        assertTrue(noId.asked.isEmpty())
        assertNull(noId.files)
        assertNull(noId.meta)
        val noPlayer = Probe("<html>nothing here</html>").apply { extract("http://youtube.com/watch?v=abcdefghijk") }.await()
        // A page with no player response also ends with null files.
        assertNull(noPlayer.files)
    }
}
