/*
 * Holds web page addresses that Gson parses from a JSON object using the keys in each
 * @SerializedName, keeping each page path apart from a shared base_url. Each public property
 * passes baseUrl and its raw field to getFinalUrl on every read, so nothing is cached, and callers
 * use the public names rather than the underscored fields.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null, and getFinalUrl receives that null.
 */
data class PwaUrls(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("create_pass") val _createPass: String? = null,
    @SerializedName("help_and_support") val _helpAndSupport: String? = null,
    @SerializedName("privacy_policy") val _privacyPolicy: String? = null,
    @SerializedName("terms") val _terms: String? = null,
    @SerializedName("upcoming_bookings") val _upcomingBookings: String? = null,
    @SerializedName("vms_activity") val _vmsActivity: String? = null,
    @SerializedName("paytm_add_money") val _addMoney: String? = null,
    @SerializedName("razorpay_payment") val _razorpayPayment: String? = null,
    @SerializedName("fastag_help_support") val _fastagHelpSupport: String? = null,
    @SerializedName("carwash_help_support") val _carwashHelpSupport: String? = null,
    @SerializedName("monthly_pass_support") val _monthlyPassHelpUrl: String? = null,
    @SerializedName("discover_url") val _discoverUrl: String? = null,
    @SerializedName("suggest_site") val _suggestSite: String? = null

) {
    /**
     * These getters sit outside the constructor, so the data class equals, hashCode, toString and
     * copy cover only the raw fields, not these joined results.
     */
    val createPass get() = getFinalUrl(baseUrl, _createPass)
    val helpAndSupport get() = getFinalUrl(baseUrl, _helpAndSupport)
    val privacyPolicy get() = getFinalUrl(baseUrl, _privacyPolicy)
    val terms get() = getFinalUrl(baseUrl, _terms)
    val upcomingBookings get() = getFinalUrl(baseUrl, _upcomingBookings)
    val vmsActivity get() = getFinalUrl(baseUrl, _vmsActivity)
    val addMoney get() = getFinalUrl(baseUrl, _addMoney)
    val razorpayPayment get() = getFinalUrl(baseUrl, _razorpayPayment)
    val fastagHelpSupport get() = getFinalUrl(baseUrl, _fastagHelpSupport)
    val carwashHelpSupport get() = getFinalUrl(baseUrl, _carwashHelpSupport)
    val monthlyPassHelpUrl get() = getFinalUrl(baseUrl, _monthlyPassHelpUrl)
    val discoverUrl get() = getFinalUrl(baseUrl, _discoverUrl)
    val suggestSite get() = getFinalUrl(baseUrl, _suggestSite)

}
