/*
 * Reads cached app and user data from shared preferences and sends a tracking request that
 * describes the device, the app version and, when known, the user. trackUser builds the query map
 * on the calling thread. It then resolves the tracker URL and calls AppRepo inside an IO
 * coroutine, collecting the returned flow on the main dispatcher. getAppDetails parses the same
 * "app_detail_data_key" entry that getTrackUserUrl reads.
 */
package com.welvavik.parkwheels.util

import android.content.SharedPreferences
import android.os.Build
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.repo.AppRepo
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.network.util.getVersionName
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.getDeviceId
import com.pelrarel.base.util.getDeviceName
import com.pelrarel.base.util.getOsName
import com.pelrarel.models.AppDetailResponse
import com.pelrarel.models.UserDetailsDM
import com.pelrarel.models.UserOtpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance

object AppHelper {
    /**
     * Falls back to the default tracker URL when the stored details are missing or unparseable
     * (the let never runs) and when trackerUrl is null or empty.
     */
    private fun getTrackUserUrl(pref: SharedPreferences): String {
        var url = ""
        fromJson(pref.getString("app_detail_data_key", null), AppDetailResponse::class.java)
            ?.let {
                url = if (!it.trackerUrl.isNullOrEmpty()) {
                    it.trackerUrl!!
                } else {
                    "https://tracker.example/default/pixelTracker"
                }
            }
        return url.ifEmpty { "https://tracker.example/default/pixelTracker" }
    }

    /**
     * Returns null when "user_data" is absent, empty, unparseable or has no userDetails; otherwise
     * returns the nested userDetails object.
     */
    private fun getUserData(pref: SharedPreferences): UserDetailsDM? {
        var data: UserDetailsDM? = null
        if (pref.contains("user_data")) {
            // Returning here keeps an empty string from reaching fromJson.
            if (pref.getString("user_data", "").isNullOrEmpty()) return data

            val userResponse = pref.getString("user_data", "")
            userResponse?.let {
                fromJson(userResponse, UserOtpResponse::class.java)?.let {
                    if (it.userDetails != null) {
                        data = it.userDetails!!
                    }
                }
            }
        }

        return data
    }

    /**
     * Parses the stored entry again on every call; nothing is cached in memory.
     */
    fun getAppDetails(): AppDetailResponse? {
        return fromJson(
            getSharedPreferenceInstance(BaseApplication.baseApplication()).getString(
                "app_detail_data_key", null
            ), AppDetailResponse::class.java
        )
    }

    /*
    * - Data to be captured -->
    *       > User details
    *       > Device details
    *       > Screen details
    * */
    fun trackUser() {
        val sharedPref: SharedPreferences = getSharedPreferenceInstance(App.applicationContext())

        val userData: UserDetailsDM? = getUserData(sharedPref)

        val body = HashMap<String, String>()
        // These fixed values label every call as a landing on the home page.
        body["Source"] = "APP"
        body["Page"] = "HOME"
        body["Event"] = "LANDED"

        body["Key2"] = App.applicationContext().getVersionName()
        body["Key4"] = Build.MODEL
        body["Key3"] = getDeviceName()
        body["Key6"] = Build.VERSION.RELEASE
        body["Key5"] = getOsName()
        body["Key7"] = getDeviceId(context = App.applicationContext())


        userData?.let {
            // Key1 and UserID are added only together, so a user with a phone number but no id
            // adds neither.
            if (!it.phoneNumber.isNullOrEmpty() && it.id != null) {
                body["Key1"] = it.phoneNumber!!
                body["UserID"] = it.id.toString()
            }
        }


        // The delegate resolves the repository on first access, which happens inside the
        // coroutine.
        val repository: AppRepo by App.kodienInstance.instance()
        // A fresh scope is tied to no lifecycle, so leaving a screen does not cancel the request.
        CoroutineScope(Dispatchers.IO).launch {
            val trackUserUrl: String = getTrackUserUrl(sharedPref)
            repository.trackUserReq(
                paramQuery = body,
                url = trackUserUrl
            ).let {
                withContext(Dispatchers.Main) {
                    // The response is not used; collecting only triggers the request.
                    it.collect { }
                }
            }
        }
    }
}
