/*
 * Collects onboarding responses and stores the JSON of a successful one under
 * NEW_ONBOARDING_RESPONSE in the given preferences. Loading, error and data-less results leave the
 * stored value unchanged.
 */
package com.welvavik.parkwheels.viewModels

import android.content.SharedPreferences
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import com.pelrarel.base.util.toJson
import com.pelrarel.models.NewOnboardingResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Saves a successful onboarding response as JSON in the preferences.
 */
class SplashViewModelGetOnboardingData(private val pref: SharedPreferences) : FlowCollector<Resource<NewOnboardingResponse>> {

    override suspend fun emit(it: Resource<NewOnboardingResponse>) {
        if (it is Resource.Success)
            it.data?.let { data ->
                pref.setValue("NEW_ONBOARDING_RESPONSE", toJson(data))
            }
    }

}
