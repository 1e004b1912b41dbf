/*
 * Backs a shorts feed. It pages in videos from discovery, community and offence sources and
 * resolves each video's playback URL, either through the repository or an external extractor, as a
 * remote config flag decides. It also forwards likes, follows, bookmarks, view marks and reports
 * to DiscoveryNewRepo. Each public method launches a coroutine in viewModelScope, collects a
 * Resource flow from the repository and turns the result into a callback, sometimes through a
 * separate collector class that receives this ViewModel. The paging flags are read here but never
 * assigned in this class.
 */
package com.pelrarel.discovery.sort

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.core.BaseViewModel
import com.pelrarel.base.util.Resource
import com.pelrarel.discovery.DiscoveryNewRepo
import com.pelrarel.models.OffenceReportBody
import com.pelrarel.models.OffenceReportEntity
import com.pelrarel.models.OffenceReporterReactionPayload
import com.pelrarel.models.OffenceViewedBody
import com.pelrarel.models.ShortsInteractionPayload
import com.pelrarel.models.ShortsInteractionResponse
import com.pelrarel.models.YoutubeSortData
import com.pelrarel.ui.getBoolean
import com.pelrarel.ui.getLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class YouTubeSortVM(
    private val app: Application, internal val repo: DiscoveryNewRepo
) : BaseViewModel(app) {

    /**
     * Starts at 0 and is incremented before each community request, so the first request asks for
     * page 1.
     */
    private var pageNumber = 0

    /**
     * Together with isDiscoveryLoading, gates loadMoreDiscoverShorts. These are internal so code
     * outside this class, in the same module, can change them.
     */
    internal var isDiscoveryDataEnded = false
    internal var isDiscoveryLoading = false

    internal var shortDataEnded = false
    internal var isShortsLoading = false

    /**
     * Holds the pending mute-hide delay so a newer click can cancel it.
     */
    private var job: Job? = null

    internal var offenceContentEnded = false
    internal var offenceLoading = false

    fun loadMoreDiscoverShorts(
        id: String, onShortsLoaded: (List<YoutubeSortData>) -> Unit
    ): Job {
        return viewModelScope.launch {
            // The guard runs inside the launched coroutine, so a Job is still returned when
            // nothing is fetched; that Job simply completes at once.
            if (isDiscoveryLoading || isDiscoveryDataEnded) return@launch
            repo.loadMoreDiscoverShorts(id).collect(LoadMoreDiscoverShortsCollector(this@YouTubeSortVM, onShortsLoaded))
        }
    }

    fun getPreFetchVideoCount(): Int {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Reads the count through the project's getLong extension, with 2L as the supplied
        // default; toInt keeps only the low 32 bits of the Long.
        return remoteConfig.getLong("short_video_pre_load_count", 2L).toInt()
    }

    fun resolveUrl(
        youtubeSortData: YoutubeSortData,
        callBack: (url: String?) -> Unit
    ) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A true flag sends resolution to ExternalUrlExtractor and returns early, so the
        // repository call below is skipped; the flag is read with false as the supplied default.
        if (remoteConfig.getBoolean("short_url_resolve_natively", false)) {
            resolveExternally(youtubeSortData, callBack)
            return;
        }
        viewModelScope.launch {
            // A null videoId is sent to the repository as an empty string rather than skipping the
            // request.
            repo.resolveSortPlayBackUrl(youtubeSortData.videoId ?: "").collect(ResolveUrlCollector(this@YouTubeSortVM, youtubeSortData, callBack))
        }

    }

    internal fun resolveExternally(
        youtubeSortData: YoutubeSortData, callBack: (url: String?) -> Unit
    ) {
        val ytUrl = "http://youtube.com/watch?v=${youtubeSortData.videoId}"
        // The extractor is handed the callback, so it, not this method, delivers the resolved URL.
        val longYouTube = ExternalUrlExtractor(
            youtubeSortData, callBack,app)
        longYouTube.extract(ytUrl)
    }

    fun shortsInteraction(
        payload: ShortsInteractionPayload, index: Int, onInteractionSuccess: (Int) -> Unit
    ): Job {
        return viewModelScope.launch {
            // Error and Loading are ignored, so the caller hears nothing on failure; the index is
            // echoed back only when Success carries non-null data.
            repo.shortsInteraction(payload).collect {
                    when (it) {
                        is Resource.Error -> {

                        }
                        is Resource.Loading -> {
                        }
                        is Resource.Success -> {
                            it.data?.let {
                                onInteractionSuccess.invoke(index)
                            }
                        }
                    }
                }

        }
    }

    fun markedShortAsView(
        sortId: String, durationSec: Int, callBack: ((isMarkedViewed: Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // The callback is optional and receives false on Error, true only on Success, and no
            // call at all while Loading.
            repo.markedShortAsView(sortId, durationSec).collect {
                    when (it) {
                        is Resource.Error -> {
                            callBack?.invoke(false)
                        }
                        is Resource.Loading -> {

                        }
                        is Resource.Success -> {
                            // Only an explicit true counts; null data or a null success field both
                            // report false.
                            if (it.data?.success == true) {
                                callBack?.invoke(true)
                            } else {
                                callBack?.invoke(false)
                            }

                        }
                    }
                }
        }
    }

    fun followChannel(
        channelName: String,
        isFollowing: Boolean,
        callBack: ((isFollowed: Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // Uses the same Error/Success-to-Boolean pattern as markedShortAsView, passing both
            // arguments by name.
            repo.followChannel(channelName = channelName, isFollowing = isFollowing).collect {
                    when (it) {
                        is Resource.Error -> {
                            callBack?.invoke(false)
                        }
                        is Resource.Loading -> {

                        }
                        is Resource.Success -> {
                            if (it.data?.success == true) {
                                callBack?.invoke(true)
                            } else {
                                callBack?.invoke(false)
                            }

                        }
                    }
                }
        }
    }

    fun likeDislikeCard(
        sortId: String, isLike: Boolean, callBack: ((isLiked: Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // isLike chooses between like and dislike on the repository side; the callback reports
            // success the same way as the other boolean callbacks.
            repo.likeDislikeCard(sortId, isLike).collect {
                    when (it) {
                        is Resource.Error -> {
                            callBack?.invoke(false)
                        }
                        is Resource.Loading -> {

                        }
                        is Resource.Success -> {
                            if (it.data?.success == true) {
                                callBack?.invoke(true)
                            } else {
                                callBack?.invoke(false)
                            }
                        }
                    }
                }
        }
    }

    fun toggleBookmark(bookmark: Int, id: String,
                       onInteractionSuccess:  () -> Unit ): Job {
        return viewModelScope.launch {
            // The Int bookmark value is forwarded unchanged, and the callback fires only on
            // Success with non-null data.
            repo.toogleBookmark(bookmark,id).collect {
                when (it) {
                    is Resource.Error -> {

                    }
                    is Resource.Loading -> {
                    }
                    is Resource.Success -> {
                        it.data?.let {
                            onInteractionSuccess.invoke()
                        }
                    }
                }
            }
        }
    }
    fun followCommunityChannel(
        id: String, onFollowSuccess: () -> Unit
    ): Job {
        return viewModelScope.launch {
            // Failures are silent; onFollowSuccess runs only when Success has non-null data.
            repo.followCommunityChannel(id).collect {
                when (it) {
                    is Resource.Error -> {

                    }

                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        it.data?.let {
                            onFollowSuccess.invoke()
                        }
                    }
                }
            }
        }
    }
    fun unFollowCommunityChannel(
        id: String,
        onUnFollowSuccess: () -> Unit
    ): Job {
        return viewModelScope.launch {
            // Mirrors followCommunityChannel, with the unfollow repository call.
            repo.unFollowCommunityChannel(id).collect {
                when (it) {
                    is Resource.Error -> {

                    }

                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {
                        it.data?.let {
                            onUnFollowSuccess.invoke()
                        }
                    }
                }
            }
        }
    }
    fun muteClicked(onHideCallBack: () -> Unit) {
        // Debounces hiding: each click cancels the previous wait, so clicks at 0 ms and 300 ms
        // give a single callback at about 800 ms.
        job?.cancel()
        job = viewModelScope.launch {
            delay(500)
            onHideCallBack.invoke()
        }
    }

    fun loadMoreCommunityShorts(
        contentUUID: String,
        onShortsLoaded: ((List<YoutubeSortData>) -> Unit)
    ): Job {
        return viewModelScope.launch {
            if (isShortsLoading || shortDataEnded) return@launch
            // The page counter advances before the request and is not rolled back, so the next
            // call asks for the following page whatever happened to this one.
            pageNumber++
            repo.loadMoreShorts(pageNumber, contentUUID).collect(LoadMoreCommunityShortsCollector(this@YouTubeSortVM, onShortsLoaded))
        }
    }

    fun reportVideo(
        body: OffenceReportBody,
        onResponse: (reportResponse: Resource<ShortsInteractionResponse>) -> Unit,
    ): Job {
        return viewModelScope.launch {
            // Passes the callback, this ViewModel and the body to reportVideoJob, which runs
            // inside the launched coroutine.
            reportVideoJob(onResponse, this@YouTubeSortVM, body)
        }
    }

    fun getOffenceReportList(
        onResponse: (reportResponse: Resource<List<OffenceReportEntity>>) -> Unit,
    ): Job {
        return viewModelScope.launch {
            // Runs loadOffenceReportList inside the launched coroutine, which hands it the
            // callback.
            loadOffenceReportList(onResponse)
        }
    }

    fun markOffenceVideoViewed(body: OffenceViewedBody): Job{
       return viewModelScope.launch {
           // MarkOffenceVideoViewedCollector gets no callback, so callers can only observe the
           // returned Job.
           repo.markOffenceVideoViewed(body).collect(MarkOffenceVideoViewedCollector)
      }
    }

    fun loadMoreOffenceContent(
        id: String,
        onShortsLoaded: (List<YoutubeSortData>) -> Unit
    ) : Job {
        return viewModelScope.launch {
            // Same in-coroutine guard as discovery paging, using the offence flags; no page number
            // is sent, only the id.
            if (offenceLoading || offenceContentEnded) return@launch
            repo.getMoreOffenceShorts(id).collect(LoadMoreOffenceContentCollector(this@YouTubeSortVM, onShortsLoaded))
        }

    }

    fun offenceReporterReaction(
        payload : OffenceReporterReactionPayload,
        onReactionSuccess: () -> Unit
    ): Job {
        return viewModelScope.launch {
            // The success callback is given to the collector, which decides when it runs.
            repo.offenceReporterReact(payload).collect(OffenceReporterReactionCollector(onReactionSuccess))
        }

    }
}
