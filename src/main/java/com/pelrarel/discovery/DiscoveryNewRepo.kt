/*
 * Wraps discovery, shorts and offence-reporter network calls into cold flows of Resource values.
 * Each method builds an endpoint URL, either from a literal or from a template in
 * AppUrls.contentService. It then awaits the matching networkService call and turns the response
 * into a Resource through the inherited getResult. A trailing catch turns a thrown exception into
 * getResult(null, e), so the error reaches collectors as an emitted value. Nothing runs until a
 * flow is collected, and methods share only the injected service, context and URL config.
 */
package com.pelrarel.discovery

import android.content.Context
import android.net.Uri

import com.pelrarel.base.core.BaseRepo
import com.pelrarel.base.util.Resource
import com.pelrarel.models.AppUrls
import com.pelrarel.models.FollowChannelBody
import com.pelrarel.models.GeneralResponse
import com.pelrarel.models.OffenceData
import com.pelrarel.models.OffenceReportBody
import com.pelrarel.models.OffenceReporterReactionPayload
import com.pelrarel.models.OffenceViewedBody
import com.pelrarel.models.ParkWheelApiResponse
import com.pelrarel.models.ShortsData
import com.pelrarel.models.ShortsInteractionPayload
import com.pelrarel.models.ShortsInteractionResponse
import com.pelrarel.models.SortResolveUrlResponse

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The context is held weakly and handed to BaseRepo, so the repository does not keep it from being
 * collected.
 */
class DiscoveryNewRepo(
    internal val networkService: DiscoveryNetworkNewService,
    private val context: WeakReference<Context>,
    private val appUrls: AppUrls,
) : BaseRepo(context) {
    /**
     * Body construction is delegated to loadMoreDiscoverShortsBody with this repository; only the
     * exception-to-Resource mapping is added here.
     */
    fun loadMoreDiscoverShorts(id: String) = loadMoreDiscoverShortsBody(id, repo = this).catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun shortsInteraction(payload: ShortsInteractionPayload) = flow {
        val url = "https://social-community.app.example/api/v1/content/interaction".orEmpty()
        // Loading is emitted before the await suspends, so collectors can show progress until the
        // single result value arrives.
        emit(Resource.Loading<ShortsInteractionResponse>())
        emit(
            getResult(networkService.shortsInteraction(url, payload).await())
        )
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun loadMoreShorts(
        pageNumber: Int,
        contentUUId: String,
    ) = flow {
        val url = "https://social-community.app.example/api/v1/content".orEmpty()
        // The page number and content UUID go to getMoreShortsData as separate arguments rather
        // than being folded into the URL string.
        emit(Resource.Loading<List<ShortsData>>())
        emit(
            getResult(networkService.getMoreShortsData(url, pageNumber, contentUUID = contentUUId).await())
        )
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    /**
     * Like loadMoreDiscoverShorts, the flow body comes from toogleBookmarkBody, and this wrapper
     * only maps exceptions.
     */
    fun toogleBookmark(bookmark: Int, id: String) = toogleBookmarkBody(sortId = id, repo = this, bookmark = bookmark).catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun resolveSortPlayBackUrl(shortId: String) = flow {
        val url: String? = "https://app.example/api/v1/youtube?video_id="
        emit(Resource.Loading<SortResolveUrlResponse>())
        if (url == null) emit(Resource.Error<SortResolveUrlResponse>("Api not found")) else {
            // The short id is concatenated right after the video_id= query key, so shortId "abc"
            // requests "...youtube?video_id=abc".
            emit(
                getResult(networkService.resolveSortPlayBackUrl("$url$shortId").await())
            )
        }
    }.flowOn(Dispatchers.Main).catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun likeDislikeCard(sortId: String, isLike: Boolean, source: String? = null) = flow {
        val url = appUrls.contentService?.likeDislikeCard
        emit(Resource.Loading<GeneralResponse>())
        if (url == null) emit(Resource.Error<GeneralResponse>("Api not found")) else {
            // With a template like ".../cards/<card_id>/like", sortId "42", isLike true and source
            // "feed", this yields ".../cards/42/like?toggle_status=1&channel_source=feed". A null
            // or empty source adds no channel_source parameter.
            val formattedUrl = url.replace("<card_id>", sortId).plus("?toggle_status=${if (isLike) 1 else 0}").plus(
                source?.isNotEmpty()?.takeIf { it }?.let { "&channel_source=$source" }.orEmpty()
            )
            emit(
                getResult(
                    networkService.likeShortCard(formattedUrl).await()
                )
            )
        }
    }.flowOn(Dispatchers.Main).catch { e ->
        emit(getResult(null, e as Exception))
    }

    /**
     * Records a view by calling the same networkService.likeShortCard request as likeDislikeCard,
     * with the viewCard template instead.
     */
    fun markedShortAsView(sortId: String, durationSec: Int) = flow {
        val url = appUrls.contentService?.viewCard
        emit(Resource.Loading<GeneralResponse>())
        if (url == null) emit(Resource.Error<GeneralResponse>("Api not found")) else {
            // Only the watch duration is appended, so durationSec 15 gives
            // "?watch_duration_sec=15" after the card id is substituted.
            val formattedUrl = url.replace("<card_id>", sortId).plus("?watch_duration_sec=$durationSec")
            emit(
                getResult(
                    networkService.likeShortCard(formattedUrl).await()
                )
            )
        }
    }.flowOn(Dispatchers.Main).catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun followChannel(channelName: String, isFollowing: Boolean, source: String? = null) = flow {
        val url = appUrls.contentService?.followChannel
        emit(Resource.Loading<GeneralResponse>())
        if (url == null) emit(Resource.Error<GeneralResponse>("Api not found")) else {
            // This uses the same scheme as likeDislikeCard, with "<channel_title>" replaced by the
            // encoded channelName and toggle_status 1 for following, 0 otherwise.
            val formattedUrl = url.replace("<channel_title>", Uri.encode(channelName)).plus("?toggle_status=${if (isFollowing) 1 else 0}").plus(
                source?.isNotEmpty()?.takeIf { it }?.let { "&channel_source=$source" }.orEmpty()
            )
            emit(
                getResult(
                    networkService.followChannel(formattedUrl).await()
                )
            )
        }
    }.flowOn(Dispatchers.Main).catch { e ->
        emit(getResult(null, e as Exception))
    }


    /**
     * No Loading value is emitted here, so collectors receive only the final success or error
     * Resource.
     */
    fun getOffenceReportList() = flow {
        val url = "https://content-verticals.app.example/api/v1/offence-reporter/offence/report-list"
        emit(
            getResult(networkService.getOffenceReportList(url).await())
        )
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    /**
     * Follow and unfollow post to the same connection URL; which networkService method is called
     * decides the request sent.
     */
    fun followCommunityChannel(id: String) = flow {
        val url = "https://social-community.app.example/api/v1/user/connection"
        emit(
            getResult(networkService.followCommunityChannel(url, FollowChannelBody(followUserId = id)).await())
        )
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun unFollowCommunityChannel(id: String) = flow {
        val url = "https://social-community.app.example/api/v1/user/connection"
        emit(
            getResult(networkService.unFollowCommunityChannel(url, FollowChannelBody(id)).await())
        )
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun reportVideo(body: OffenceReportBody) = flow {
        // This shares its path with offenceReporterReact; the two differ only by the action_type
        // query value, report or react.
        val url = "https://content-verticals.app.example/api/v1/offence-reporter/offence/interaction?action_type=report"
        emit(
            getResult(networkService.reportVideo(url, body).await())
        )
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    /**
     * Unlike the other offence calls, this emits Loading first and passes the id as a separate
     * argument to the service.
     */
    fun getMoreOffenceShorts(id: String) = flow {
        val url = "https://content-verticals.app.example/api/v1/offence-reporter/offence/similar"
        emit(Resource.Loading<List<OffenceData>>())
        emit(getResult(networkService.getMoreOffenceShorts(url, id = id).await()))
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun markOffenceVideoViewed(body: OffenceViewedBody) = flow {
        val url = "https://content-verticals.app.example/api/v1/offence-reporter/offence/viewed"
        // The viewed-marking call returns its result without a Loading step.
        emit(getResult(networkService.offenceVideoMarkViewed(url, body).await()))
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }

    fun offenceReporterReact(payload: OffenceReporterReactionPayload) = flow {
        val url = "https://content-verticals.app.example/api/v1/offence-reporter/offence/interaction?action_type=react"
        emit(getResult(networkService.offenceReporterReaction(url, payload).await()))
    }.catch { e ->
        emit(getResult(null, e as Exception))
    }
}
