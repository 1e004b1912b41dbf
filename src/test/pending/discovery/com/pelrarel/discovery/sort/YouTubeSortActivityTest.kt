package com.pelrarel.discovery.sort

// Held out of src/test/java while com/pelrarel/discovery is on pending/discovery.txt (CI compiles
// every test); move it to src/test/java/com/pelrarel/discovery/sort/ when the area comes off the list.
// Runs under the manifest's application (App).

import android.app.Activity
import android.view.View
import com.pelrarel.discovery.R
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter
import com.pelrarel.models.YoutubeSort
import com.pelrarel.models.YoutubeSortData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class YouTubeSortActivityTest {

    private val item = YoutubeSortData(
        id = "p1", title = "Jam at the gate", shareText = "http://s/p1", contentType = 2,
        videoUrl = "file:///nowhere/p1.mp4", isLike = 0, isChannelFollow = 0, isBookmarked = 0
    )

    private fun launch(source: String) = Robolectric.buildActivity(
        YouTubeSortActivity::class.java,
        YouTubeSortActivity.getLaunchIntent(
            RuntimeEnvironment.getApplication(),
            YoutubeSort(
                activeIndex = 0, onCloseScript = "window.onShortsClosed(redirection_script)",
                source = source, list = listOf(item)
            )
        )
    ).setup().get()

    @Test
    fun repostFromTheShareSheetReturnsTheTagEventAndTheCloseScript() {
        val activity = launch(YouTubeSortActivity.COMMUNITY)
        assertEquals(1, activity.adapter!!.itemCount)

        activity.adapter!!.click(YoutubeShortAdapter.Click.SHARE, 0) {}
        ShadowLooper.idleMainLooper()
        val sheet = ShadowDialog.getLatestDialog()
        val repost = sheet.findViewById<View>(R.id.textRepost)
        assertEquals(View.VISIBLE, repost.visibility)
        repost.performClick()
        ShadowLooper.idleMainLooper()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val event = shadow.resultIntent.getBundleExtra(YouTubeSortActivity.TAG_CLICK_EVENT)!!
        assertEquals(YouTubeSortActivity.REPOST, event.getString(YouTubeSortActivity.CLICK_TYPE))
        val script = shadow.resultIntent.getStringExtra(YouTubeSortActivity.CLOSE_SCRIPT)!!
        assertFalse(script.contains("redirection_script"))
        assertTrue(script.contains("\\\"click_type\\\":\\\"repost\\\"") || script.contains("\"click_type\":\"repost\""))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithoutActionsReturnsThePlainCloseScript() {
        val activity = launch(YouTubeSortActivity.DISCOVERY)
        activity.onBackPressed()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(
            "window.onShortsClosed(redirection_script)",
            shadow.resultIntent.getStringExtra(YouTubeSortActivity.CLOSE_SCRIPT)
        )
        assertTrue(activity.isFinishing)
    }
}
