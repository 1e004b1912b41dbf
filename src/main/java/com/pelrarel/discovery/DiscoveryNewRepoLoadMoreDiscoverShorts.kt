/*
 * Builds a cold flow that emits Loading once collected. It then requests similar cards for the id
 * and emits the repo's getResult of the awaited response.
 */
package com.pelrarel.discovery

import com.pelrarel.base.util.Resource
import com.pelrarel.models.DiscoverData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun loadMoreDiscoverShortsBody(id: String, repo: DiscoveryNewRepo): Flow<Resource<DiscoverData>> {
    return flow {
        emit(Resource.Loading())
        val body = repo.networkService.getMoreDiscoveryShorts("https://content.app-service.example/api/v2/b2c/cards/$id/similar-cards")
        emit(repo.getResult(body.await()))
    }
}
