/*
 * Collects app detail responses from a flow. A success sets the model's parking detail url and,
 * unless the data came from local storage, writes the serialized response and its client and url
 * fields to shared preferences. Every response, success or not, is then posted to
 * appDetailResponse unless mockSuccess is set.
 */
package com.welvavik.parkwheels.viewModels

import android.app.Application
import com.google.gson.Gson
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.models.AppDetailResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Stores freshly fetched app details in the shared preferences and publishes the response.
 */
class SplashViewModelGetAppDetails(private val model: SplashViewModel) : FlowCollector<Resource<AppDetailResponse>> {

    override suspend fun emit(it: Resource<AppDetailResponse>) {
        if (it is Resource.Success) {
            Timber.v("MobileAppDetails Success ${it.msg}")
            // Set on every success; if data or any nested object is missing it becomes null.
            model.parkingDetailUrl = it.data?.appUrls?.infraServiceUrls?.projectDetail
            // A message of FROM_LOCAL_DB marks data already read from preferences, so writing it
            // back is skipped.
            if (it.msg != "FROM_LOCAL_DB") {
                // save to local db
                getSharedPreferenceInstance(model.getApplication<Application>()).run {
                    setValue("app_detail_data_key", Gson().toJson(it.data))
                    setValue("app_detail_data_timestamp_key", System.currentTimeMillis())
                    Timber.e("Saving app version in view model")
                    setValue("app_detail_data_version_key", 426)
                    setValue("client_id", it.data?.clientId)
                    setValue("client_secret", it.data?.clientSecret)
                    setValue("pwa_base_url", it.data?.appUrls?.pwaUrl)
                    setValue("refresh_token_url", it.data?.appUrls?.userServiceUrls?.refreshTokenUrl)
                    Timber.e("App Detail Saved in Local DB")
                }
            }
        }
        if (!model.mockSuccess) {
            model.appDetailResponse.value = it
        }
    }

}
