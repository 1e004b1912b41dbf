/*
 * Shows a list of short videos in a RecyclerView and runs one ExoPlayer per bound row, with
 * offenceFlag choosing one of two holder layouts for every row. Binding a row fills its text,
 * reactions and buttons, then plays the stored videoUrl or asks the resolver callback for one,
 * building a cached player that stays paused until the caller reports the settled position through
 * onScrollStateChanged. That call picks the matching attached holder and hands it to attachPlayer,
 * which pauses the previous holder, reports its watch time, marks the new sortId active in
 * statusMap and starts a once-a-second progress loop. Mute, long-press and progress-touch flags
 * live on the adapter and are shared by every holder, and onPause, onResume and playCurrent act on
 * the holder last chosen by onScrollStateChanged. Player errors and empty resolved URLs advance
 * through the moveToNext callback, while recycling and onDestroy release players and delete each
 * video's cache folder.
 */
package com.pelrarel.discovery.sort.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.slider.Slider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.R
import com.pelrarel.base.extension.debouncedOnClick
import com.pelrarel.base.extension.getScreenHeight
import com.pelrarel.base.extension.isNotNullAndEmpty
import com.pelrarel.base.extension.likeScaleAnimation
import com.pelrarel.base.extension.loadCircularImage
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeInVisible
import com.pelrarel.base.extension.makeVisible
import com.pelrarel.base.extension.margin
import com.pelrarel.base.extension.truncateNumber
import com.pelrarel.base.extension.visible
import com.pelrarel.discovery.databinding.ItemOffenceReporterBinding
import com.pelrarel.discovery.databinding.ItemYoutubeSortBinding
import com.pelrarel.models.YoutubeSortData
import com.pelrarel.ui.getLong
import com.pelrarel.ui.provideHapticFeedback
import java.io.File
import java.util.LinkedHashMap
import java.util.Random
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class YoutubeShortAdapter(
    private val list: ArrayList<YoutubeSortData>,
    internal val resolver: (YoutubeSortData, (String) -> Unit) -> Unit,
    internal val watchListener: (sortId: String, watchedSeconds: Int, position: Int, eventName: String) -> Unit,
    private val muteClicked: (Function0<Unit>) -> Unit,
    internal val click: (Click, Int, (Boolean) -> Unit) -> Unit,
    internal val logEvent: (eventName: String, props: HashMap<String, String>) -> Unit,
    private val moveToNext: () -> Unit,
    private val offenceFlag: Boolean = false,
    private val onEmojiClick: (YoutubeSortData, oldReactionType: Int, newReactionType: Int) -> Unit,
    private val onReportViolence: () -> Unit,
    private val source: String = "community",
    internal val onTagClicked: (tag: String, youtubeSortData: YoutubeSortData, TagClickType) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Remote configured minimum buffer, kept between bufferForPlaybackMs + 1 and the maximum buffer
    private val minBufferSize: Int by lazy {
        // Remote Config key short_minBufferSize is read as a Long and narrowed to Int, with
        // bufferForPlaybackMs + 1 passed as the fallback; with the 1500 fallback of
        // bufferForPlaybackMs that is 1501.
        val remoteMinBufferSize = FirebaseRemoteConfig.getInstance().getLong(
            "short_minBufferSize",
            bufferForPlaybackMs + 1L
        ).toInt()
        // The lower bound matters because DefaultLoadControl's builder rejects a minimum buffer
        // smaller than bufferForPlaybackMs. Worked: bufferForPlaybackMs 1500 and a remote 800 give
        // max(1501, 800) = 1501; a remote value above DEFAULT_MAX_BUFFER_MS is cut down to that
        // maximum.
        min(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, max(bufferForPlaybackMs + 1, remoteMinBufferSize))
    }
    /**
     * Milliseconds of buffered media needed before playback starts and again after a rebuffer,
     * read once from Remote Config key short_bufferForPlaybackMs with 1500 as fallback;
     * minBufferSize reads it too, so either lazy value may trigger the first read.
     */
    private val bufferForPlaybackMs: Int by lazy {
        FirebaseRemoteConfig.getInstance().getLong("short_bufferForPlaybackMs", 1500L).toInt()
    }

    // Cache size in megabytes
    private val cacheSize: Long by lazy { com.pelrarel.discovery.sort.adapters.cacheSize }

    /**
     * Read-only view of the same backing list that getList returns, not a copy.
     */
    val currentList: List<YoutubeSortData>
        get() = list
    /**
     * Volume applied when unmuted, both by the root tap toggle and by playNow.
     */
    private val PLAYER_MAX_VOLUME = 10f

    /**
     * Pending delayed first attach from onScrollStateChanged; it is cancelled when another scroll
     * report arrives during the delay.
     */
    private var task: Job? = null
    /**
     * The one progress loop started by audioProgress; checkAndUpdateStatus and onDestroy cancel
     * it.
     */
    private var progressJob: Job? = null
    /**
     * While true, the progress loop skips slider updates and playCurrent refuses to start
     * playback; set by a long press and by onPause, cleared on touch release and by onResume.
     */
    internal var progressTouch = false
    /**
     * Adapter-wide mute state, so toggling it on one row carries over to the next row that playNow
     * starts.
     */
    private var mute = false

    /**
     * Records that onPause ran, letting onResume choose between resuming the paused player and
     * plain playCurrent.
     */
    private var onPauseCalled = false
    /**
     * Set together with progressTouch by a long press or onPause; onRootTouch uses it to know that
     * a finger release should resume playback.
     */
    internal var longPressEnable = false
    /**
     * Holders currently attached to the window, held without duplicates; onScrollStateChanged
     * searches it by adapterPosition and onDestroy releases each one.
     */
    private val holderList = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Every player built by initializePlayer or initializePlayerForOffence; entries are added and
     * never removed, so onDestroy can stop all of them, including players that recycling has
     * already released.
     */
    private val players = ArrayList<SimpleExoPlayer>()

    /**
     * Maps sortId to whether that video is active; checkAndUpdateStatus leaves at most one entry
     * true, and each progress loop exits once its own entry stops being true.
     */
    private var statusMap: HashMap<String, Boolean> = HashMap()

    /**
     * Set when attachPlayer starts a holder and never set back to false in this class; onResume
     * without a preceding onPause calls playCurrent only when it is set.
     */
    private var isPlaying = false
    /**
     * True until the first delayed attach in onScrollStateChanged runs, so only that first attach
     * waits 500 ms.
     */
    internal var isFirstPlay = true

    /**
     * Holder picked by onScrollStateChanged, and the one onPause, onResume and playCurrent act on;
     * it is separate from currentHolder, which attachPlayer assigns inside a coroutine.
     */
    private var currentViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Bounds-checked lookup: a negative index or one at or past the list size returns null instead
     * of throwing.
     */
    fun getItem(position: Int): YoutubeSortData? {
        if (position >= 0 && position < list.size) {
            return list[position]
        } else {
            return null
        }
    }

    override fun getItemCount(): Int {
        return this.list.count()
    }

    /**
     * Exposes the backing list itself, so changing it directly skips the notify calls that
     * insertList makes.
     */
    fun getList(): ArrayList<YoutubeSortData> {
        return list
    }

    /**
     * Appends at the end and notifies only the new range, so rows already bound keep their
     * players; a null argument changes nothing.
     */
    fun insertList(latestData: List<YoutubeSortData>?) {
        val startPosition: Int = list.size
        if (latestData != null) {
            list.addAll(latestData)
            notifyItemRangeInserted(startPosition, latestData.size)
        }
    }

    /**
     * Advances only when data is the item whose holder is currently playing, so a late failure
     * from a row already scrolled away does not skip the visible video.
     */
    fun moveToNext(data: YoutubeSortData) {
        // Resolver and player callbacks may arrive off the main thread, so the call re-posts
        // itself to the main looper before touching holders.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post {
                moveToNext(data)
            }
        } else {
            // indexOf relies on YoutubeSortData equality; an item no longer in the list gives -1
            // and nothing happens.
            val index = list.indexOf(data)
            if (index >= 0) {
                if (currentHolder?.adapterPosition == index) {
                    moveToNext()
                }
            }
        }
    }

    /**
     * viewType is ignored: offenceFlag fixes one holder type for every row of this adapter, which
     * is what lets onDestroy cast all holders to a single type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (offenceFlag) {
            val binding1 =
                ItemOffenceReporterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OffenceViewHolder(binding1)
        } else {
            val binding =
                ItemYoutubeSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SortViewHolder(binding)
        }
    }


    /**
     * Both branches pass the same onFailed: skip ahead if this row is the playing one, then leave
     * the screen through onBackPressed when the list has become empty; runCatching keeps any
     * exception from that back press inside the callback.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val singleSort = list[position]
        if (holder is SortViewHolder) holder.bind(singleSort, onFailed = {
            moveToNext(singleSort)
            runCatching {
                val view = holder.binding.root
                val ctx = view.context
                if (this.itemCount == 0) {
                    val activity: Activity? = ctx as? Activity
                    activity?.onBackPressed()
                }
            }
        })
        else if (holder is OffenceViewHolder) holder.bind(singleSort, onFailed = {
            moveToNext(singleSort)
            runCatching {
                val view = holder.binding.root
                val ctx = view.context
                if (this.itemCount == 0) {
                    val activity: Activity? = ctx as? Activity
                    activity?.onBackPressed()
                }
            }
        })

    }

    /**
     * Switches playback to holder. For a SortViewHolder the previous holder is paused and reported
     * at once while starting the new one is posted to the main dispatcher; for an
     * OffenceViewHolder the pause, the report and the start all run inside the coroutine, in that
     * order.
     */
    internal fun attachPlayer(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SortViewHolder) {
            // The reported seconds come from the current player's total duration, e.g. 45300 ms
            // becomes 45; an unknown duration is negative in ExoPlayer and coerceAtLeast turns it
            // into 0.
            var watchedSeconds = 0
            (currentHolder as? SortViewHolder)?.simpleExoPlayer?.let {
                watchedSeconds = (it.duration.coerceAtLeast(0) / 1000).toInt()
            }
            // This block is dispatched to the main looper and runs after attachPlayer returns, so
            // the read of currentHolder just below still sees the previous holder.
            CoroutineScope(Dispatchers.Main).launch {
                currentHolder = holder
                // Must come before audioProgress: it cancels the running progress job and marks
                // this sortId active, so the new loop is not cancelled and its while condition
                // holds.
                checkAndUpdateStatus(holder.sortId)
                isPlaying = true
                holder.playNow()
                holder.simpleExoPlayer?.let { audioProgress(it, holder.binding.linearProgress, holder.sortId, holder.binding.progressTime, position) }
            }
            val previousHolder = currentHolder as SortViewHolder?
            if (previousHolder != null) {
                // Zeroes the old row's slider to match pauseNow, which rewinds that player to the
                // start.
                previousHolder.binding.linearProgress.value = 0f
                previousHolder.pauseNow()
                if (previousHolder.simpleExoPlayer != null) {
                    // Only a row that actually got a player reports a watch event.
                    watchListener(
                        previousHolder.sortId,
                        watchedSeconds,
                        previousHolder.adapterPosition,
                        "discover_shorts_card_opened"
                    )
                }
            }
        } else if (holder is OffenceViewHolder) {
            // Read before the coroutine below reassigns currentHolder, so it names the row being
            // left.
            val previousHolder = currentHolder as OffenceViewHolder?
            var watchedSeconds = 0
            if (previousHolder != null) {
                previousHolder.simpleExoPlayer?.let {
                    watchedSeconds = (it.duration.coerceAtLeast(0) / 1000).toInt()
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                previousHolder?.let {
                    it.pauseNow()
                    if (it.simpleExoPlayer != null) {
                        watchListener(it.sortId, watchedSeconds, it.adapterPosition, "discover_shorts_card_opened")
                    }
                }
                currentHolder = holder
                checkAndUpdateStatus(holder.sortId)
                isPlaying = true
                holder.playNow()
                holder.simpleExoPlayer?.let { audioProgress(it, holder.binding.linearProgress, holder.sortId, holder.binding.progressTime, position) }
                // Only positions that pass the modulo test in animateFloatingButton animate the
                // report button.
                holder.animateFloatingButton()
            }
        }
    }

    /**
     * Runs a loop on the IO dispatcher that, once per second, hops to the main thread to read the
     * player and update the slider and the remaining-time label; it ends when statusMap stops
     * marking sortId active or when progressJob is cancelled at its delay.
     */
    internal fun audioProgress(
        exoPlayer: SimpleExoPlayer,
        progress: Slider,
        sortId: String,
        progressTime: TextView,
        position: Int,
    ) {
        progressJob = CoroutineScope(Dispatchers.IO).launch {
            // Updates the progress every second while this video is the active one
            while (statusMap[sortId] == true) {
                // Skipped during a long press or while paused, so the slider freezes without
                // ending the loop.
                if (!progressTouch) {
                    // The player is read on the main thread because it was built there and
                    // ExoPlayer must be used from the thread it was created on.
                    withContext(Dispatchers.Main) {
                        val duration = exoPlayer.duration
                        // The duration is unknown, and negative, until the media is prepared, so
                        // no update happens before then.
                        if (duration > 0) {
                            val current = exoPlayer.currentPosition
                            // Scales the position into the slider range: duration 30000 ms,
                            // position 12000 ms and valueTo 100 give 40; coerceIn keeps the result
                            // inside the slider's own bounds.
                            progress.value = (current * progress.valueTo / duration)
                                .coerceIn(progress.valueFrom, progress.valueTo)
                            // Shows time left, not elapsed: 75000 ms total at position 0 gives 75
                            // s, printed as 01:15.
                            val remainingSeconds = (duration - current) / 1000
                            progressTime.text =
                                String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60)
                        }
                    }
                }
                delay(1000)
            }
        }
    }

    /**
     * Clears every known sortId before marking the new one, so only one progress loop keeps
     * running; cancelling the old job as well stops it without waiting for its next one-second
     * check.
     */
    internal fun checkAndUpdateStatus(sortId: String) {
        for ((key, _) in statusMap) {
            statusMap[key] = false
        }
        statusMap[sortId] = true
        progressJob?.let { job ->
            if (job.isActive) job.cancel()
        }
    }

    /**
     * Called with the settled position; returns the item at the chosen holder's position, or null
     * when no holder has been chosen yet or the position is outside the list.
     */
    fun onScrollStateChanged(position: Int): YoutubeSortData? {
        // When no attached holder matches, the previously chosen holder is kept and attached
        // again.
        val matchingHolders = holderList.filter { it.adapterPosition == position }
        if (matchingHolders.isNotEmpty()) {
            currentViewHolder = matchingHolders[0]
        }
        currentViewHolder?.let { holder ->
            task?.cancel()
            // The first attach is delayed by 500 ms; any later scroll attaches straight away on
            // the calling thread.
            if (isFirstPlay) {
                task = CoroutineScope(Dispatchers.Default).launch {
                    delay(500)
                    // This inner coroutine is not a child of task, so once the delay has passed,
                    // cancelling task no longer stops the attach.
                    CoroutineScope(Dispatchers.Main).launch {
                        isFirstPlay = false
                        attachPlayer(holder, position)
                    }
                    task = null
                }
            } else {
                attachPlayer(holder, position)
            }
        }
        // The !! and the list index sit inside runCatching, so a null holder or a stale position
        // becomes null instead of a crash.
        return runCatching {
            list[currentViewHolder?.position!!]
        }.getOrNull()
    }

    /**
     * Holder for the offence-reporting layout, used when offenceFlag is set; it owns one player
     * and the reaction bar for the item it shows.
     */
    inner class OffenceViewHolder(
        val binding: ItemOffenceReporterBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Reaction code currently selected on this row, 1 to 5, or -1 for none; selectEmoji and
         * removePreviousSelection use it to tell a new pick from an undo.
         */
        private var previousSelection = -1
        private val bindingContext = binding.root.context
        var simpleExoPlayer: SimpleExoPlayer? = null
        /**
         * Tap detection results from onRootTouch: clickHappen means the finger neither moved far
         * nor stayed down long.
         */
        internal var clickHappen = false
        internal var moveHappen = false
        /**
         * Set when playNow runs before the player exists, so bindPlayUrl starts playback as soon
         * as the player is built.
         */
        var playCalled = false
        /**
         * Id of the item now bound; resolver callbacks compare against it to drop URLs for an item
         * this holder no longer shows.
         */
        lateinit var sortId: String
        /**
         * Names this video's cache folder under cacheDir/media, which onViewRecycled deletes.
         */
        lateinit var videoId: String
        /**
         * Pixels of travel from the down point beyond which a gesture counts as a move.
         */
        internal val touchMoveFactor = 10
        /**
         * Milliseconds under which an unmoved press counts as a click.
         */
        internal val touchTimeFactor = 200
        internal var touchDownTime: Long = 0
        internal var actionDownPoint: PointF = PointF(0f, 0f)
        internal var previousPoint: PointF = PointF(0f, 0f)

        /**
         * Rebinds the reused holder to data: text, listeners and reactions first, then the video
         * source; exceptions are caught into the returned Result, so a failure leaves the row
         * partly bound instead of crashing.
         */
        fun bind(data: YoutubeSortData, onFailed: () -> Unit): Result<ItemOffenceReporterBinding> = runCatching {
            bindLottieAnimationView()
            val id = data.id
            // A null id becomes an empty sortId, which a resolver result can still match through
            // data.id.orEmpty().
            if (id == null) {
                sortId = ""
            } else {
                sortId = id
            }
            videoId = data.videoId ?: ""
            // A null title goes through makeInVisible, an empty one through makeGone.
            val title = data.title
            if (title == null) {
                binding.textViewTitle.makeInVisible()
            } else {
                if (title.length > 0) {
                    binding.textViewTitle.text = title
                } else {
                    binding.textViewTitle.makeGone()
                }
            }

            val channelName = data.channelName
            if (channelName == null) {
                binding.textViewLocation.makeInVisible()
            } else {
                binding.textViewLocation.text = channelName
            }
            // The holder may still carry the player of its previous item, so that player is
            // stopped and released before a new one is built.
            simpleExoPlayer?.stop()
            simpleExoPlayer?.release()
            simpleExoPlayer = null
            binding.rootLayout.run {
                // A tap flips the adapter-wide mute flag and this player's volume together, then
                // shows the mute icon.
                setOnClickListener {
                    Timber.e("setOnClickListener")
                    simpleExoPlayer?.let {
                        if (it.volume == 0f) {
                            mute = false
                            it.volume = PLAYER_MAX_VOLUME
                        } else {
                            mute = true
                            it.volume = 0f
                        }
                    }
                    muteIcon(true)
                }
                // A long press freezes the slider and pauses; returning true consumes it, so the
                // tap listener does not also run on release.
                setOnLongClickListener {
                    Timber.e("setOnLongClickListener")
                    simpleExoPlayer?.let {
                        progressTouch = true
                        longPressEnable = true
                        if (it.isPlaying) {
                            it.playWhenReady = false
                        }
                    }
                    true
                }
                // Returning false lets the view's own click and long-click handling see every
                // event; this listener only observes.
                setOnTouchListener { _, event ->
                    onRootTouch(event)
                    false
                }
            }
            // The click callback gets the Click kind and the row position; its result lambda is
            // ignored here.
            binding.imageOptions.debouncedOnClick(500L) {
                click(Click.OPTIONS, adapterPosition) {}
            }
            binding.imageShare.debouncedOnClick(500L) {
                click(Click.SHARE, adapterPosition) {}
            }
            binding.imageBack.debouncedOnClick(500L) {
                click(Click.BACK, adapterPosition) {}
            }

            bindEmojis(data)
            muteIcon(false)
            bindEmojiView(data.reactionCount, data.viewCount)

            // A missing URL, or the literal text null, sends the item to the resolver; otherwise
            // the stored URL plays directly.
            val shortVideoUrl = data.videoUrl
            if (shortVideoUrl.isNullOrEmpty() || data.videoUrl == "null") {
                val startTime = System.currentTimeMillis()
                resolver(data) { resolvedUrl ->
                    val endTime = System.currentTimeMillis()
                    logEvent(
                        "OFFENCE_VIDEO_RESOLVED", hashMapOf(
                            "start_time" to "$startTime",
                            "end_time" to "$endTime",
                            "video_Id" to data.videoId.orEmpty(),
                            "video_url" to resolvedUrl
                        )
                    )
                    // An empty URL counts as failure; a non-empty one is used only if this holder
                    // still shows the same item, since the holder may have been rebound while the
                    // resolver worked.
                    if (resolvedUrl.isEmpty()) {
                        onFailed()
                    } else if (sortId == data.id.orEmpty()) {
                        bindPlayUrl(data, resolvedUrl, onFailed)
                    }
                }
            } else {
                bindPlayUrl(data, data.videoUrl ?: "", onFailed)
            }
            binding
        }

        /**
         * Tracks one gesture: the down point and time, whether travel passed touchMoveFactor, and
         * on release or cancel whether it was a short tap.
         */
        private fun onRootTouch(event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    actionDownPoint = PointF(event.x, event.y)
                    previousPoint = PointF(event.x, event.y)
                    clickHappen = false
                    moveHappen = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(event.x - actionDownPoint.x) > touchMoveFactor ||
                        abs(event.y - actionDownPoint.y) > touchMoveFactor
                    ) {
                        moveHappen = true
                    }
                    previousPoint = PointF(event.x, event.y)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Example: released after 150 ms with at most 10 px of travel gives
                    // clickHappen true; 250 ms, or 12 px of travel, gives false.
                    clickHappen = !moveHappen && System.currentTimeMillis() - touchDownTime < touchTimeFactor
                    // Resume playback after a long press ends
                    if (longPressEnable) {
                        progressTouch = false
                        longPressEnable = false
                        simpleExoPlayer?.playWhenReady = true
                    }
                }
            }
        }

        /**
         * Releasing the player also releases its SimpleCache through the onPlayerReleased
         * listener, which frees the folder so it can be deleted; the inner Result carries
         * deleteRecursively's outcome.
         */
        fun onViewRecycled(): Result<Result<Boolean>> = runCatching {
            simpleExoPlayer?.stop()
            simpleExoPlayer?.release()
            simpleExoPlayer = null
            // Remove this video's cache folder
            runCatching {
                File(binding.root.context.cacheDir, "media/$videoId").deleteRecursively()
            }
        }


        /**
         * Pauses and rewinds to the start so the video replays from zero when its row becomes
         * active again; clearing playCalled drops any pending start requested by playNow.
         */
        fun pauseNow() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                CoroutineScope(Dispatchers.Main).launch { pauseNow() }
                return
            }
            runCatching {
                playCalled = false
                simpleExoPlayer?.let {
                    it.playWhenReady = false
                    it.playWhenReady = false
                    if (it.isLoading) {
                        print("loading")
                    }
                    it.seekTo(0L)
                }
            }
        }

        /**
         * Starts playback with the current mute state, or records playCalled when the player does
         * not exist yet so bindPlayUrl starts it later; calls from other threads are re-posted to
         * the main dispatcher.
         */
        fun playNow() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                CoroutineScope(Dispatchers.Main).launch { playNow() }
                return
            }
            runCatching {
                simpleExoPlayer?.let {
                    it.volume =
                        if (this@YoutubeShortAdapter.mute) 0f else this@YoutubeShortAdapter.PLAYER_MAX_VOLUME
                    it.playWhenReady = true
                    playCalled = false
                } ?: run {
                    playCalled = true
                }
            }
            muteIcon(false)
        }

        /**
         * The lottie animation plays only on the first row.
         */
        private fun bindLottieAnimationView() {
            if (adapterPosition == 0) {
                binding.lottieAnim.run {
                    makeVisible()
                    playAnimation()
                }
            }
            if (adapterPosition != 1 || adapterPosition != 4) {
                binding.floatingButtonReportViolation.extend()
            }
            binding.floatingButtonReportViolation.setOnClickListener {
                onReportViolence()
            }

        }

        /**
         * On positions where position % 5 is 1 or 4 (1, 4, 6, 9, 11, 14 and so on) the report
         * button is shrunk and checked again 3 seconds later; returns the binding for chaining.
         */
        fun animateFloatingButton(): ItemOffenceReporterBinding {
            if (adapterPosition % 5 == 4 || adapterPosition % 5 == 1) {
                Handler(Looper.getMainLooper()).post {
                    binding.floatingButtonReportViolation.shrink()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    val floatingButton = binding.floatingButtonReportViolation
                    if (floatingButton.isExtended) {
                        floatingButton.extend()
                    }
                }, 3000)
            }
            return binding
        }


        /**
         * Builds the player for shortVideoUrl and wires its outcome: ready logs the timing, an
         * error calls onFailed. The listener reacts to every entry into STATE_READY, so the timing
         * event can be logged more than once per player.
         */
        internal fun bindPlayUrl(
            youtubeSortData: YoutubeSortData, shortVideoUrl: String, onFailed: () -> Unit
        ): Result<Unit> = runCatching {
            val startTime = System.currentTimeMillis()
            simpleExoPlayer =
                initializePlayerForOffence(binding, youtubeSortData.videoId, shortVideoUrl) { isReady ->
                    if (isReady) {
                        val endTime = System.currentTimeMillis()
                        logEvent(
                            "OFFENCE_VIDEO_RESOLVED", hashMapOf(
                                "start_time" to "$startTime",
                                "end_time" to "$endTime",
                                "video_Id" to youtubeSortData.videoId.orEmpty(),
                                "video_url" to shortVideoUrl
                            )
                        )
                    } else {
                        onFailed()
                    }
                }
            // Honours a playNow that arrived before the player existed.
            if (playCalled) {
                playNow()
            }
            // Clearing the stored URL means a later rebind of this item goes through the resolver
            // again.
            youtubeSortData.videoUrl = null
        }

        /**
         * Resets all five backgrounds and the selection, since the holder may carry a highlight
         * from its previous item, then restores this item's reaction and wires the buttons.
         */
        private fun bindEmojis(youtubeSortData: YoutubeSortData) {
            listOf(binding.imageEmojiLike, binding.imageEmojiAnger, binding.imageEmojiLaughter, binding.imageEmojiSalute, binding.imageEmojiHandShake)
                .forEach { it.background = ContextCompat.getDrawable(bindingContext, R.drawable.bg_translucent) }
            previousSelection = -1
            youtubeSortData.reactionType?.let {
                bindInitialReaction(it)
            }
            // Codes per button: 1 like, 2 anger, 3 laughter, 4 salute, 5 handshake. The scale and
            // floating animations play only when a tap selects, not when it undoes the current
            // pick.
            binding.imageEmojiAnger.setOnClickListener {
                if (previousSelection != 2) {
                    it.likeScaleAnimation()
                    animateFloatingEmoji(ReactionType.ANGRY)
                }
                selectEmoji(2, youtubeSortData)
            }
            binding.imageEmojiHandShake.setOnClickListener {
                if (previousSelection != 5) {
                    it.likeScaleAnimation()
                    animateFloatingEmoji(ReactionType.SUPPORT)
                }
                selectEmoji(5, youtubeSortData)
            }
            binding.imageEmojiLaughter.setOnClickListener {
                if (previousSelection != 3) {
                    it.likeScaleAnimation()
                    animateFloatingEmoji(ReactionType.FUNNY)
                }
                selectEmoji(3, youtubeSortData)
            }
            binding.imageEmojiSalute.setOnClickListener {
                if (previousSelection != 4) {
                    it.likeScaleAnimation()
                    animateFloatingEmoji(ReactionType.SALUTE)
                }
                selectEmoji(4, youtubeSortData)
            }
            binding.imageEmojiLike.setOnClickListener {
                if (previousSelection != 1) {
                    it.likeScaleAnimation()
                    animateFloatingEmoji(ReactionType.LIKE)
                }
                selectEmoji(1, youtubeSortData)
            }
        }

        /**
         * Adds a temporary ImageView centred on imageAnimatedEmoji, floats it 500 px upward while
         * fading it out over 500 ms, and removes it when the animation ends so repeated taps leave
         * no views behind.
         */
        private fun animateFloatingEmoji(type: ReactionType): ItemOffenceReporterBinding {
            val view = ImageView(binding.root.context)
            view.id = View.generateViewId()
            val params = ViewGroup.LayoutParams(
                view.resources.getDimension(R.dimen.dp40).toInt(),
                view.resources.getDimension(R.dimen.dp40).toInt()
            )
            view.elevation = 10f
            view.layoutParams = params
            // Inserted at index 0, the back of the child order; its elevation of 10 keeps it drawn
            // above siblings that have no elevation.
            binding.rootLayout.addView(view, 0)
            // Cloning the current layout keeps every existing constraint; joining all four sides
            // to imageAnimatedEmoji centres the new view over it.
            ConstraintSet().apply {
                clone(binding.rootLayout)
                connect(view.id, ConstraintSet.RIGHT, binding.imageAnimatedEmoji.id, ConstraintSet.RIGHT)
                connect(view.id, ConstraintSet.LEFT, binding.imageAnimatedEmoji.id, ConstraintSet.LEFT)
                connect(view.id, ConstraintSet.BOTTOM, binding.imageAnimatedEmoji.id, ConstraintSet.BOTTOM)
                connect(view.id, ConstraintSet.TOP, binding.imageAnimatedEmoji.id, ConstraintSet.TOP)
                applyTo(binding.rootLayout)
            }
            val resource = when (type) {
                ReactionType.ANGRY -> R.drawable.ic_emoji_anger
                ReactionType.FUNNY -> R.drawable.ic_emoji_laugh
                ReactionType.LIKE -> R.drawable.ic_emoji_thumbs_up
                ReactionType.SUPPORT -> R.drawable.ic_emoji_handshake
                ReactionType.SALUTE -> R.drawable.ic_emoji_salute
            }
            view.setImageResource(resource)
            view.animate().alpha(0f).setDuration(500L).translationYBy(-500f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.rootLayout.removeView(view)
                    }
                })
                .setInterpolator(AccelerateInterpolator()).start()
            return binding
        }

        /**
         * Marks code as selected without animation or callbacks; a value outside 1 to 5 still
         * becomes previousSelection but highlights nothing.
         */
        private fun bindInitialReaction(
            emojiCode: Int,
        ) {
            previousSelection = emojiCode
            when (emojiCode) {
                1 -> binding.imageEmojiLike.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                2 -> binding.imageEmojiAnger.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                3 -> binding.imageEmojiLaughter.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                4 -> binding.imageEmojiSalute.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                5 -> binding.imageEmojiHandShake.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
            }

        }

        /**
         * Shows the view count and up to three top reactions by count; nothing changes when
         * viewCount is null, and only the count changes when the reaction map is null.
         */
        private fun bindEmojiView(emojiMap: HashMap<String, Int>?, viewCount: String?) {
            if (viewCount != null) {
                binding.textViewCount.text = viewCount
                if (emojiMap != null) {
                    // Zero and negative counts are dropped, so an undone reaction leaves the
                    // summary.
                    val map = emojiMap.filter {
                        it.value > 0
                    }
                    Log.d("REACTION MAP", "bindEmojiView: $map")
                    // All three slots are already shown
                    if (binding.imagePriority1.visibility == View.VISIBLE &&
                        binding.imagePriority2.visibility == View.VISIBLE &&
                        binding.imagePriority3.visibility == View.VISIBLE &&
                        map.size >= 3
                    ) {
                        // Keeps the three icons already shown, even when counts have changed
                        // order.
                        return
                    }
                    // Example: {1=4, 2=0, 3=7, 5=2} sorts to 3, 1, 5, giving laughter in slot one,
                    // thumbs up in slot two and handshake in slot three.
                    val sorted = map.toList().sortedByDescending {
                        it.second
                    }.filter {
                        it.second > 0
                    }

                    // The dot beside the count appears only when at least one reaction has a
                    // positive count.
                    if (sorted.isNotEmpty()) {
                        binding.viewDot.makeVisible()
                        setEmoji(binding.imagePriority1, sorted[0].first)
                    } else {
                        binding.viewDot.makeGone()
                        binding.imagePriority1.makeGone()
                    }
                    // Each later slot puts a -6 margin on the slot before it so the icons overlap;
                    // with fewer reactions that margin goes back to 0 and the empty slot is
                    // hidden.
                    if (sorted.size > 1) {
                        setEmoji(binding.imagePriority2, sorted[1].first)
                        binding.imagePriority1.margin(-6)
                    } else {
                        binding.imagePriority1.margin(0)
                        binding.imagePriority2.makeGone()
                    }
                    if (sorted.size > 2) {
                        binding.imagePriority2.margin(-6)
                        setEmoji(binding.imagePriority3, sorted[2].first)
                    } else {
                        binding.imagePriority2.margin(0)
                        binding.imagePriority3.makeGone()
                    }
                }
            }
        }

        /**
         * A non-numeric code changes nothing; a number outside 1 to 5 makes the slot visible but
         * keeps whatever image it already had.
         */
        private fun setEmoji(image: ImageView, code: String) {
            code.toIntOrNull()?.let {
                image.makeVisible()
                val resource = when (it) {
                    1 -> R.drawable.ic_emoji_thumbs_up
                    2 -> R.drawable.ic_emoji_anger
                    3 -> R.drawable.ic_emoji_laugh
                    4 -> R.drawable.ic_emoji_salute
                    5 -> R.drawable.ic_emoji_handshake
                    else -> null
                }
                resource?.let {
                    image.setImageDrawable(
                        ContextCompat.getDrawable(bindingContext, it)
                    )
                }
            }
        }

        /**
         * Toggles a reaction: tapping the selected emoji undoes it, tapping another replaces it.
         * Counts are adjusted locally, and onEmojiClick gets the old code and the new one, with -1
         * meaning cleared.
         */
        private fun selectEmoji(
            emojiCode: Int,
            youtubeSortData: YoutubeSortData,
        ) {
            // Must run before previousSelection is updated, while the comparison still sees the
            // old pick.
            youtubeSortData.reactionType = if (emojiCode == previousSelection) null else emojiCode
            // twice is true on an undo because the +1 further down is applied to the same code.
            // Example: previous 1 with count 5, tap 1 again: 5 - 2 = 3, then + 1 = 4, a net drop
            // of one. Previous 2, tap 1: the count for 2 drops by one and the count for 1 rises by
            // one.
            removePreviousSelection(youtubeSortData, previousSelection == emojiCode)
            if (emojiCode != previousSelection) {
                when (emojiCode) {
                    1 -> binding.imageEmojiLike.background =
                        ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                    2 -> binding.imageEmojiAnger.background =
                        ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                    3 -> binding.imageEmojiLaughter.background =
                        ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                    4 -> binding.imageEmojiSalute.background =
                        ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                    5 -> binding.imageEmojiHandShake.background =
                        ContextCompat.getDrawable(bindingContext, R.drawable.bg_emoji_selected)
                }
            }
            // Example: previous 2, tap 1 reports (2, 1); previous 1, tap 1 reports (1, -1); no
            // previous, tap 4 reports (-1, 4).
            onEmojiClick(
                youtubeSortData,
                previousSelection,
                if (emojiCode == previousSelection) -1 else emojiCode
            )
            previousSelection = if (emojiCode != previousSelection) {
                emojiCode
            } else {
                -1
            }
            // Haptic feedback fires on every tap, whether it selects or undoes.
            provideHapticFeedback(binding.root.context)
            // With no count map yet, a new map is created holding just this code at 1.
            if (youtubeSortData.reactionCount != null) {
                val initial = youtubeSortData.reactionCount?.get(emojiCode.toString()) ?: 0
                youtubeSortData.reactionCount?.set(emojiCode.toString(), initial + 1)
            } else {
                youtubeSortData.reactionCount = hashMapOf(emojiCode.toString() to 1)
            }
            bindEmojiView(youtubeSortData.reactionCount, youtubeSortData.viewCount)

        }

        /**
         * Clears the highlight of the selected code and lowers its count by one, or by two when
         * twice is set; a code missing from the map starts from -1 before the subtraction.
         */
        private fun removePreviousSelection(
            youtubeSortData: YoutubeSortData,
            twice: Boolean,
        ) {
            when (previousSelection) {
                1 -> binding.imageEmojiLike.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_translucent)
                2 -> binding.imageEmojiAnger.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_translucent)
                3 -> binding.imageEmojiLaughter.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_translucent)
                4 -> binding.imageEmojiSalute.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_translucent)
                5 -> binding.imageEmojiHandShake.background =
                    ContextCompat.getDrawable(bindingContext, R.drawable.bg_translucent)
            }
            val initial = youtubeSortData.reactionCount?.get(previousSelection.toString()) ?: -1
            youtubeSortData.reactionCount?.set(
                previousSelection.toString(), if (twice) initial - 2 else initial - 1
            )
        }

        /**
         * Sets the icon from the adapter-wide mute flag; after a tap it also shows the icon and
         * hands muteClicked a callback that refreshes it again.
         */
        private fun muteIcon(click: Boolean) {
            binding.muteImageView.setImageResource(if (mute) R.drawable.ic_volume_off_24 else R.drawable.ic_volume_up_24)
            if (click) {
                binding.muteImageView.visible(250L)
                muteClicked { muteIcon(false) }
            }
        }
    }

    /**
     * Holder for the regular shorts layout: channel info, like, follow, save, comment and share
     * controls, one player, and a text block with name tags and hashtags. Its player, touch and
     * playCalled fields work as in OffenceViewHolder.
     */
    inner class SortViewHolder(val binding: ItemYoutubeSortBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var simpleExoPlayer: SimpleExoPlayer? = null
        internal var clickHappen = false
        internal var moveHappen = false
        var playCalled = false
        lateinit var sortId: String
        lateinit var videoId: String
        internal val touchMoveFactor = 10
        internal val touchTimeFactor = 200
        internal var touchDownTime: Long = 0
        internal var actionDownPoint: PointF = PointF(0f, 0f)
        internal var previousPoint: PointF = PointF(0f, 0f)

        /**
         * Clears old text and the previous player first so nothing from the recycled item shows
         * while the new one loads, then binds description and video, listeners and the mute icon;
         * exceptions end binding and come back in the Result.
         */
        fun bind(
            youtubeSortData: YoutubeSortData,
            onFailed: () -> Unit,
        ): Result<Unit> = runCatching {
            sortId = youtubeSortData.id ?: ""
            videoId = youtubeSortData.videoId ?: ""
            binding.channelNameTextView.text = ""
            binding.titleTextView.text = ""
            binding.appCompatImageView.visibility = View.GONE
            simpleExoPlayer?.stop()
            simpleExoPlayer?.release()
            simpleExoPlayer = null
            binding.controlFrameView.visibility = View.VISIBLE
            bindSortDescription(youtubeSortData, onFailed)
            binding.rootLayout.run {
                setOnClickListener {
                    Timber.e("setOnClickListener")
                    simpleExoPlayer?.let {
                        if (it.volume == 0f) {
                            mute = false
                            it.volume = PLAYER_MAX_VOLUME
                        } else {
                            mute = true
                            it.volume = 0f
                        }
                    }
                    muteIcon(true)
                }
                setOnLongClickListener {
                    Timber.e("setOnLongClickListener")
                    simpleExoPlayer?.let {
                        progressTouch = true
                        longPressEnable = true
                        if (it.isPlaying) {
                            it.playWhenReady = false
                        }
                    }
                    true
                }
                setOnTouchListener { _, event ->
                    onRootTouch(event)
                    false
                }
            }
            // Like, follow and save clicks go to listener objects that receive the item, this
            // holder and the adapter.
            binding.likeButton.setOnClickListener(LikeClickListener(500L, this, youtubeSortData, this@YoutubeShortAdapter))
            binding.textViewChannelName.debouncedOnClick {
                click(Click.PROFILE, adapterPosition) {}
            }
            // The comment button shows only when source equals community, ignoring case; community
            // is also the default source.
            binding.commentButton.visibility =
                if (this@YoutubeShortAdapter.source.equals("community", true)) View.VISIBLE else
                    View.GONE
            binding.commentButton.debouncedOnClick(500L) {
                click(Click.COMMENT, adapterPosition) {}
            }
            binding.shareButton.debouncedOnClick(500L) {
                click(Click.SHARE, adapterPosition) {}
            }
            binding.followButton.setOnClickListener(FollowClickListener(500L, youtubeSortData, this@YoutubeShortAdapter, this))
            binding.backBtn.debouncedOnClick(500L) {
                click(Click.BACK, adapterPosition) {}
            }
            binding.saveButton.setOnClickListener(SaveClickListener(500L, youtubeSortData, this@YoutubeShortAdapter, this))
            muteIcon(false)
        }

        /**
         * Same gesture tracking as in OffenceViewHolder, including resuming playback when a long
         * press is released.
         */
        private fun onRootTouch(event: MotionEvent) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    actionDownPoint = PointF(event.x, event.y)
                    previousPoint = PointF(event.x, event.y)
                    clickHappen = false
                    moveHappen = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(event.x - actionDownPoint.x) > touchMoveFactor ||
                        abs(event.y - actionDownPoint.y) > touchMoveFactor
                    ) {
                        moveHappen = true
                    }
                    previousPoint = PointF(event.x, event.y)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    clickHappen = !moveHappen && System.currentTimeMillis() - touchDownTime < touchTimeFactor
                    // Resume playback after a long press ends
                    if (longPressEnable) {
                        progressTouch = false
                        longPressEnable = false
                        simpleExoPlayer?.playWhenReady = true
                    }
                }
            }
        }

        /**
         * Binds counts, channel name and icon, then the video source, then the follow, like and
         * save states, and last the text block.
         */
        private fun bindSortDescription(youtubeSortData: YoutubeSortData, onFailed: () -> Unit) {
            binding.textLikesCount.text = youtubeSortData.likeCount.truncateNumber()
            binding.textCommentCount.text = youtubeSortData.commentCount.truncateNumber()
            binding.channelNameTextView.debouncedOnClick(500L) {
                onTagClicked(youtubeSortData.channelName.orEmpty(), youtubeSortData, TagClickType.CHANNEL)
            }
            // Initials come from the first letters of the first two space-separated words: Daily
            // News Hub gives DN, a single word gives one letter, and a leading space leaves the
            // first word empty so it adds nothing.
            youtubeSortData.channelName?.let {
                val str = StringBuilder()
                val split = it.split(' ')
                if (split.isNotEmpty() && split[0].isNotEmpty()) {
                    str.append(split[0][0])
                }
                if (split.size > 1 && split[1].isNotEmpty()) {
                    str.append(split[1][0])
                }
                binding.textViewChannelName.text = str.toString()
                binding.channelNameTextView.text = it
            }

            youtubeSortData.channelIcon?.let {
                binding.channelIconImageView.loadCircularImage(
                    it,
                    null,
                    { binding.textViewChannelName.makeGone() },
                    { binding.textViewChannelName.makeVisible() }
                )
            }
            // The mute icon starts hidden; a tap reveals it through muteIcon(true).
            binding.muteImageView.visibility = View.GONE
            val shortVideoUrl = youtubeSortData.videoUrl
            if (shortVideoUrl.isNullOrEmpty() || youtubeSortData.videoUrl == "null") {
                val startTime = System.currentTimeMillis()
                resolver(youtubeSortData) { resolvedUrl ->
                    val endTime = System.currentTimeMillis()
                    logEvent(
                        "SHORT_VIDEO_RESOLVED", hashMapOf(
                            "start_time" to "$startTime",
                            "end_time" to "$endTime",
                            "video_Id" to youtubeSortData.videoId.orEmpty(),
                            "video_url" to resolvedUrl
                        )
                    )
                    // As in the offence holder, an empty URL fails the row, and a URL arriving for
                    // an item the holder no longer shows is dropped.
                    if (resolvedUrl.isEmpty()) {
                        onFailed()
                    } else if (sortId == youtubeSortData.id.orEmpty()) {
                        bindPlayUrl(youtubeSortData, resolvedUrl, onFailed)
                    }
                }
            } else {
                bindPlayUrl(youtubeSortData, youtubeSortData.videoUrl ?: "", onFailed)
            }
            // These flags are integers where 1 means set; null and any other value read as not
            // set.
            bindFollowButton((youtubeSortData.isChannelFollow ?: 0) == 1)
            bindLikeButton((youtubeSortData.isLike ?: 0) == 1)
            bindSaveButton((youtubeSortData.isBookmarked ?: 0) == 1)
            bindShortsDescription(youtubeSortData)
        }

        /**
         * Haptic feedback fires whenever the button is bound in the following state, including
         * ordinary binds of a channel already followed.
         */
        fun bindFollowButton(isFollowing: Boolean) {
            val context = binding.followButton.context
            if (isFollowing) provideHapticFeedback(context)
            binding.followButton.text = if (isFollowing) "Following" else "Follow"
            val resource = if (isFollowing) R.drawable.transparent_bg
            else R.drawable.white_rounded_border

            binding.followButton.setTextColor(
                context.resources.getColor(
                    if (isFollowing) R.color.grey84
                    else R.color.colorWhite
                )
            )
            binding.followButton.background = ContextCompat.getDrawable(context, resource)
        }

        fun bindLikeButton(isLike: Boolean) {
            val resource = if (isLike) com.pelrarel.discovery.R.drawable.ic_shorts_like_filled
            else com.pelrarel.discovery.R.drawable.ic_shorts_like_hollow
            binding.likeButton.setImageResource(resource)
        }

        fun bindSaveButton(saved: Boolean) {
            val resource = if (saved) com.pelrarel.discovery.R.drawable.ic_shorts_save_filled
            else com.pelrarel.discovery.R.drawable.ic_shorts_save_unfilled
            binding.saveButton.setImageResource(resource)
        }

        /**
         * Same flow as OffenceViewHolder.bindPlayUrl, logged under SHORT_VIDEO_RESOLVED: the ready
         * flag logs timing, an error calls onFailed, and clearing videoUrl afterwards sends a
         * later rebind through the resolver.
         */
        internal fun bindPlayUrl(
            youtubeSortData: YoutubeSortData, shortVideoUrl: String, onFailed: () -> Unit
        ): Result<Unit> = runCatching {
            val startTime = System.currentTimeMillis()
            simpleExoPlayer =
                initializePlayer(binding, youtubeSortData.videoId, shortVideoUrl) { isReady ->
                    if (isReady) {
                        val endTime = System.currentTimeMillis()
                        logEvent(
                            "SHORT_VIDEO_RESOLVED", hashMapOf(
                                "start_time" to "$startTime",
                                "end_time" to "$endTime",
                                "video_Id" to youtubeSortData.videoId.orEmpty(),
                                "video_url" to shortVideoUrl
                            )
                        )
                    } else {
                        onFailed()
                    }
                }
            if (playCalled) {
                playNow()
            }
            youtubeSortData.videoUrl = null
        }

        /**
         * Lays out title, description and hashtags, then settles Read More and wires its toggle;
         * the order matters because bindReadMoreText reads the text already placed in the
         * description and tag views.
         */
        private fun bindShortsDescription(youtubeSortData: YoutubeSortData) {

            // region Title
            val title = youtubeSortData.title
            // A null title hides the view; a non-null one goes through isNotNullAndEmpty.
            if (title != null) {
                title.isNotNullAndEmpty {
                    binding.titleTextView.text = it
                    binding.titleTextView.makeVisible()
                }
            } else {
                binding.titleTextView.makeGone()
            }
            // endregion

            // region Description
            val description: CharSequence? = youtubeSortData.body?.let {
                // An empty body stays empty and ends up hidden below; a non-empty body becomes a
                // spannable with clickable name tags.
                if (it.isEmpty()) "" else {
                    bindDescriptionWithNameTags(binding, it, youtubeSortData)
                }
            }

            // Holds shortened text only in the long-description-without-title case; Read More
            // needs it non-empty to collapse again.
            var collapsedText = ""
            if (!description.isNullOrEmpty()) {
                binding.descriptionTextView.run {
                    // Three cases: under 50 characters the full text shows; 50 or more with a
                    // visible title the full text is set but hidden until Read More; 50 or more
                    // without a title the first 50 characters plus ... show, 53 characters in all.
                    if (description.length < 50) {
                        setText(description, TextView.BufferType.SPANNABLE)
                        visible()
                    } else if (binding.titleTextView.visibility == View.VISIBLE) {
                        setText(description, TextView.BufferType.SPANNABLE)
                        makeGone()
                    } else {
                        // substring yields a plain String, so the collapsed text has no clickable
                        // name spans; only the full text carries them.
                        collapsedText = description.substring(0, 50) + "..."
                        setText(collapsedText, TextView.BufferType.SPANNABLE)
                        visible()
                    }
                    // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                binding.descriptionTextView.makeGone()
            }

            // endregion
            // region Tags

            youtubeSortData.tags?.let {
                // An empty tag list hides the view, and so does a failure while building spans;
                // empty strings are removed before building.
                if (it.isEmpty()) {
                    binding.tagsTextView.makeGone()
                } else {
                    runCatching {
                        bindHashtags(binding, it.filter { it.isNotEmpty() }, youtubeSortData)
                    }.onFailure {
                        binding.tagsTextView.makeGone()
                    }

                }
            }
            Timber.e("shorts description = $description")
            Timber.e("shorts tags = ${youtubeSortData.tags}")

            // Runs after the description and tags are set, since it decides from their current
            // text.
            bindReadMoreText(binding, youtubeSortData)

            binding.textViewReadMore.debouncedOnClick(500L) {
                val descriptionView = binding.descriptionTextView
                // If the view is hidden or shows anything other than the full text, the full text
                // is shown; if it already shows the full text and a collapsed form exists, it goes
                // back to that. With a title present collapsedText is empty, so the full text
                // stays once opened.
                if (descriptionView.text.toString() != description.toString() || descriptionView.visibility != View.VISIBLE) {
                    descriptionView.setText(description, TextView.BufferType.SPANNABLE)
                    descriptionView.makeVisible()
                } else if (collapsedText.isNotEmpty()) {
                    descriptionView.setText(collapsedText, TextView.BufferType.SPANNABLE)
                }
            }
            // endregion

        }

        /**
         * Resizes the expanded content area and turns the body into a SpannableString whose tagged
         * names are clickable and report the user id.
         */
        private fun bindDescriptionWithNameTags(
            binding: ItemYoutubeSortBinding,
            it: String,
            youtubeSortData: YoutubeSortData,
        ): CharSequence {
            ConstraintSet().apply {
                clone(binding.controlFrameView)
                // The expanded area's height is screen height divided by 3.3, rounded: 2400 px
                // gives 727.
                constrainHeight(
                    binding.layoutExpandedContent.id,
                    (binding.layoutExpandedContent.context.getScreenHeight() / 3.3).roundToInt()
                )
                applyTo(binding.controlFrameView)
            }
            // Maps userId to display name for tags that have both; LinkedHashMap keeps tag order,
            // which the forward-only search below depends on.
            val hashMap = LinkedHashMap<String, String>()
            youtubeSortData.tagData?.forEach {
                if (it.metaData != null) {
                    if (it.metaData?.name != null && it.userId != null) {
                        hashMap[it.userId.toString()] = it.metaData?.name!!
                    }
                }
            }
            // Each user id string is removed from the body, leaving the names in place.
            var taggedText = it
            for (key in hashMap.keys) {
                taggedText = taggedText.replace(key, "")
            }
            taggedText = taggedText.replace("[{[-", "").replace("", "")

            val positions = mutableListOf<Triple<String, Int, Int>>()
            var previousPosition = 0
            for (key in hashMap.keys) {
                // Each name is searched as name plus @, starting after the previous match.
                // Example: in hi alpha@ and beta@, alpha is found at 3, the next search starts at
                // 3 + 5 + 1 = 9, and beta is found at 14.
                val startPosition = taggedText.indexOf("${hashMap[key]}@", previousPosition)
                // The span ends at start + name length + 1, covering the name and its @, so alpha
                // above spans 3 to 9; a name not found gives start -1, and the next search then
                // begins at that name's length.
                previousPosition = (hashMap[key]?.length ?: 0) + startPosition + 1

                if (startPosition == -1) {
                    continue
                }
                positions.add(Triple(key, startPosition, previousPosition))
            }

            val ssb = SpannableString(taggedText)

            // Each span reports the user id, the map key, not the name shown, with
            // TagClickType.NAME.
            val clickableSpans = positions.map {
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Handle span click
                        onTagClicked(it.first, youtubeSortData, TagClickType.NAME)
                    }
                } to Pair(it.second, it.third)
            }

            for (span in clickableSpans) {
                if (span.second.first >= 0)
                    ssb.setSpan(
                        span.first,
                        span.second.first,
                        span.second.second,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
            }
            return ssb

        }

        /**
         * Joins the tags into one #-prefixed, space-separated string and makes each token
         * clickable with its own text, # included.
         */
        private fun bindHashtags(
            binding: ItemYoutubeSortBinding,
            it: List<String>,
            youtubeSortData: YoutubeSortData,
        ) {
            // List.toString gives [a, #b, c]; brackets and every # are stripped to a, b, c, and
            // each comma-space becomes space-#, giving a #b #c, which the prefix turns into #a #b
            // #c.
            val hashtags =
                it.toString().replace("]", "", true).replace("[", "", true).replace("#", "", true)
                    .replace(", ", " #", true)
            val fullTags = "#$hashtags"
            val ssb = SpannableString(fullTags)

            // Each span starts at the token's first occurrence, so a repeated tag gets its span on
            // the first copy; the end is capped at length - 1. Example: #a in #a #b #c spans 0 to
            // 2.
            fullTags.split(' ').map { tag ->
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Handle tag click
                        onTagClicked(tag, youtubeSortData, TagClickType.TAG)
                    }
                } to Pair(
                    max(0, fullTags.indexOf(tag)),
                    min(fullTags.length - 1, max(0, fullTags.indexOf(tag)) + tag.length)
                )
            }.forEach { span ->
                ssb.setSpan(
                    span.first, span.second.first, span.second.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tagsTextView.run {
                setText(ssb, TextView.BufferType.SPANNABLE)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        /**
         * Read More shows whenever tags exist; without tags it shows only when the description
         * view holds 50 or more characters, which covers both the 53-character collapsed text and
         * a hidden full text.
         */
        private fun bindReadMoreText(
            binding: ItemYoutubeSortBinding,
            youtubeSortData: YoutubeSortData,
        ) {
            binding.textViewReadMore.text = "Read More"
            if (binding.tagsTextView.text.isNullOrEmpty()) {
                if (binding.descriptionTextView.text.toString().isNotEmpty() && binding.descriptionTextView.text.toString().length >= 50) {
                    binding.textViewReadMore.makeVisible()
                } else {
                    binding.textViewReadMore.makeGone()
                }
            } else {
                binding.textViewReadMore.makeVisible()
            }

        }

        private fun muteIcon(click: Boolean) {
            binding.muteImageView.setImageResource(if (mute) R.drawable.ic_volume_off_24 else R.drawable.ic_volume_up_24)
            if (click) {
                binding.muteImageView.visible(250L)
                muteClicked { muteIcon(false) }
            }
        }


        /**
         * Same release-then-delete order as the offence holder; the context comes from likeButton,
         * a view in this row.
         */
        fun onViewRecycled(): Result<Result<Boolean>> = runCatching {
            simpleExoPlayer?.stop()
            simpleExoPlayer?.release()
            simpleExoPlayer = null
            // Remove this video's cache folder
            runCatching {
                File(binding.likeButton.context.cacheDir, "media/$videoId").deleteRecursively()
            }
        }


        /**
         * Rewinding to 0 is what makes a returning row start over; attachPlayer zeroes the slider
         * to match.
         */
        fun pauseNow() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                CoroutineScope(Dispatchers.Main).launch { pauseNow() }
                return
            }
            runCatching {
                playCalled = false
                simpleExoPlayer?.let {
                    it.playWhenReady = false
                    it.playWhenReady = false
                    if (it.isLoading) {
                        print("loading")
                    }
                    it.seekTo(0L)
                }
            }
        }

        fun playNow() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                CoroutineScope(Dispatchers.Main).launch { playNow() }
                return
            }
            runCatching {
                simpleExoPlayer?.let {
                    it.volume =
                        if (this@YoutubeShortAdapter.mute) 0f else this@YoutubeShortAdapter.PLAYER_MAX_VOLUME
                    it.playWhenReady = true
                    playCalled = false
                } ?: run {
                    playCalled = true
                }
            }
            muteIcon(false)
        }
    }

    /**
     * Each attached holder is recorded once; the contains check stops duplicates when the same
     * holder is attached again after a detach.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holderList.contains(holder).not()) holderList.add(holder)
    }

    /**
     * Releases the holder's player and cache, then forgets it so onScrollStateChanged and
     * onDestroy no longer see it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SortViewHolder) {
            holder.onViewRecycled()
        } else if (holder is OffenceViewHolder) {
            holder.onViewRecycled()
        }
        holderList.remove(holder)
    }

    /**
     * Holder whose video attachPlayer started last; moveToNext compares positions against it, and
     * attachPlayer pauses it when switching.
     */
    internal var currentHolder: RecyclerView.ViewHolder? = null
    /**
     * Pauses the current row and sets progressTouch and longPressEnable, which freeze the slider
     * and block playCurrent until onResume clears them; without a holder or player only
     * onPauseCalled changes.
     */
    fun onPause(): Result<Unit?> = runCatching {
        onPauseCalled = true
        if (offenceFlag) {
            val holder = currentViewHolder as? OffenceViewHolder
            holder?.simpleExoPlayer?.let { simpleExoPlayer ->
                progressTouch = true
                longPressEnable = true
                // Pause player if playing
                if (simpleExoPlayer.isPlaying) {
                    simpleExoPlayer.playWhenReady = false
                }
            }

        } else {
            val holder = currentViewHolder as? SortViewHolder
            holder?.simpleExoPlayer?.let { simpleExoPlayer ->
                progressTouch = true
                longPressEnable = true
                // Pause player if playing
                if (simpleExoPlayer.isPlaying) {
                    simpleExoPlayer.playWhenReady = false
                }
            }

        }
    }

    /**
     * After onPause, restarts the same player and clears both flags; without a prior onPause it
     * falls back to playCurrent if a video was ever started.
     */
    fun onResume() {
        if (onPauseCalled) {
            onPauseCalled = false
            if (offenceFlag) {
                val holder = currentViewHolder as? OffenceViewHolder
                val simpleExoPlayer = holder?.simpleExoPlayer
                if (simpleExoPlayer != null) {
                    progressTouch = false
                    longPressEnable = false
                    // Resume player if paused
                    if (!simpleExoPlayer.isPlaying) {
                        simpleExoPlayer.playWhenReady = true
                    }
                }
            } else {
                val holder = currentViewHolder as? SortViewHolder
                val simpleExoPlayer = holder?.simpleExoPlayer
                if (simpleExoPlayer != null) {
                    progressTouch = false
                    longPressEnable = false
                    // Resume player if paused
                    if (!simpleExoPlayer.isPlaying) {
                        simpleExoPlayer.playWhenReady = true
                    }
                }
            }
        } else {
            if (isPlaying) {
                playCurrent()
            }
        }
    }

    /**
     * Starts the current row's player unless a long press or paused state holds it; with no holder
     * or no player nothing happens.
     */
    internal fun playCurrent(): Result<Unit> = runCatching {
        if (!longPressEnable && !progressTouch) {
            if (offenceFlag) {
                val holder: OffenceViewHolder? =
                    this.currentViewHolder as? OffenceViewHolder
                holder?.simpleExoPlayer?.let {
                    it.playWhenReady = true
                }
            } else {
                val holder: SortViewHolder? = this.currentViewHolder as? SortViewHolder
                holder?.simpleExoPlayer?.let {
                    it.playWhenReady = true
                }
            }

        }
    }


    /**
     * Cancels the progress loop, releases every attached holder, then stops every player ever
     * built; calls on players already released by recycling sit inside runCatching.
     */
    fun onDestroy() {
        // Cancel progress job
        progressJob?.let { job ->
            if (job.isActive) job.cancel()
        }

        // The cast matches offenceFlag because onCreateViewHolder builds only that holder type.
        holderList.forEach {
            if (offenceFlag) {
                val vh = it as OffenceViewHolder
                vh.onViewRecycled()
            } else {
                val vh = it as SortViewHolder
                vh.onViewRecycled()
            }

        }
        // Stop all ExoPlayer instances
        players.forEach { player ->
            runCatching {
                player.playWhenReady = false
                player.stop()
            }
        }
    }

    /**
     * Chooses the drawable for the floating emoji; its order does not follow the numeric codes 1
     * to 5 used by the reaction bar.
     */
    enum class ReactionType {
        LIKE, ANGRY, SUPPORT, FUNNY, SALUTE
    }

    /**
     * Passed to onTagClicked: TAG with a #-prefixed hashtag, NAME with a user id, CHANNEL with the
     * channel name.
     */
    enum class TagClickType {
        TAG, NAME, CHANNEL
    }

    private fun provideHapticFeedback(ctx: Context) {
        ctx.provideHapticFeedback()
    }

    /**
     * Clicks
     */
    enum class Click {
        /**
         * Kinds passed to the click callback together with the row position and a result lambda.
         */
        LIKE, SHARE, FOLLOW, UNFOLLOW, BACK, SAVE, UNSAVE, OPTIONS, COMMENT, PROFILE
    }

    /**
     * Builds a paused, looping, cached player for an offence row and attaches it to playerView;
     * returns null if building fails. Unlike initializePlayer it keeps the builder's default track
     * selector.
     */
    private fun initializePlayerForOffence(
        binding: ItemOffenceReporterBinding, videoId: String?, videoUrl: String, onReady: (Boolean) -> Unit
    ): SimpleExoPlayer? {
        val ctx = binding.root.context
        // Start thresholds come from Remote Config: bufferForPlaybackMs before first play and
        // after a rebuffer, minBufferSize as the minimum buffer, the library default as the cap;
        // DefaultAllocator(false, 1024) hands out 1024-byte segments.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBufferSize,
                DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                bufferForPlaybackMs,
                bufferForPlaybackMs
            )
            .setAllocator(DefaultAllocator(false, 1024))
            .build()
        return runCatching {
            SimpleExoPlayer.Builder(ctx)
                .setLoadControl(loadControl)
                .build().apply {
                    val uri = Uri.parse(videoUrl)
                    /** Initializing cache */
                    val cache = runCatching {
                        // Each video gets its own cache folder under cacheDir/media, capped at
                        // cacheSize megabytes with least-recently-used eviction; a value of 50
                        // would give 52,428,800 bytes.
                        SimpleCache(
                            File(ctx.cacheDir, "media/$videoId"),
                            LeastRecentlyUsedCacheEvictor(cacheSize * 1024 * 1024)
                        )
                    }.getOrElse {
                        // SimpleCache allows one instance per folder, so opening a folder still
                        // held by another player throws; the fallback uses a folder with a random
                        // suffix capped at 2,097,152 bytes, which is 2 MiB.
                        SimpleCache(
                            File(ctx.cacheDir, "media/$videoId${Random().nextInt()}"),
                            LeastRecentlyUsedCacheEvictor(2097152L)
                        )
                    }
                    val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("ExoplayerDemo")
                    // Reads are served from the cache first and fall through to HTTP on a miss.
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(httpDataSourceFactory)
                    /** Set video content to player */
                    val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.Builder().setUri(uri).build())
                    setMediaSource(mediaSource)
                    // Prepared but not started, so the video buffers until playNow sets
                    // playWhenReady.
                    playWhenReady = false
                    prepare()
                    // Loops the single item indefinitely.
                    repeatMode = Player.REPEAT_MODE_ONE
                    binding.playerView.player = this
                    addListener(OffencePlayerListener(binding, this@YoutubeShortAdapter, IgnoreBooleanResult))
                    /** Adding eventListener for player */
                    addListener(object : Player.Listener {
                        // onReady(true) fires on each entry into STATE_READY, which can recur
                        // after buffering.
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_READY) {
                                onReady(true)
                            }
                        }

                        // Any playback error reports false, which reaches onFailed and skips ahead
                        // if this row is the playing one.
                        override fun onPlayerError(error: PlaybackException) {
                            onReady(false)
                        }
                    })
                    addAnalyticsListener(object : AnalyticsListener {
                        // Releasing the cache with the player frees its folder, so onViewRecycled
                        // can delete it and a later player can open it again.
                        override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) = cache.release()
                    })
                }.also {
                    // Recorded so onDestroy can stop it.
                    players.add(it)
                }
        }.getOrNull()
    }

    /**
     * Same construction as initializePlayerForOffence, attached to videoFullScreenPlayer and built
     * with its own track selector.
     */
    private fun initializePlayer(
        binding: ItemYoutubeSortBinding, videoId: String?, videoUrl: String, onReady: (Boolean) -> Unit
    ): SimpleExoPlayer? {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBufferSize,
                DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                bufferForPlaybackMs,
                bufferForPlaybackMs
            )
            .setAllocator(DefaultAllocator(false, 1024))
            .build()
        val trackSelector = DefaultTrackSelector(binding.root.context)
        // Turns off limiting audio tracks to the device's channel count, so tracks with more
        // channels than the output stay selectable.
        trackSelector.setParameters(
            trackSelector.buildUponParameters().setConstrainAudioChannelCountToDeviceCapabilities(false).build()
        )
        return runCatching {
            SimpleExoPlayer.Builder(binding.root.context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build().apply {
                    val uri = Uri.parse(videoUrl)
                    val ctx = binding.likeButton.context
                    /** Initializing cache */
                    val cache = runCatching {
                        SimpleCache(
                            File(ctx.cacheDir, "media/$videoId"),
                            LeastRecentlyUsedCacheEvictor(cacheSize * 1024 * 1024)
                        )
                    }.getOrElse {
                        SimpleCache(
                            File(ctx.cacheDir, "media/$videoId${Random().nextInt()}"),
                            LeastRecentlyUsedCacheEvictor(2097152L)
                        )
                    }
                    val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("ExoplayerDemo")
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(httpDataSourceFactory)
                    /** Set video content to player */
                    val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.Builder().setUri(uri).build())
                    setMediaSource(mediaSource)
                    playWhenReady = false
                    prepare()
                    repeatMode = Player.REPEAT_MODE_ONE
                    binding.videoFullScreenPlayer.player = this
                    addListener(ShortPlayerListener(binding, this@YoutubeShortAdapter, IgnoreBooleanResult))
                    /** Adding eventListener for player */
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_READY) {
                                onReady(true)
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            onReady(false)
                        }
                    })
                    addAnalyticsListener(object : AnalyticsListener {
                        override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) = cache.release()
                    })
                }.also {
                    players.add(it)
                }
        }.getOrNull()
    }

}
