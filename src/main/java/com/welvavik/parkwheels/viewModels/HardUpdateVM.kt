/*
 * Reads app update settings from shared preferences: the JSON stored under app_detail_data_key is
 * parsed into an AppDetailResponse, and its appUpdateFeatures are returned.
 */
package com.welvavik.parkwheels.viewModels

import android.app.Application
import com.google.gson.Gson
import com.welvavik.parkwheels.repo.AppRepo
import com.pelrarel.base.core.BaseViewModel
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.AppUpdateFeatures

class HardUpdateVM(app: Application, private val appRepo: AppRepo):BaseViewModel(app) {

    fun getAppUpdateData(): AppUpdateFeatures? {
        var appUpdateData : AppUpdateFeatures?=null
        val spf = getSharedPreferenceInstance(getApplication())
        // Null is returned when the key is absent or its stored string is null or empty.
        if (spf.contains("app_detail_data_key")) {
            val storedAppDetail = spf.getString("app_detail_data_key", "")
            if (!storedAppDetail.isNullOrEmpty()) {
                val gson = Gson()
                // Reads the same key again; the value matches storedAppDetail.
                val json = spf.getString("app_detail_data_key", "")
                val obj: AppDetailResponse = gson.fromJson(json, AppDetailResponse::class.java)
                appUpdateData = obj.appUpdateFeatures
            }
        }

        return appUpdateData

    }
}
