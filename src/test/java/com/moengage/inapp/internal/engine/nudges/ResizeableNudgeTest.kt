/*
 * Runs two in-app nudge scenarios on the Robolectric main looper and the instance task handler.
 * The first syncs two trigger campaigns and tracks an event that completes only one of their
 * paths. It then shows the due campaign in a built Activity, checks the show count in the in-app
 * store, and clicks the fullscreen control to see the media widen to the screen width. The second
 * builds a video nudge directly and drives its volume and playback click listeners, reading view
 * visibility and the widget's playback state. Each test initialises its own default instance under
 * a distinct app id.
 */
package com.moengage.inapp.internal.engine.nudges

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import org.robolectric.RuntimeEnvironment
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.internal.InAppModule
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.model.enums.InAppPosition
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResizeableNudgeTest {

    /**
     * Waits on three empty tasks in turn through the instance task handler, so earlier queued work
     * has finished before the next step or assertion.
     */
    private fun flush(sdkInstance: SdkInstance) {
        repeat(3) { sdkInstance.taskHandler.submit(ExecutorTask("flush", false, Runnable {})).get() }
    }

    /**
     * The primary condition is always a single executed filter on the primary action. A secondary
     * action adds a secondary condition with the given executed flag and a 60-second wait period,
     * so a one-argument call yields a single-step trigger.
     */
    private fun trigger(primary: String, secondary: String? = null, executed: Boolean = true): JSONObject {
        val json = JSONObject().put(
            "primary_condition", JSONObject().put(
                "included_filters", JSONObject().put(
                    "filters", org.json.JSONArray().put(JSONObject().put("action_name", primary).put("executed", true))
                )
            )
        )
        if (secondary != null) {
            json.put("secondary_condition", JSONObject().put("included_filters", JSONObject().put("action_name", secondary).put("executed", executed)))
            json.put("trigger_wait_time", JSONObject().put("wait_period", 60).put("unit", "seconds"))
        }
        return json
    }

    /**
     * A bottom-positioned nudge whose container has id 1, style values 80.0 and 30.0, and a
     * minimised display size.
     */
    private fun payload(id: String) = NativeCampaignPayload(
        id, "nudge", InAppContainer(1, ContainerStyle(80.0, 30.0, DisplaySize.MINIMISED)), InAppPosition.BOTTOM
    )

    @Test
    fun trackedEventCompletesTriggerPathAndShowsTheNudge() {
        val app = RuntimeEnvironment.getApplication()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_1").build())
        val sdkInstance = SdkInstanceManager.c!!
        // Flushes once after init so that work queued by initialisation completes before campaigns
        // are synced.
        flush(sdkInstance)
        InAppModule.syncTriggerCampaigns(
            app, sdkInstance,
            listOf(
                Triple(payload("c1"), trigger("BOOK"), System.currentTimeMillis() + 3_600_000),
                Triple(payload("c2"), trigger("BOOK", "PAY"), System.currentTimeMillis() + 3_600_000)
            )
        )
        flush(sdkInstance)
        MoEHelper.getInstance(app).trackEvent("BOOK", Properties().addAttribute("city", "X"))
        flush(sdkInstance)
        // c1 needs only BOOK; c2 also waits for PAY
        assertEquals(setOf("c1"), InAppModule.dueCampaigns.toSet())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // After showInApp the nudge is expected as the last child of the activity's content frame.
        MoEInAppHelper.getInstance().showInApp(activity)
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        val nudge = content.getChildAt(content.childCount - 1) as RelativeLayout
        assertNotNull(nudge)
        // After the show, the due list is expected to be empty.
        assertTrue(InAppModule.dueCampaigns.isEmpty())
        // the in-app store records the show
        assertEquals(1L, com.moengage.inapp.internal.repository.local.LocalRepositoryImpl.getRepository(app, sdkInstance).getCampaign("c1")!!.state.showCount)

        // the fullscreen controller resizes the media to the full width
        val mediaContainer = nudge.getChildAt(0) as FrameLayout
        // The media container's second child holds the controls. Index 0 is the fullscreen
        // control, and index 1 is the control expected to appear after the switch.
        val controllers = mediaContainer.getChildAt(1) as FrameLayout
        val fullscreen = controllers.getChildAt(0) as ImageView
        assertEquals(View.VISIBLE, fullscreen.visibility)
        fullscreen.performClick()
        // Advances the main looper by 500 ms, so main-thread work started by the click within that
        // time runs before visibility and width are read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals(View.GONE, fullscreen.visibility)
        assertEquals(View.VISIBLE, (controllers.getChildAt(1) as ImageView).visibility)
        assertEquals(activity.resources.displayMetrics.widthPixels, mediaContainer.layoutParams.width)
    }

    @Test
    fun volumeButtonsMuteTheVideoNudge() {
        val app = RuntimeEnvironment.getApplication()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_4").build())
        val sdkInstance = SdkInstanceManager.c!!
        val meta = com.moengage.inapp.internal.model.ViewCreationMeta(ViewDimension(1080, 1920), 0)
        val nudge = com.moengage.inapp.internal.engine.nudges.VideoNudge(
            app, sdkInstance, meta, payload("v1"),
            com.google.firebase.remoteconfig.internal.p(app, sdkInstance, 0), 3f,
            com.moengage.inapp.internal.model.InAppWidget(2, "video", "https://example.invalid/v.mp4")
        )
        // the builder scales by the device density, not by the resize delay
        assertEquals(app.resources.displayMetrics.density, nudge.lastProgress)
        // A real MediaPlayer is assigned before the listeners run, so they have a player to act
        // on.
        nudge.mediaPlayer = android.media.MediaPlayer()
        val mute = ImageView(app)
        val unmute = ImageView(app)
        // The last argument selects the action. 0 with the mute view clicked is expected to hide
        // mute and show unmute, and 1 with unmute clicked reverses that.
        com.moengage.inapp.internal.engine.nudges.VolumeClickListener(nudge, mute, unmute, 0).onClick(mute)
        assertEquals(View.GONE, mute.visibility)
        assertEquals(View.VISIBLE, unmute.visibility)
        com.moengage.inapp.internal.engine.nudges.VolumeClickListener(nudge, mute, unmute, 1).onClick(unmute)
        assertEquals(View.VISIBLE, mute.visibility)
        assertEquals(View.GONE, unmute.visibility)
        // play and pause go to the video widget
        com.moengage.inapp.internal.engine.nudges.PlaybackClickListener(nudge, 0).onClick(null)
        assertEquals(com.moengage.inapp.internal.widgets.MediaPlayerWidget.PlaybackState.PLAYING, nudge.widget.playbackState)
        com.moengage.inapp.internal.engine.nudges.PlaybackClickListener(nudge, 1).onClick(null)
        assertEquals(com.moengage.inapp.internal.widgets.MediaPlayerWidget.PlaybackState.PAUSED, nudge.widget.playbackState)
    }

}
