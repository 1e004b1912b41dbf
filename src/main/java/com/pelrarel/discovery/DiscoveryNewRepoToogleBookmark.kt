/*
 * Builds a cold flow that sends the bookmark toggle for the id only when collected. It emits just
 * the repo's getResult of the response, with no Loading first.
 */
package com.pelrarel.discovery

import com.pelrarel.base.util.Resource
import com.pelrarel.models.ShortsInteractionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun toogleBookmarkBody(sortId: String, repo: DiscoveryNewRepo, bookmark: Int):
        Flow<Resource<ShortsInteractionResponse>> {
    return flow {
        val body = repo.networkService
            .toggleBookmark("https://content.app-service.example/api/v1/b2c/bookmarked-cards/toggle/$sortId", bookmark)
        emit(repo.getResult(body.await()))
    }
}
