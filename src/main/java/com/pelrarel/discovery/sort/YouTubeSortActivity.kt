/*
 * Shows a vertically swiped, full-screen feed of short videos passed in by the launching screen
 * and reports user actions back to it. onCreate copies the incoming list into a
 * YoutubeShortAdapter and wires the adapter's callbacks to the view model, the analytics helper
 * and the click handlers. Page changes drive both analytics and paging, which loads more items
 * when the user nears the end. Most exits go through onBackPressed, which merges any pending
 * redirection payload and the ids of liked or commented items into the caller's close script
 * before setting the result. The source value on the incoming YoutubeSort picks which view-model
 * calls each action makes.
 */
package com.pelrarel.discovery.sort

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pelrarel.base.core.BaseActivity
import com.pelrarel.base.extension.debouncedOnClick
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.util.toJson
import com.pelrarel.discovery.DisEventHolder
import com.pelrarel.discovery.R
import com.pelrarel.discovery.discoveryNewDiModule
import com.pelrarel.discovery.databinding.ActivityYoutubeSortBinding
import com.pelrarel.discovery.databinding.LayoutOffenceReportBottomSheetBinding
import com.pelrarel.discovery.databinding.LayoutShortsBottomSheetBinding
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter.Click
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter.TagClickType
import com.pelrarel.models.OffenceReportBody
import com.pelrarel.models.OffenceReportEntity
import com.pelrarel.models.OffenceReporterReactionPayload
import com.pelrarel.models.OffenceViewedBody
import com.pelrarel.models.ShortsInteractionPayload
import com.pelrarel.models.ShortsRedirectionPayload
import com.pelrarel.models.YoutubeSort
import com.pelrarel.models.YoutubeSortData
import com.pelrarel.ui.commonBottomSheet.WebViewBS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance
import timber.log.Timber

class YouTubeSortActivity : BaseActivity<YouTubeSortVM>(), DIAware {
    /**
     * Built lazily, so the graph is only assembled when viewModel is first read, which happens
     * after Activity creation when the application is available.
     */
    override val di by DI.lazy {
        import(androidXModule(application))
        import(discoveryNewDiModule)
    }
    override val viewModel: YouTubeSortVM by instance()
    override fun bindUsingDataBinding(): Boolean = true
    private lateinit var binding: ActivityYoutubeSortBinding
    override fun getLayoutRes() = R.layout.activity_youtube_sort
    /**
     * Set at the end of onCreate, once the pager exists; the adapter's advance callback invokes
     * it, so it does nothing until that assignment has run.
     */
    private var moveToNext: (() -> Unit)? = null
    /**
     * Holds the pending media_watched logging job so that a new page selection can cancel the
     * previous one.
     */
    private var job: Job? = null
    /**
     * Null when the extra is missing or is not a YoutubeSort; in that case onCreate builds no
     * adapter and the screen shows no feed.
     */
    internal val youtubeSort: YoutubeSort? by lazy {
        intent.getParcelableExtra<Parcelable>(SHORTS_DATA) as? YoutubeSort
    }
    internal var adapter: YoutubeShortAdapter? = null
    /**
     * Ids of items the user liked or opened comments on, kept as a set so repeated taps on one
     * item add it once; an item with a null id is stored as an empty string.
     */
    private val likeContentUUID = mutableSetOf<String>()

    companion object {
        private const val SHORTS_DATA = "shorts_data"
        const val KEY = "key"
        const val TAG_CLICK_EVENT = "tag_click_event"
        const val CLICK_TYPE = "click_type"
        const val DATA = "data"

        const val PROFILE = "profile"
        const val TAG = "tag"

        // Result extra key under which onBackPressed returns the finished close script.
        const val CLOSE_SCRIPT = "youtubeSortCloseScript"
        const val DISCOVERY = "discovery"
        const val COMMUNITY = "community"
        const val OFFENCE = "offence"
        const val REPOST = "repost"
        const val ADD_OFFENCE = "add_offence"
        const val PROFILE_CLICK = "profileClicked"

        private const val UI_TYPE = "shorts"

        // Builds the intent that carries the feed; onCreate reads it back from the same extra key.
        fun getLaunchIntent(context: Context, youtubeSort: YoutubeSort): Intent {
            return Intent(context, YouTubeSortActivity::class.java).apply {
                putExtra(SHORTS_DATA, youtubeSort)
            }
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated by BaseActivity because bindUsingDataBinding returns true; this
        // cast assumes the layout resource yields this binding type.
        binding = dataBinding as ActivityYoutubeSortBinding
        setContentView(binding.root)
        hideNavigationBar()
        // The list is copied into a fresh ArrayList so the adapter works on its own copy rather
        // than on the list inside the intent extra.
        this.youtubeSort?.list?.let { ArrayList(it) }?.let { list ->
            val isOffence = youtubeSort?.source.equals(
                OFFENCE,
                true
            )
            // Callbacks are positional: URL resolution, watch events, mute, clicks, analytics,
            // advance, the offence flag, emoji reactions, add-offence, the source and tag clicks.
            // An empty or null resolved URL drops that item through errorWithUrlResolver instead
            // of reaching the player.
            adapter = YoutubeShortAdapter(
                list,
                { data, callBack ->
                    viewModel.resolveUrl(data) { url ->
                        if (url.isNullOrEmpty()) errorWithUrlResolver(data) else callBack(url)
                    }
                },
                { sortId, duration, position, eventType ->
                    watchListenerEvent(
                        sortId,
                        duration,
                        position,
                        eventType
                    )
                },
                { onMuted ->
                    viewModel.muteClicked { onMuted() }
                },
                { click, position, callBack ->
                    onclickReceived(click, position, callBack)
                },
                { eventName, map ->
                    logEventNow(eventName, map)
                },
                {
                    moveToNext?.invoke()
                },
                isOffence,
                { data, previous, current ->
                    onEmojiClicked(data, previous, current)
                },
                {
                    // Add-offence carries no key and no item, so the caller receives only the
                    // click type.
                    passBundleForCallback(null, null, ADD_OFFENCE)
                },
                youtubeSort?.source.orEmpty(),
                { key, shortData, clickType -> onTagClick(clickType, key, shortData) },
            )
            // Shared by the page callback and the moveToNext closure; it holds the last selected
            // page and is updated only at the end of onPageSelected.
            var currentPosition = 0
            binding.viewpager.apply {
                orientation = ViewPager2.ORIENTATION_VERTICAL
                this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        val currentList =
                            this@YouTubeSortActivity.adapter?.currentList
                        // The adapter is told about the new position first, and the item it
                        // returns supplies the id used as the paging anchor and as the event field
                        // values.
                        val currentShort = this@YouTubeSortActivity.adapter?.onScrollStateChanged(position)
                        Log.d("CURRENT", "onPageSelected: $currentShort")
                        // Loads more when the feed has one item or when the page is within the
                        // last three. With 10 items, positions 7, 8 and 9 trigger a load; with 2
                        // items the threshold is -1, so every page does. If the adapter list is
                        // null, the threshold falls back to 0 and any position triggers. A source
                        // other than the three listed loads nothing.
                        if ((currentList?.size == 1) || position >= (currentList?.size?.minus(3)
                                ?: 0)) {
                            when (youtubeSort?.source) {
                                DISCOVERY -> viewModel.loadMoreDiscoverShorts(
                                    currentShort?.id ?: "",
                                    DiscoverShortsPageInsert(this@YouTubeSortActivity)
                                )

                                COMMUNITY -> viewModel.loadMoreCommunityShorts(
                                    currentShort?.id ?: "",
                                    CommunityShortsPageInsert(this@YouTubeSortActivity)
                                )

                                OFFENCE -> viewModel.loadMoreOffenceContent(
                                    currentShort?.id ?: "",
                                    OffenceContentPageInsert(this@YouTubeSortActivity)
                                )
                            }
                        }
                        // The swipe direction compares against the previous page, so moving from 3
                        // to 4 logs "up" and from 4 to 3 logs "down"; the first selection at
                        // position 0 logs "down" because currentPosition starts at 0.
                        this@YouTubeSortActivity.logEventNow(
                            "dis_shorts_swiped",
                            hashMapOf(
                                "time_stamp" to System.currentTimeMillis().toString(),
                                "card_id" to currentShort?.id.toString(),
                                "ui_type" to UI_TYPE,
                                "short_title" to currentShort?.title.toString(),
                                "card_name" to currentShort?.title.toString(),
                                "element" to if (position > currentPosition) "up" else "down",
                                "source_page" to currentShort?.shareText.toString(),
                                "card_positioning" to position.toString()
                            )
                        )
                        // Both helpers log only for the community source; the watched event goes
                        // through a lifecycle-bound job.
                        logContentViewedEvent(currentShort)
                        logContentWatchedEvent(currentShort, position)
                        currentPosition = position
                    }
                })
                // ViewPager2 accepts only a value of at least 1 or its default constant and throws
                // otherwise, so the view model's prefetch count must stay in that range.
                offscreenPageLimit = viewModel.getPreFetchVideoCount()
                adapter = this@YouTubeSortActivity.adapter
                // The starting page is applied only when it lies inside the copied list.
                youtubeSort?.activeIndex?.toInt()?.let { index ->
                    if (index < list.size) {
                        // Launching on the main dispatcher defers the jump until after the current
                        // pass, by which point the adapter assignment above has run.
                        CoroutineScope(Dispatchers.Main).launch {
                            this@apply.setCurrentItem(index, false)
                        }
                    }
                }
            }
            // Advances one page with animation while a next page exists; on the last page it jumps
            // back to the first page without animation. With 5 items, from page 2 it goes to 3,
            // and from page 4 it goes to 0. A single-item feed at position 0 does nothing.
            moveToNext = {
                if ((this.adapter?.itemCount ?: 0) - 1 > currentPosition) {
                    binding.viewpager.setCurrentItem(currentPosition + 1, true)
                } else if (currentPosition > 0) binding.viewpager.setCurrentItem(0, false)
            }
        }
    }

    /**
     * Sticky immersive mode hides the navigation bar and lets a swipe reveal it only temporarily.
     */
    private fun hideNavigationBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Matches the community source regardless of letter case.
     */
    private fun logContentViewedEvent(currentShort: YoutubeSortData?) {
        if (youtubeSort?.source.equals(COMMUNITY, true)) {
            logEventNow(
                "media_viewed",
                hashMapOf(
                    "page_name" to "Reels",
                    "id" to currentShort?.id.toString(),
                    "category" to "Community"
                )
            )
        }
    }

    private fun logContentWatchedEvent(
        currentShort: YoutubeSortData?,
        position: Int
    ) {
        // Cancelling first means a job that has not yet run, for example one queued while the
        // activity was stopped, is dropped, so only the latest page is logged.
        job?.cancel()
        // The block runs only once the lifecycle is at least STARTED, so selections made while the
        // screen is in the background are logged on return.
        job = lifecycleScope.launchWhenStarted {
            if (youtubeSort?.source.equals(COMMUNITY, true)) {
                logEventNow(
                    "media_watched",
                    hashMapOf(
                        "page_name" to "Reels",
                        "id" to currentShort?.id.toString(),
                        "category" to "Community",
                        "card_positioning" to position.toString()
                    )
                )
            }
        }
    }

    /**
     * Each tag type closes the screen through passBundleForCallback with a matching click type.
     */
    private fun onTagClick(clickType: TagClickType, key: String, shortData: YoutubeSortData) {
        when (clickType) {
            TagClickType.TAG -> {
                passBundleForCallback(key, shortData, TAG)
            }

            TagClickType.NAME -> {
                passBundleForCallback(key, shortData, PROFILE)
            }

            // Channel taps return a profile redirect only for the community source; for other
            // sources nothing happens.
            TagClickType.CHANNEL -> {
                if (youtubeSort?.source.equals(COMMUNITY, true))
                    passBundleForCallback(key, shortData, PROFILE)
            }
        }
    }

    /**
     * Records the tap as the activity result and as a JSON payload, then closes; onBackPressed
     * later puts the payload into the close script when one exists.
     */
    internal fun passBundleForCallback(key: String?, shortData: YoutubeSortData?, clickType: String) {
        val bundle = Bundle()
        bundle.putString(CLICK_TYPE, clickType)
        bundle.putString(KEY, key)
        bundle.putParcelable(DATA, shortData)
        // The bundle is added to this activity's own launch intent, which is also the intent
        // onBackPressed reuses, so both extras reach the caller together.
        intent.putExtra(TAG_CLICK_EVENT, bundle)
        setResult(RESULT_OK, intent)
        // The local shortData shadows the parameter; from here on it is the Gson JSON form of the
        // item, or the JSON null literal when no item was given.
        val shortData = Gson().toJson(shortData)
        val redirectionAction = ShortsRedirectionPayload(clickType, key, shortData)
        payload = Gson().toJson(redirectionAction)
        // Closing here lets onBackPressed substitute the payload and fire the close event.
        onBackPressed()
    }

    /**
     * Dispatches adapter clicks by source. For the discovery source the adapter's callback is
     * passed to follow and like calls; for other non-null sources those calls get empty lambdas,
     * so this method does not forward the callback. With a null source most actions do nothing.
     */
    private fun onclickReceived(click: Click, position: Int, callBack: (Boolean) -> Unit) {
        var baseUrl: String? = null
        when (click) {
            Click.UNFOLLOW -> {
                if (youtubeSort?.source.equals(DISCOVERY, true)) {
                    adapter?.getItem(position)?.let { item ->
                        item.channelId?.let {
                            viewModel.followChannel(it, false, callBack)
                        }
                    }
                } else if (youtubeSort?.source != null) {
                    // Any non-null source other than discovery takes this branch, and a missing
                    // channel id is sent as an empty string.
                    adapter?.getItem(position)?.let { item ->
                        viewModel.unFollowCommunityChannel(
                            item.channelId ?: ""
                        ) { }
                    }
                }
            }

            // Discovery saves toggle a bookmark flag (0 here, 1 for SAVE); other sources send a
            // numeric interaction type with the item's content type and id.
            Click.UNSAVE -> {
                if (youtubeSort?.source.equals(DISCOVERY, true)) {
                    adapter?.getItem(position)?.let { item ->
                        viewModel.toggleBookmark(0, item.id.toString()) { }
                    }
                } else if (youtubeSort?.source != null) {
                    adapter?.getItem(position)?.let { item ->
                        viewModel.shortsInteraction(
                            ShortsInteractionPayload(9, item.contentType, item.id), position
                        ) { }
                    }
                }
            }

            Click.SAVE -> {
                if (youtubeSort?.source.equals(DISCOVERY, true)) {
                    adapter?.getItem(position)?.let { item ->
                        viewModel.toggleBookmark(1, item.id.toString()) { }
                    }
                } else if (youtubeSort?.source != null) {
                    adapter?.getItem(position)?.let { item ->
                        viewModel.shortsInteraction(
                            ShortsInteractionPayload(7, item.contentType, item.id), position
                        ) { }
                        // Only community-style saves log a save event; discovery saves log none.
                        sendCommunitySaveEvent(item)
                    }
                }
            }

            // The discovery close event is logged before the screen closes, while the adapter
            // still holds the item.
            Click.BACK -> {
                if (youtubeSort?.source.equals(DISCOVERY, true)) sendDiscoveryEvent(position, "close")
                onBackPressed()
            }

            // The Follow event is logged even when the item has no channel id and no follow call
            // is made.
            Click.FOLLOW -> {
                if (youtubeSort?.source.equals(DISCOVERY, true)) {
                    adapter?.getItem(position)?.let {
                        it.channelId?.let { channelId ->
                            viewModel.followChannel(channelId, true, callBack)
                        }
                        sendDiscoveryEvent(position, "Follow")
                    }
                } else if (youtubeSort?.source != null) {
                    adapter?.getItem(position)?.let {
                        viewModel.followCommunityChannel(
                            it.channelId ?: ""
                        ) { }
                    }
                }
            }

            // Offence shares go straight to the system share sheet with the item's share text,
            // while the other two sources first show a bottom sheet.
            Click.SHARE -> {
                adapter?.getItem(position)?.let { item ->
                    when (youtubeSort?.source) {
                        OFFENCE -> item.shareText?.let { text ->
                            launchShareIntent(null, text)
                        }

                        COMMUNITY -> communityShare(item)
                        DISCOVERY -> discoveryShare(item, position)
                    }
                }
            }

            // Opening comments counts as an interaction, so the item id is added to the set
            // returned in the close script.
            Click.COMMENT -> {
                adapter?.getItem(position)?.let { item ->
                    likeContentUUID.add(item.id ?: "")
                    // A null or empty base URL from the feed falls back to the built-in comment
                    // endpoint.
                    baseUrl = youtubeSort?.baseUrl?.let {
                        if (it.isNotEmpty()) {
                            it
                        } else null
                    }
                    val baseUrlWithId =
                        baseUrl
                            ?: "https://content.example/app/content/social-community/comment-list-native"
                    // The sheet is given the item id, or an empty string, and the position.
                    val webViewBS = WebViewBS.newInstance(item.id ?: "", position, baseUrlWithId)
                    webViewBS.show(supportFragmentManager, "WebViewBS")
                }
            }

            // The id is recorded before the source check, so a like counts for the close script
            // even when no request is made.
            Click.LIKE -> {
                adapter?.getItem(position)?.let { item ->
                    likeContentUUID.add(item.id ?: "")
                    // A null source yields null here and the like is ignored.
                    when (youtubeSort?.source?.equals(DISCOVERY, true)) {
                        true -> {
                            item.id?.let { id ->
                                viewModel.likeDislikeCard(
                                    id,
                                    (item.isLike ?: 0).equals(1),
                                    callBack
                                )
                                if (item.isLike == 1) sendDiscoveryEvent(position, "Like")
                            }
                        }

                        // Any non-null non-discovery source sends interaction type 1 when isLike
                        // is 1 and type 8 otherwise; nothing is sent when isLike is null.
                        false -> {
                            item.isLike?.let { isLike ->
                                val type = when (isLike) {
                                    1 -> 1
                                    else -> 8
                                }
                                viewModel.shortsInteraction(
                                    ShortsInteractionPayload(
                                        type,
                                        item.contentType,
                                        item.id
                                    ),
                                    position
                                ) { }
                                if (isLike == 1) {
                                    sendCommunityLikeEvent(item)
                                }
                            }
                        }

                        null -> {}
                    }
                }
            }

            // Returns the profile script in a fresh intent and calls finish directly, so the close
            // script and the dis_card_closed event from onBackPressed are skipped; with no script
            // the tap does nothing.
            Click.PROFILE -> {
                youtubeSort?.profileClickScript?.let {
                    val intent = Intent().apply {
                        putExtra(PROFILE_CLICK, it)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

            // OPTIONS always opens the report sheet, whatever the source.
            Click.OPTIONS -> {
                adapter?.getItem(position)?.let {
                    offenceShare(it)
                }
            }
        }
    }

    /**
     * Sends the new and previous emoji values together with the item id; the response is ignored.
     */
    private fun onEmojiClicked(data: YoutubeSortData, previous: Int, current: Int) {
        viewModel.offenceReporterReaction(
            OffenceReporterReactionPayload(
                data.id,
                current,
                previous
            )
        ) { }
    }

    /**
     * The sheet is shown before its reason list and listeners are set up; each listener receives a
     * 500 ms value along with the item and the dialog it acts on.
     */
    private fun offenceShare(item: YoutubeSortData) {
        val sheetBinding = LayoutOffenceReportBottomSheetBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(sheetBinding.root)
        bottomSheetDialog.show()
        sheetBinding.recyclerViewReportReasons.layoutManager =
            LinearLayoutManager(this)
        sheetBinding.textCopyLink.setOnClickListener(OffenceCopyLinkClickListener(500L, item, this, bottomSheetDialog))
        sheetBinding.imageDismiss.setOnClickListener(OffenceDismissClickListener(500L, bottomSheetDialog))
        // Switches the sheet to the reason list and loads the reasons into it.
        sheetBinding.textReport.setOnClickListener(OffenceReportClickListener(500L, sheetBinding, this, item, bottomSheetDialog))
    }

    /**
     * Sends the chosen reason id with the item id, or an empty id when the item has none, and
     * returns the view model's job; the response handler receives the sheet and the dialog.
     */
    internal fun reportVideo(
        it: OffenceReportEntity,
        item: YoutubeSortData,
        sheetBinding: LayoutOffenceReportBottomSheetBinding,
        bottomSheetDialog: BottomSheetDialog
    ): Job {
        return viewModel.reportVideo(
            OffenceReportBody(
                item.id ?: "",
                it.id
            )
        , ReportVideoResponseHandler(sheetBinding, this, bottomSheetDialog))
    }

    /**
     * Drops the item whose URL could not be resolved through the adapter and closes the screen
     * when nothing is left.
     */
    internal fun errorWithUrlResolver(data: YoutubeSortData) {
        adapter?.moveToNext(data)
        if (adapter?.itemCount == 0)
            onBackPressed()
    }

    /**
     * Dismisses the sheet first when one is given; runCatching discards any exception from
     * startActivity, such as the one thrown when no app handles the share.
     */
    internal fun launchShareIntent(it: BottomSheetDialog?, url: String?) {
        it?.dismiss()
        runCatching {
            startActivity(ActionHelper.getShareIntent(url.orEmpty()))
        }
    }

    /**
     * Community shares offer both share and repost; repost returns the item to the caller with an
     * empty key.
     */
    private fun communityShare(item: YoutubeSortData) {
        val binding = LayoutShortsBottomSheetBinding.inflate(layoutInflater)
        val bottomSheet = BottomSheetDialog(this).apply {
            setContentView(binding.root)
            // The background is applied when the dialog shows, because the Material sheet
            // container is only found at that point.
            setOnShowListener {
                val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                sheet?.setBackgroundResource(com.pelrarel.base.R.drawable.bg_rect_solid_white_top_round_16)
            }
        }
        bottomSheet.show()
        binding.textRepost.makeVisible()
        binding.textSharePost.debouncedOnClick {
            sendCommunityShareEvent(item, "Share")
            launchShareIntent(bottomSheet, item.shareText)
        }
        binding.textRepost.debouncedOnClick {
            bottomSheet.dismiss()
            passBundleForCallback("", item, REPOST)
        }
    }

    /**
     * Also used outside this class with other share types; the content type and id are
     * stringified, so nulls become the text "null".
     */
    internal fun sendCommunityShareEvent(item: YoutubeSortData, type: String) {
        logEventNow(
            "post_shared", hashMapOf(
                "post_type" to item.contentType.toString(),
                "content_id" to item.id.toString(),
                "source_page" to "pwa",
                "share_type" to type
            )
        )
    }

    private fun sendCommunityLikeEvent(data: YoutubeSortData) {
        logEventNow(
            "post_liked", hashMapOf(
                "page_name" to "reel_detail_page",
                "post_type" to data.contentType.toString(),
                "content_id" to data.id.toString(),
                "source_page" to "pwa",
            )
        )
    }

    private fun sendCommunitySaveEvent(data: YoutubeSortData) {
        logEventNow(
            "post_saved", hashMapOf(
                "post_type" to data.contentType.toString(),
                "content_id" to data.id.toString(),
                "source_page" to "pwa",
            )
        )
    }

    /**
     * Same sheet layout as communityShare, but the repost option is left unchanged and only
     * sharing is wired.
     */
    private fun discoveryShare(item: YoutubeSortData, position: Int) {
        val binding = LayoutShortsBottomSheetBinding.inflate(layoutInflater)
        val bottomSheet = BottomSheetDialog(this).apply {
            setContentView(binding.root)
            setOnShowListener {
                val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                sheet?.setBackgroundResource(com.pelrarel.base.R.drawable.bg_rect_solid_white_top_round_16)
            }
        }
        bottomSheet.show()
        binding.textSharePost.debouncedOnClick {
            sendDiscoveryEvent(position, "Share")
            launchShareIntent(bottomSheet, item.shareText)
        }
    }

    /**
     * Logs only when the adapter returns an item for the position; it reads the item again, so the
     * values reflect the adapter's list at the time of the call.
     */
    internal fun sendDiscoveryEvent(position: Int, element: String) {
        adapter?.getItem(position)?.let { item ->
            logEventNow(
                "dis_element_clicked", hashMapOf(
                    "time_stamp" to System.currentTimeMillis().toString(),
                    "card_id" to item.id.toString(),
                    "ui_type" to UI_TYPE,
                    "short_title" to item.title.toString(),
                    "card_name" to item.title.toString(),
                    "element" to element,
                    "source_page" to item.shareText.toString(),
                    "card_positioning" to position.toString()
                )
            )
        }
    }

    /**
     * Every analytics event in this screen goes through this one helper.
     */
    private fun logEventNow(name: String, it: HashMap<String, String>) {
        DisEventHolder.fireShortEvent(this, name, it)
    }

    /**
     * A duration of 0 marks a card opening and logs only the given event; a positive duration is
     * handled as a finished watch.
     */
    private fun watchListenerEvent(
        sortId: String,
        durationInSec: Int,
        position: Int,
        eventName: String = "discover_shorts_card_opened"
    ) {
        if (durationInSec == 0) {
            logEventNow(
                eventName, hashMapOf(
                    "time_stamp" to System.currentTimeMillis().toString(),
                    "card_id" to sortId,
                    "ui_type" to UI_TYPE,
                    "short_title" to adapter?.getItem(position)?.title.toString(),
                    "source_page" to "",
                    "card_positioning" to position.toString(),
                )
            )
            return
        }
        // Offence items are marked viewed by id alone; other non-null sources report the duration
        // and log dis_card_opened only when the view model confirms the mark; a null source does
        // neither.
        val isOffenceSource = youtubeSort?.source?.equals(OFFENCE, true)
        if (isOffenceSource == true)
            viewModel.markOffenceVideoViewed(
                OffenceViewedBody(
                    listOf(sortId)
                )
            )
        else if (isOffenceSource == false)
            viewModel.markedShortAsView(
                sortId,
                durationInSec
            ) { isMarked ->
                if (isMarked) {
                    logEventNow(
                        "dis_card_opened", hashMapOf(
                            "time_stamp" to System.currentTimeMillis().toString(),
                            "card_id" to sortId,
                            "ui_type" to UI_TYPE,
                            "short_title" to adapter?.getItem(position)?.title.toString(),
                            "source_page" to "",
                            "card_positioning" to position.toString(),
                        )
                    )
                }
            }
        // Sent for every non-zero duration, whatever the source and whatever the mark result.
        logEventNow(
            "discover_shorts_watch_duration", hashMapOf(
                "time_stamp" to System.currentTimeMillis().toString(),
                "card_id" to sortId,
                "ui_type" to UI_TYPE,
                "duration" to durationInSec.toString(),
            )
        )

    }

    /**
     * The lifecycle methods forward to the adapter after the superclass call so it can react to
     * each lifecycle change.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        adapter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter?.onResume()
    }

    /**
     * JSON of the last redirection set by passBundleForCallback; empty means no redirection is
     * pending.
     */
    private var payload: String = ""
    /**
     * Without an onCloseScript from the caller, the screen closes with whatever result was set
     * earlier and no script is returned.
     */
    override fun onBackPressed() {
        youtubeSort?.onCloseScript?.let { script ->
            var finalScript = if (payload.isNotEmpty()) {
                script.replace("redirection_script", payload)
            } else script
            // With no likes or comments the like_count_sync placeholder is left in the script
            // unchanged.
            if (likeContentUUID.size > 0) {
                finalScript = finalScript.replace(
                    "like_count_sync",
                    toJson(likeContentUUID)
                )
            }
            Timber.e("Close script = $finalScript")
            intent.putExtra(CLOSE_SCRIPT, finalScript)
            setResult(RESULT_OK, intent)
            // Cleared so a later close does not reuse an old redirection.
            payload = ""
        }
        // The close event is logged after the superclass call.
        super.onBackPressed()
        logEventNow(
            "dis_card_closed", hashMapOf(
                "time_stamp" to System.currentTimeMillis().toString(),
                "ui_type" to UI_TYPE
            )
        )
    }
}
