/*
 * Tests the sort view model against a fake network service and a real DiscoveryNewRepo built with
 * default AppUrls. Each fake call records the URL it was asked for and answers with an already
 * completed Deferred. That answer holds either the next queued page or a fixed reply, so the tests
 * can check both the mapped items and the requests the repo built. Results reach the callbacks
 * through the main looper, so every view-model call is followed by idle() before anything is
 * asserted. A test must queue one page for each load it triggers, because removeFirst throws on an
 * empty deque.
 */
package com.pelrarel.discovery.sort

// Held out of src/test/java while com/pelrarel/discovery is on pending/discovery.txt (CI compiles
// every test); move it to src/test/java/com/pelrarel/discovery/sort/ when the area comes off the list.

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.pelrarel.discovery.DiscoveryNetworkNewService
import com.pelrarel.discovery.DiscoveryNewRepo
import com.pelrarel.models.AppUrls
import com.pelrarel.models.DiscoverData
import com.pelrarel.models.DiscoverShorts
import com.pelrarel.models.FollowChannelBody
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.OffenceData
import com.pelrarel.models.OffenceReportBody
import com.pelrarel.models.OffenceReportEntity
import com.pelrarel.models.OffenceReporterReactionPayload
import com.pelrarel.models.OffenceViewedBody
import com.pelrarel.models.ParkWheelApiResponse
import com.pelrarel.models.ShortsData
import com.pelrarel.models.ShortsInteractionPayload
import com.pelrarel.models.ShortsInteractionResponse
import com.pelrarel.models.SortResolveUrlResponse
import com.pelrarel.models.YoutubeSortData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouTubeSortVMTest {

    /**
     * The Robolectric application serves both as the view model's Application and, through a
     * WeakReference, as the repo's context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val gson = Gson()

    /**
     * Wraps data in a successful Retrofit Response with fixed status fields, as a
     * CompletableDeferred that is already complete, so the repo's await returns at once.
     */
    private fun <T> ok(data: T): Deferred<Response<ParkWheelApiResponse<T>>> =
        CompletableDeferred(Response.success(ParkWheelApiResponse(data, "ok", 0, null)))

    /** Answers every call from the pages queued for it and records the URLs asked for. */
    private class FakeService(private val t: YouTubeSortVMTest) : DiscoveryNetworkNewService {
        // Holds one entry per call, in call order; parameters that are not part of the URL are
        // appended as query text so the tests can assert them too.
        val urls = mutableListOf<String>()
        // Queued pages are handed out first in, first out, one per request.
        val discover = ArrayDeque<DiscoverData>()
        val community = ArrayDeque<List<ShortsData>>()
        val offence = ArrayDeque<List<OffenceData>>()
        // Stays null unless a test sets it; it becomes the resolve endpoint's answer.
        var resolved: String? = null
        // Shared reply for the interaction-style calls whose content the tests never inspect.
        private val done = ShortsInteractionResponse("done", "0", "u1")

        // Appends the page number and content UUID so a test can see which page the view model
        // asked for.
        override fun getMoreShortsData(url: String, pageNumber: Int, limit: String, actionType: String, contentUUID: String) =
            t.ok(community.removeFirst()).also { urls += "$url?page=$pageNumber&contentUuid=$contentUUID" }
        override fun getMoreDiscoveryShorts(url: String) = t.ok(discover.removeFirst()).also { urls += url }
        override fun getMoreOffenceShorts(url: String, action: String, id: String) =
            t.ok(offence.removeFirst()).also { urls += "$url?offence_uuid=$id" }
        override fun shortsInteraction(url: String, interactionPayload: ShortsInteractionPayload) = t.ok(done).also { urls += url }
        override fun getOffenceReportList(url: String) =
            t.ok(listOf(OffenceReportEntity(1, "Fake", "r1"))).also { urls += url }
        override fun offenceReporterReaction(url: String, payload: OffenceReporterReactionPayload) = t.ok(done).also { urls += url }
        override fun reportVideo(url: String, body: OffenceReportBody) = t.ok(done).also { urls += url }
        override fun markedShortAsView(url: String) = t.ok(GeneralResponse()).also { urls += url }
        override fun likeShortCard(url: String) = t.ok(GeneralResponse()).also { urls += url }
        override fun resolveSortPlayBackUrl(url: String) = t.ok(SortResolveUrlResponse(resolved)).also { urls += url }
        override fun toggleBookmark(url: String, bookmark: Int) = t.ok(done).also { urls += "$url?toggle_status=$bookmark" }
        override fun offenceVideoMarkViewed(url: String, body: OffenceViewedBody) = t.ok(done).also { urls += url }
        override fun followChannel(url: String) = t.ok(GeneralResponse()).also { urls += url }
        override fun followCommunityChannel(url: String, followUserId: FollowChannelBody) = t.ok(done).also { urls += url }
        override fun unFollowCommunityChannel(url: String, followUserId: FollowChannelBody) = t.ok(done).also { urls += url }
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with empty queues and an
     * empty URL list.
     */
    private val service = FakeService(this)
    private val vm = YouTubeSortVM(app, DiscoveryNewRepo(service, WeakReference(app), AppUrls()))

    /**
     * Runs every task pending on the main looper, including the callbacks the view model posts
     * there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun discoverPagesMapIntoTheFieldsTheAdapterReadsAndStopAtAnEmptyPage() {
        // The card is parsed with Gson from snake_case JSON, so the test also covers the model's
        // serialized field names.
        service.discover += DiscoverData(
            listOf(
                gson.fromJson(
                    """{"id":"c2","like_count":7,"view_count":42,"comments_count":3,"share_text":"watch this",
                       "is_liked":false,"is_channel_followed":true,"is_bookmarked":false,
                       "ui_meta":{"icon":"http://img/ch","video_url":"http://v/2"},
                       "content":{"title":"Tyres","short_title":"Garage"}}""",
                    DiscoverShorts::class.java
                )
            ), "seed"
        )
        // Second page is empty; it is served by the second load below.
        service.discover += DiscoverData(emptyList(), "seed")
        val pages = mutableListOf<List<YoutubeSortData>>()
        vm.loadMoreDiscoverShorts("c1") { pages += it }; idle()
        val item = pages.single().single()
        assertEquals("c2", item.id)
        // Numeric counts reach the adapter as strings: like_count 7 becomes "7".
        assertEquals("7", item.likeCount)
        assertEquals("42", item.viewCount)
        assertEquals("3", item.commentCount)
        assertEquals("watch this", item.shareText)
        assertEquals("http://img/ch", item.channelIcon)
        // The channel name is taken from content.short_title, not from content.title.
        assertEquals("Garage", item.channelName)
        // Booleans become ints: is_liked false gives 0 and is_channel_followed true gives 1.
        assertEquals(0, item.isLike)
        assertEquals(1, item.isChannelFollow)
        assertEquals(0, item.isBookmarked)
        assertEquals("http://v/2", item.videoUrl)
        // The similar-cards URL embeds the content id passed to the load, here c1.
        assertEquals(listOf("https://content.app-service.example/api/v2/b2c/cards/c1/similar-cards"), service.urls)

        // loading was cleared, so the next page is asked for; it is empty and ends the feed
        vm.loadMoreDiscoverShorts("c2") { pages += it }; idle()
        // The second load makes a request and gets the empty page; the page count staying at 1
        // shows an empty page is not handed to the callback.
        assertEquals(2, service.urls.size)
        vm.loadMoreDiscoverShorts("c2") { pages += it }; idle()
        // After an empty page, a further load sends no request at all.
        assertEquals(2, service.urls.size)
        assertEquals(1, pages.size)
    }

    @Test
    fun communityPagesCountFromOneAndCarryMediaTagsAndFollowState() {
        service.community += listOf(
            gson.fromJson(
                """{"uuid":"p1","heading":"Jam","body":"at the gate","likes_count":5,"is_liked":1,"is_bookmarked":0,
                   "share_url":"http://s/p1","user_id":9,"user_selected_tags":["traffic"],
                   "content_meta_data":{"is_followed":false,"user_name":"Asha","user_profile_image_url":"http://img/a"},
                   "media":[{"url":"http://v/p1","media_thumbnail":"http://img/t"}]}""",
                ShortsData::class.java
            )
        )
        val pages = mutableListOf<List<YoutubeSortData>>()
        vm.loadMoreCommunityShorts("p0") { pages += it }; idle()
        // The first community request asks for page 1 and carries the UUID passed to the load.
        assertEquals(listOf("https://social-community.app.example/api/v1/content?page=1&contentUuid=p0"), service.urls)
        val item = pages.single().single()
        assertEquals("5", item.likeCount)
        assertEquals("http://img/t", item.thumbnailUrl)
        assertEquals("http://v/p1", item.videoUrl)
        // is_followed false maps to 0, while the already numeric is_liked 1 passes through as 1.
        assertEquals(0, item.isChannelFollow)
        assertEquals(1, item.isLike)
        // For community items shareText holds the share URL rather than share text.
        assertEquals("http://s/p1", item.shareText)
        assertEquals(listOf("traffic"), item.tags)
        assertEquals("at the gate", item.body)
        assertEquals("p1", item.uuid)
        // The numeric user_id 9 becomes the string channel id "9".
        assertEquals("9", item.channelId)
        assertEquals("http://img/a", item.channelIcon)
    }

    @Test
    fun offencePagesCarryViewsAndNonZeroReactions() {
        service.offence += listOf(
            gson.fromJson(
                """{"uid":"o1","city":"Pune","views_count":12,"share_url":"http://s/o1","user_reacted_type":2,
                   "user_selected_categories":["Wrong side","No helmet"],
                   "reaction_count":{"1":4,"2":0},"media":[{"type":1,"url":"http://v/o1"}]}""",
                OffenceData::class.java
            )
        )
        val pages = mutableListOf<List<YoutubeSortData>>()
        vm.loadMoreOffenceContent("o0") { pages += it }; idle()
        val item = pages.single().single()
        // The title is the selected categories joined with a comma and a space.
        assertEquals("Wrong side, No helmet", item.title)
        assertEquals("12", item.viewCount)
        assertEquals("http://s/o1", item.shareText)
        // Reaction counts of zero are dropped: {"1":4,"2":0} becomes {"1":4}.
        assertEquals(mapOf("1" to 4), item.reactionCount)
        assertEquals(2, item.reactionType)
        assertEquals("http://v/o1", item.videoUrl)
    }

    @Test
    fun serverResolvedUrlIsStoredAndHandedBack() {
        service.resolved = "http://v/resolved.mp4"
        // Only id and videoId are set; videoUrl starts out empty.
        val data = YoutubeSortData(id = "c9", videoId = "abcdefghijk")
        var got: String? = null
        vm.resolveUrl(data) { got = it }; idle()
        assertEquals("http://v/resolved.mp4", got)
        // Besides being passed to the callback, the resolved URL is written into the item itself.
        assertEquals("http://v/resolved.mp4", data.videoUrl)
        // The resolve request is keyed by videoId, not by the card id.
        assertEquals(listOf("https://app.example/api/v1/youtube?video_id=abcdefghijk"), service.urls)
    }

    @Test
    fun reportListAndReportPassLoadingThenTheAnswer() {
        val seen = mutableListOf<String>()
        // The callback receives state objects; their class names show a Loading state before each
        // Success.
        vm.getOffenceReportList { seen += it.javaClass.simpleName }; idle()
        vm.reportVideo(OffenceReportBody("o1", "r1")) { seen += it.javaClass.simpleName }; idle()
        assertEquals(listOf("Loading", "Success", "Loading", "Success"), seen)
        // A report is sent to the interaction endpoint with action_type=report.
        assertTrue(service.urls.last().endsWith("interaction?action_type=report"))
        var saved = false
        vm.toggleBookmark(1, "c1") { saved = true }; idle()
        assertTrue(saved)
        // The bookmark status 1 is sent as toggle_status, with the card id in the path.
        assertEquals("https://content.app-service.example/api/v1/b2c/bookmarked-cards/toggle/c1?toggle_status=1", service.urls.last())
    }
}
