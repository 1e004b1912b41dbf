/*
 * Loads the app detail response as a flow of Resource states, choosing between the network and a
 * JSON copy cached in shared preferences. It always emits Loading first. A missing URL ends in
 * Error, while a null context, fetchFromLocalDb being false, missing preference keys or an empty
 * cached string each lead to a single emitted network result. When a cached copy exists, it is
 * emitted as Success tagged FROM_LOCAL_DB, and a network call then refreshes the preferences
 * without emitting again.
 */
package com.welvavik.parkwheels.repo

import com.google.gson.Gson
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.models.AppDetailResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * repo supplies the weak context, the network service and the getResult mapping; each network call
 * is awaited, so collection suspends until it returns.
 */
internal suspend fun FlowCollector<Resource<AppDetailResponse>>.appDetailsFlow(
    url: String?,
    repo: AppRepo,
    fetchFromLocalDb: Boolean,
) {
    emit(Resource.Loading())

    if (url.isNullOrEmpty()) {
        emit(Resource.Error("Api not found"))
        return
    }

    val context = repo.context.get()
    if (context == null || !fetchFromLocalDb) {
        Timber.e("Fetched App Detail From NETWORK :: reason - context.get() == null")
        val networkResponse = repo.appNetworkService.getAppDetails(url).await()
        emit(repo.getResult(networkResponse))
        return
    }

    val pref = getSharedPreferenceInstance(context)

    // Both the cached JSON and its saved version must be present; if either is missing, the cache
    // is skipped entirely.
    if (!pref.contains("app_detail_data_key") || !pref.contains("app_detail_data_version_key")) {
        Timber.e("Fetched App Detail From NETWORK :: reason - !pref.contains(APP_DETAIL_DATA_TIMESTAMP_KEY) || !pref.contains(APP_DETAIL_DATA_KEY)")
        val networkResponse = repo.appNetworkService.getAppDetails(url).await()
        emit(repo.getResult(networkResponse))
        return
    }

    // The default 0 is not reached, since the key was checked above. For example, a stored 425
    // clears the home page cache below, while a stored 426 keeps it.
    val localSavedVersion = pref.getInt("app_detail_data_version_key", 0)
    Timber.e("current version is 426 appDetail version is $localSavedVersion")
    // 426 is the app version code; a newer app drops the cached home page data
    if (426 > localSavedVersion) {
        pref.setValue("HOME_PAGE_CACHE_TIME", null)
        pref.setValue("HOME_PAGE_API_HIT_TIME", null)
        pref.setValue("HOME_PAGE_CACHE_DISTANCE", null)
        pref.setValue("HOME_PAGE_API_HIT_LAT", null)
        pref.setValue("HOME_PAGE_API_HIT_LONG", null)
        pref.setValue("HOME_PAGE_API_RESPONSE", null)
    }

    // An empty stored string counts as no cache and falls through to the network branch.
    val appDetailDataJson = pref.getString("app_detail_data_key", "")
    if (!appDetailDataJson.isNullOrEmpty()) {
        val type = AppDetailTypeToken().type
        val localData = Gson().fromJson<AppDetailResponse>(appDetailDataJson, type)
        emit(Resource.Success(localData, "FROM_LOCAL_DB"))
        Timber.e("Fetched from Local DB")

        // This refresh result is never emitted. On error or null data, the collector keeps the
        // cached Success and nothing is written.
        val networkResponse = repo.appNetworkService.getAppDetails(url).await()
        val networkResult = repo.getResult(networkResponse)
        if (networkResult is Resource.Success) {
            val appDetails = networkResult.data
            if (appDetails != null) {
                pref.setValue("app_detail_data_key", Gson().toJson(appDetails))
                FlutterBridgeHelper.sendEvent(
                    "extra_data",
                    FlutterBridgeHelper.buildExtraData(true),
                )
                pref.setValue("app_detail_data_timestamp_key", System.currentTimeMillis())
                Timber.e("saving app version")
                // Storing 426 lets later runs pass the version check without clearing the home
                // page cache.
                pref.setValue("app_detail_data_version_key", 426)
                pref.setValue(
                    "client_id",
                    appDetails.clientId,
                )
                pref.setValue("client_secret", appDetails.clientSecret)
                pref.setValue("pwa_base_url", appDetails.appUrls?.pwaUrl)
                pref.setValue(
                    "refresh_token_url",
                    appDetails.appUrls?.userServiceUrls?.refreshTokenUrl,
                )
                Timber.e("App Detail Saved in Local DB after API call in background")
            }
        }
    } else {
        Timber.e("Fetched App Detail From NETWORK :: reason - appDetailJson.isNullOrEmpty")
        val networkResponse = repo.appNetworkService.getAppDetails(url).await()
        emit(repo.getResult(networkResponse))
    }
}
