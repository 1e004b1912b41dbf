/*
 * Fetches the Firebase messaging token, caches it in shared preferences and registers it with the
 * backend once. enableFcm turns on auto init and, for a non-empty token, stores it under
 * fcm_token, tries registration and passes the token to the MoEngage helper.
 * registerFcmTokenIfNotSent can also be called on its own. It sends the stored token only while
 * fcm_token_sent is false and sets that flag only after a Success result, so a failed attempt is
 * retried on a later call.
 */
package com.welvavik.parkwheels.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.moengage.firebase.MoEFireBaseHelper
import com.welvavik.parkwheels.App
import com.welvavik.parkwheels.BuildConfig
import com.welvavik.parkwheels.models.FcmTokenReq
import com.welvavik.parkwheels.repo.AppRepo
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance
import timber.log.Timber

object FcmHelper {
    fun enableFcm(){
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging
            .getInstance()
            .token
            .addOnSuccessListener { fcmToken: String? ->
                Timber.v("FCM Success")
                if (!fcmToken.isNullOrEmpty()) {
                    // Stored before registration because registerFcmTokenIfNotSent reads the token
                    // back from preferences.
                    getSharedPreferenceInstance(App.applicationContext()).setValue("fcm_token", fcmToken)
                    registerFcmTokenIfNotSent()
                    MoEFireBaseHelper.getInstance().passPushToken(App.applicationContext(), fcmToken)
                }
            }
            .addOnFailureListener { ex: Exception ->
                Timber.v("FCM failed $ex")
            }
    }
    fun registerFcmTokenIfNotSent() {
        val pref = getSharedPreferenceInstance(App.applicationContext())
        val isTokenSend = pref.getBoolean("fcm_token_sent",false)
        val fcmToken:String? = pref.getString("fcm_token","")
        if (!isTokenSend && !fcmToken.isNullOrEmpty()) {
            val appRepo: AppRepo by App.kodienInstance.instance()
            // The request runs on the IO dispatcher, and its result flow is collected on Main,
            // where the flag is written.
            CoroutineScope(Dispatchers.IO).launch {
                val result = appRepo.registerFcmToken(FcmTokenReq(fcmToken, BuildConfig.APPLICATION_ID))
                withContext(Dispatchers.Main) {
                    result.collect {
                        when (it) {
                            is Resource.Success -> {
                                pref.setValue("fcm_token_sent", true)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
