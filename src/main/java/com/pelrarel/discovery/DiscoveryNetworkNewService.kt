/*
 * Declares the Retrofit endpoints for shorts, discovery cards, offence videos, bookmarks and
 * channel follows. Every method takes the full request address through @Url, so callers build the
 * path, and any @Query values are appended to it. Each call returns a Deferred that the caller
 * awaits. The result is the raw Response around ParkWheelApiResponse, so status and error handling
 * are left to the caller.
 */
package com.pelrarel.discovery

import com.pelrarel.models.DiscoverData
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
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface DiscoveryNetworkNewService {

    /**
     * Only url, pageNumber and contentUUID are required, and the rest default. A call for page 2
     * therefore sends page=2&limit=10&actionType=video&contentUuid=<id>.
     */
    @GET
    fun getMoreShortsData(
        @Url url: String,
        @Query("page") pageNumber: Int,
        @Query("limit") limit: String="10",
        @Query("actionType") actionType: String="video",
        @Query("contentUuid") contentUUID: String,
    ): Deferred<Response<ParkWheelApiResponse<List<ShortsData>>>>

    @GET
    fun getMoreDiscoveryShorts(@Url url: String)
            : Deferred<Response<ParkWheelApiResponse<DiscoverData>>>

    /**
     * When action is not given, it is sent as video_like alongside the offence_uuid query.
     */
    @GET
    fun getMoreOffenceShorts(
        @Url url: String,
        @Query("action") action: String = "video_like",
        @Query("offence_uuid") id: String
    ): Deferred<Response<ParkWheelApiResponse<List<OffenceData>>>>

    @POST
    fun shortsInteraction(
        @Url url: String,
        @Body interactionPayload: ShortsInteractionPayload
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

    @GET
    fun getOffenceReportList(@Url url: String)
            : Deferred<Response<ParkWheelApiResponse<List<OffenceReportEntity>>>>

    @POST
    fun offenceReporterReaction(
        @Url url: String,
        @Body payload: OffenceReporterReactionPayload
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

    @POST
    fun reportVideo(
        @Url url: String,
        @Body body: OffenceReportBody
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

    /**
     * This call sends no body. The short is identified only by the address the caller passes, and
     * the same holds for likeShortCard and followChannel.
     */
    @POST
    fun markedShortAsView(
        @Url url: String
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    @POST
    fun likeShortCard(
        @Url url: String
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    @GET
    fun resolveSortPlayBackUrl(
        @Url url: String
    ): Deferred<Response<ParkWheelApiResponse<SortResolveUrlResponse>>>

    /**
     * The bookmark state goes as the toggle_status query on a POST that has no body.
     */
    @POST
    fun toggleBookmark(
        @Url url: String,
        @Query("toggle_status") bookmark: Int
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

    @POST
    fun offenceVideoMarkViewed(
        @Url url: String,
        @Body body: OffenceViewedBody
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

    @POST
    fun followChannel(
        @Url url: String
    ): Deferred<Response<ParkWheelApiResponse<GeneralResponse>>>

    @POST
    fun followCommunityChannel(
        @Url url: String,
        @Body followUserId: FollowChannelBody
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

    /**
     * Retrofit's DELETE annotation does not allow a request body. The generic HTTP annotation with
     * hasBody set is used instead, so the FollowChannelBody can go out on a DELETE.
     */
    @HTTP(method = "DELETE", hasBody = true)
    fun unFollowCommunityChannel(
        @Url url: String,
        @Body followUserId: FollowChannelBody
    ): Deferred<Response<ParkWheelApiResponse<ShortsInteractionResponse>>>

}
