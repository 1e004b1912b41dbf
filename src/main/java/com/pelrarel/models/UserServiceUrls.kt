/*
 * Holds the user-service endpoint paths read from JSON, each mapped through its Gson serialized
 * name, and turns each one into a full URL. Every raw path sits in an underscore-prefixed
 * constructor property, and a matching public getter passes it with baseUrl to getFinalUrl, so
 * callers use the public names and never join strings themselves.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Only the four login-related paths have no default, so Kotlin code that builds this class must
 * pass them; the others may be left out and stay null.
 */
data class UserServiceUrls(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("send_otp_v2") val _sendOtp: String?,
    @SerializedName("resend_otp_v2") val _resendOtp: String?,
    @SerializedName("client_otp_cerification") val _clientOtpVerify: String?,
    @SerializedName("social_login") val _socialLogin: String?,
    @SerializedName("logout") val _logout: String? = null,
    @SerializedName("profile") val _profile: String? = null,
    @SerializedName("profile_menu") val _profileMenu: String? = null,
    @SerializedName("upload_photo") val _uploadPhoto: String? = null,
    @SerializedName("user_feedback") val _feedback: String? = null,
    @SerializedName("map_user_device") val _mapUserDevice: String? = null,
    @SerializedName("refresh_token") val _refreshTokenUrl: String? = null,
    @SerializedName("user_app_feedback") val _userAppFeedback: String? = null,
    @SerializedName("user_digi_locker_token") val _userDigiLockerToken: String? = null,
    @SerializedName("digi_locker_verify_user") val _digiLockerVerifyUser: String? = null,
    @SerializedName("digi_locker_pull_doc") val _digiLockerPullDoc: String? = null,
    @SerializedName("helper_lead") val _saveLead: String? = null,
    @SerializedName("new_home_page") val _newHomePage: String? = null,
    @SerializedName("service_menu_page") val _serviceMenuPage: String? = null,
    @SerializedName("app_log") val _appLog: String? = null,
) {
    /**
     * These getters have no backing field, so getFinalUrl runs again on every read rather than
     * once at construction.
     */
    val sendOtp get() = getFinalUrl(baseUrl, _sendOtp)
    val resendOtp get() = getFinalUrl(baseUrl, _resendOtp)
    val clientOtpVerify get() = getFinalUrl(baseUrl, _clientOtpVerify)
    val socialLogin get() = getFinalUrl(baseUrl, _socialLogin)
    val logout get() = getFinalUrl(baseUrl, _logout)
    val profile get() = getFinalUrl(baseUrl, _profile)
    val profileMenu get() = getFinalUrl(baseUrl, _profileMenu)
    val uploadPhoto get() = getFinalUrl(baseUrl, _uploadPhoto)
    val feedback get() = getFinalUrl(baseUrl, _feedback)
    val mapUserDevice get() = getFinalUrl(baseUrl, _mapUserDevice)
    val refreshTokenUrl get() = getFinalUrl(baseUrl, _refreshTokenUrl)
    val userAppFeedback get() = getFinalUrl(baseUrl, _userAppFeedback)
    val userDigiLockerToken get() = getFinalUrl(baseUrl, _userDigiLockerToken)
    val digiLockerVerifyUser get() = getFinalUrl(baseUrl, _digiLockerVerifyUser)
    val digiLockerPullDoc get() = getFinalUrl(baseUrl, _digiLockerPullDoc)
    val saveLead get() = getFinalUrl(baseUrl, _saveLead)
    val newHomePage get() = getFinalUrl(baseUrl, _newHomePage)
    val serviceMenuPage get() = getFinalUrl(baseUrl, _serviceMenuPage)
    /**
     * A new endpoint needs both a constructor property with its JSON key and a getter here, or its
     * path is parsed but never exposed as a full URL.
     */
    val appLog get() = getFinalUrl(baseUrl, _appLog)
}
