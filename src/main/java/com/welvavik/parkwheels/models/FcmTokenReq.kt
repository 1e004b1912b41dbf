/*
 * Gson request body sending the FCM token, with an optional package name that defaults to null.
 */
package com.welvavik.parkwheels.models

import com.google.gson.annotations.SerializedName

data class FcmTokenReq(
    @SerializedName("fcm_token")
    val fcmToken: String?,
    @SerializedName("package_name")
    val packageName: String?=null,
)
