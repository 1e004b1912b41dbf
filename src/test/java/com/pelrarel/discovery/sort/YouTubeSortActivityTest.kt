/*
 * Drives YouTubeSortActivity under Robolectric against a MockWebServer backend. It checks what the
 * shorts screen returns to its caller, what requests it sends, and how its sheets and rows behave.
 * Each test builds the screen through launch, which wraps one or more YoutubeSortData items in a
 * YoutubeSort launch intent and runs the activity through setup. backend starts a fresh server per
 * test, points backend.url at it and readies the Facebook SDK, and stopBackend undoes both. The
 * dispatcher records every request in a shared queue, and next drains that queue until the wanted
 * path appears, so tests can assert on request URLs and bodies in the order they were sent.
 */
package com.pelrarel.discovery.sort

// Runs under BaseApplication (App does not start under Robolectric yet: its onCreate needs a
// FirebaseApp). Its HTTP calls go to a MockWebServer through the backend.url setting. The activity also hosts the comment sheet, the cancel-payment sheet and the
// no-network page its BaseActivity shows.

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.pelrarel.discovery.R
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.pelrarel.models.UserMetaData
import com.pelrarel.models.UserTagData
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
import org.robolectric.annotation.Config
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.paymentsmodule.paymentsPage.PaymentCancelBottomSheet
import com.pelrarel.ui.commonBottomSheet.WebViewBS
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import android.provider.Settings
import com.facebook.FacebookSdk
import org.junit.Before
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class YouTubeSortActivityTest {

    /**
     * Default short used by most tests; tests that need other fields derive variants with copy.
     */
    private val item = YoutubeSortData(
        id = "p1", title = "Jam at the gate", shareText = "http://s/p1", contentType = 2,
        videoUrl = "file:///nowhere/p1.mp4", isLike = 0, isChannelFollow = 0, isBookmarked = 0
    )

    private lateinit var server: MockWebServer
    /**
     * A blocking queue, because the dispatcher adds to it on the server's thread while the test
     * thread polls it; JUnit makes a new instance per test, so each test starts with an empty
     * queue.
     */
    private val requests = LinkedBlockingQueue<RecordedRequest>()

    @Before
    fun backend() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return MockResponse().setBody(
                    if (request.requestUrl!!.encodedPath == "/api/v1/youtube") {
                        """{"status":0,"message":"ok","data":{"url":"file:///nowhere/${request.requestUrl!!.queryParameter("video_id")}.mp4"}}"""
                    } else if (request.requestUrl!!.encodedPath == "/api/v1/content") {
                        """{"status":0,"message":"ok","data":[{"uuid":"p2","heading":"Next","body":"b","likes_count":1,
                           "is_liked":0,"is_bookmarked":0,"share_url":"http://s/p2","user_id":9,
                           "content_meta_data":{"is_followed":false,"user_name":"Asha"},
                           "media":[{"url":"file:///nowhere/p2.mp4","media_thumbnail":"http://img/t"}]}]}"""
                    } else """{"status":0,"message":"ok","data":{"status":"done"}}"""
                )
            }
        }
        server.start()
        // The server's root URL, ending in a slash, becomes the base that the app's HTTP calls are
        // built on.
        System.setProperty("backend.url", server.url("/").toString())
        // what App.onCreate starts before any screen fires analytics; the SDK's own background
        // work (settings fetch) is kept from running, so no host is called
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // An empty executor drops every task the SDK submits instead of running it.
        FacebookSdk.setExecutor { }
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        // The device id, executor, application id and client token are all set first, so they are
        // in place when initialization runs.
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
    }

    /** The next request to [path]; the analytics requests the screen also sends are skipped. */
    private fun next(path: String): RecordedRequest {
        while (true) {
            // Each poll waits up to 5 seconds; a null means nothing arrived, and that becomes a
            // failure naming the path.
            val request = requests.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            // Requests to other paths are consumed and dropped, so the order of next calls
            // matters: next("/a") after next("/b") fails if the /a request came first and was
            // skipped.
            if (request.requestUrl!!.encodedPath == path) return request
        }
    }

    @After
    fun stopBackend() {
        // Cleared before shutdown so no later code reads a URL for a stopped server.
        System.clearProperty("backend.url")
        server.shutdown()
    }

    /**
     * activeIndex 0 makes the first item the one shown; source picks the screen mode;
     * redirection_script is the placeholder the close-script assertions look for, either replaced
     * or left as is.
     */
    private fun launch(source: String, short: YoutubeSortData = item, vararg more: YoutubeSortData) = Robolectric.buildActivity(
        YouTubeSortActivity::class.java,
        YouTubeSortActivity.getLaunchIntent(
            RuntimeEnvironment.getApplication(),
            YoutubeSort(
                activeIndex = 0, onCloseScript = "window.onShortsClosed(redirection_script)",
                source = source, list = listOf(short, *more)
            )
        )
    ).setup().get()

    @Test
    fun repostFromTheShareSheetReturnsTheTagEventAndTheCloseScript() {
        val activity = launch(YouTubeSortActivity.COMMUNITY)

        // The trailing lambda is the click callback, which this test ignores.
        activity.adapter!!.click(YoutubeShortAdapter.Click.SHARE, 0) {}
        ShadowLooper.idleMainLooper()
        val sheet = ShadowDialog.getLatestDialog()
        val repost = sheet.findViewById<View>(R.id.textRepost)!!
        // The repost action must be visible when the screen runs in COMMUNITY mode.
        assertEquals(View.VISIBLE, repost.visibility)
        repost.performClick()
        ShadowLooper.idleMainLooper()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val event = shadow.resultIntent.getBundleExtra(YouTubeSortActivity.TAG_CLICK_EVENT)!!
        assertEquals(YouTubeSortActivity.REPOST, event.getString(YouTubeSortActivity.CLICK_TYPE))
        val script = shadow.resultIntent.getStringExtra(YouTubeSortActivity.CLOSE_SCRIPT)!!
        assertFalse(script.contains("redirection_script"))
        // The event JSON may be embedded inside a quoted string, with escaped quotes, or inserted
        // raw, so both forms are accepted.
        assertTrue(script.contains("\\\"click_type\\\":\\\"repost\\\"") || script.contains("\"click_type\":\"repost\""))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithoutActionsReturnsThePlainCloseScript() {
        val activity = launch(YouTubeSortActivity.DISCOVERY)
        activity.onBackPressed()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // With no action taken, the close script comes back exactly as launched, placeholder
        // included.
        assertEquals(
            "window.onShortsClosed(redirection_script)",
            shadow.resultIntent.getStringExtra(YouTubeSortActivity.CLOSE_SCRIPT)
        )
        assertTrue(activity.isFinishing)
    }

    @Test
    fun commentOpensTheSheetOnTheItemWithTheUserTokenAndItsBridgeSignsForThePage() {
        // commit writes synchronously, so the token is stored before the activity and its sheet
        // read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("park_plus_prefrence_file", 0).edit()
            .putString("auth_token", "tok1").commit()
        val activity = launch(YouTubeSortActivity.COMMUNITY)
        activity.adapter!!.click(YoutubeShortAdapter.Click.COMMENT, 0) {}
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("WebViewBS") as WebViewBS
        val web = sheet.requireView().findViewById<WebView>(com.pelrarel.base.R.id.webViewBs)!!
        val url = shadowOf(web).lastLoadedUrl
        // content_uuid is p1 because the comment click targeted index 0, which also becomes
        // idxPosition.
        assertTrue(url.startsWith("https://content.example/app/content/social-community/comment-list-native?content_uuid=p1&idxPosition=0"))
        assertTrue(url.contains("auth_token=tok1"))
        assertNotNull(shadowOf(web).webViewClient as? WebViewBS.Callback)

        val bridge = shadowOf(web).getJavascriptInterface("JSBridge") as WebViewBS.WebViewJS
        // The header JSON must carry the stored token as Authorization and a non-empty device id.
        val header = JSONObject(bridge.getSecretHeader(null, "/api/v1/comments"))
        assertEquals("tok1", header.getString("Authorization"))
        assertTrue(header.getString("new-device-id").isNotEmpty())

        // The callback script is a template; the bridge must fill {{hashValue}}, {{Authorization}}
        // and {{epochTime}} and evaluate the result in the page.
        bridge.fireJavaScriptEvent(
            "getSecureKey", null,
            JSONObject().put("path", "/api/v1/comments").put("callback_script", "sign('{{hashValue}}','{{Authorization}}',{{epochTime}})").toString()
        )
        ShadowLooper.idleMainLooper()
        val script = shadowOf(web).lastEvaluatedJavascript
        // The expected shape is sign('<hash>','tok1',<epoch>), with no {{ placeholder left over.
        assertTrue(script.startsWith("sign('") && script.contains("','tok1',"))
        assertFalse(script.contains("{{"))
    }

    @Test
    fun cancelPaymentSheetCallsBackOnlyOnYes() {
        val activity = launch(YouTubeSortActivity.DISCOVERY)
        var cancelled = 0
        // Builds a fresh sheet each time, because a dismissed sheet is removed from the fragment
        // manager.
        fun show() = PaymentCancelBottomSheet.newInstance().apply {
            setContinueCallback(object : PaymentCancelBottomSheet.SetContinueCallback {
                override fun onSubmit() { cancelled++ }
            })
            show(activity.supportFragmentManager, "cancel")
            ShadowLooper.idleMainLooper()
        }
        val first = show()
        // Confirm dismisses the sheet without calling onSubmit, so the count stays 0.
        first.requireView().findViewById<View>(com.pelrarel.base.R.id.confirmBtn)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag("cancel"))

        val second = show()
        // Yes dismisses the sheet and calls onSubmit exactly once, so the count goes from 0 to 1.
        second.requireView().findViewById<View>(com.pelrarel.base.R.id.yesBtn)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag("cancel"))
    }

    @Test
    fun noNetworkPageSwitchesBetweenTimeoutAndNoNetworkTextsAndTryAgainHidesIt() {
        val activity = launch(YouTubeSortActivity.DISCOVERY)
        val title = { activity.noNetworkError.findViewById<TextView>(com.pelrarel.base.R.id.titleTv)!!.text.toString() }
        activity.showNoNetworkError(true, timeoutMode = true)
        assertEquals(activity.getString(com.pelrarel.base.R.string.timeout_error_title_txt), title())
        // Calling again without timeoutMode must switch the title back to the network-error text.
        activity.showNoNetworkError(true)
        assertEquals(activity.getString(com.pelrarel.base.R.string.network_error_title_txt), title())
        assertTrue(activity.noNetworkError.isVisible(activity))
        activity.noNetworkError.getTryAgainBtnView().performClick()
        assertFalse(activity.noNetworkError.isVisible(activity))
    }

    @Test
    fun communityFeedPagesFromTheServerAndLikePostsTheInteraction() {
        val activity = launch(YouTubeSortActivity.COMMUNITY)
        // Launching in COMMUNITY mode requests page 1 for the shown item's uuid.
        val page = next("/api/v1/content")
        assertEquals("1", page.requestUrl!!.queryParameter("page"))
        assertEquals("p1", page.requestUrl!!.queryParameter("contentUuid"))
        // The page arrives asynchronously, so the main looper is idled for up to 5 seconds until
        // the server's p2 item is appended after p1.
        val deadline = System.currentTimeMillis() + 5000
        while (activity.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        assertEquals("p2", activity.adapter!!.getItem(1)?.id)

        // Liking must post the interaction for p1 with interaction_type 1 and flip the item's
        // isLike from 0 to 1.
        activity.findViewById<View>(R.id.likeButton)!!.performClick()
        val like = next("/api/v1/content/interaction")
        val body = JSONObject(like.body.readUtf8())
        assertEquals("p1", body.getString("entity_uuid"))
        assertEquals(1, body.getInt("interaction_type"))
        assertEquals(1, activity.adapter!!.getItem(0)?.isLike)
    }

    @Test
    fun aTaggedNameInTheBodyIsTappableAndOpensThatProfile() {
        // The tag marker in the body carries id 42, which must match the tagData entry; only the
        // name followed by @ becomes the single clickable span.
        val activity = launch(
            YouTubeSortActivity.DISCOVERY,
            item.copy(body = "Ride with [{[-42Asha@ today", tagData = listOf(UserTagData(42, UserMetaData("Asha"))))
        )
        val view = activity.findViewById<TextView>(R.id.descriptionTextView)!!
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Asha@", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        span.onClick(view)
        // A tap sets the result to a PROFILE event whose KEY is the tag id as a string, "42" for
        // the Int 42.
        val event = shadowOf(activity).resultIntent.getBundleExtra(YouTubeSortActivity.TAG_CLICK_EVENT)!!
        assertEquals(YouTubeSortActivity.PROFILE, event.getString(YouTubeSortActivity.CLICK_TYPE))
        assertEquals("42", event.getString(YouTubeSortActivity.KEY))
    }

    @Test
    fun releasingAShortsPlayerUnlocksItsCacheFolder() {
        val activity = launch(YouTubeSortActivity.DISCOVERY, item.copy(videoId = "v1"))
        // Giving the item a videoId makes the player cache under cacheDir/media/<videoId>, and
        // that folder stays locked while the player holds it.
        val folder = File(activity.cacheDir, "media/v1")
        assertTrue(SimpleCache.isCacheFolderLocked(folder))
        activity.adapter!!.onDestroy()
        // Idling lets any work posted to the main looper run before the lock is checked again.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SimpleCache.isCacheFolderLocked(folder))
    }

    @Test
    fun aRecycledOffenceRowShowsAndCountsOnlyItsOwnItemsReaction() {
        // The first item carries its own anger reaction (type 2, count 1); the second has none and
        // a count of 3.
        val reacted = item.copy(id = "o1", reactionType = 2, reactionCount = hashMapOf("2" to 1))
        val plain = item.copy(id = "o2", reactionCount = hashMapOf("2" to 3))
        val activity = launch(YouTubeSortActivity.OFFENCE, reacted, plain)
        val adapter = activity.adapter!!
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0) as YoutubeShortAdapter.OffenceViewHolder
        adapter.onBindViewHolder(row, 0)
        // The same holder is bound to o1 and then to o2, so a click must act on o2 and not on the
        // state o1 left behind.
        adapter.onBindViewHolder(row, 1)
        row.binding.imageEmojiAnger.performClick()
        // The first click adds o2's reaction: 3 becomes 4.
        assertEquals(4, plain.reactionCount!!["2"])
        // taken back, then the row is bound to the same item again (scrolled away and back)
        row.binding.imageEmojiAnger.performClick()
        adapter.onBindViewHolder(row, 1)
        row.binding.imageEmojiAnger.performClick()
        // Traced: the second click takes the reaction back (4 to 3), the rebind restores o2's
        // state, and the third click adds it again, so the count must end at 4.
        assertEquals(4, plain.reactionCount!!["2"])
    }

    @Test
    fun readMoreShowsALongBodyThatATitleHid() {
        val body = "A long ride along the coast road with friends and the dog"
        val activity = launch(YouTubeSortActivity.DISCOVERY, item.copy(body = body))
        val view = activity.findViewById<TextView>(R.id.descriptionTextView)!!
        // The long body starts hidden while the title shows.
        assertEquals(View.GONE, view.visibility)
        activity.findViewById<View>(R.id.textViewReadMore)!!.performClick()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(body, view.text.toString())
    }

    @Test
    fun aUrlResolvedAfterTheRowMovedOnDoesNotReplaceTheNewItemsVideo() {
        val next = item.copy(id = "p2", videoId = "p2", videoUrl = "file:///nowhere/p2.mp4")
        // The first item has no videoUrl, so its URL must be fetched from /api/v1/youtube; the row
        // moves on to p2 before that lookup can resolve.
        val activity = launch(YouTubeSortActivity.DISCOVERY, item.copy(videoId = "p1", videoUrl = null), next)
        val adapter = activity.adapter!!
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0) as YoutubeShortAdapter.SortViewHolder
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        val deadline = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // Both lookups must have been sent, and within the 2-second wait their replies have had
        // time to land.
        next("/api/v1/youtube"); next("/api/v1/youtube")
        // The row must still play p2's URL, so p1's late reply has to be ignored.
        assertEquals("file:///nowhere/p2.mp4", row.simpleExoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
