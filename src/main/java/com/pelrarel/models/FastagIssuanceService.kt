/*
 * Maps a JSON block holding a base URL and a set of raw endpoint paths, then exposes each endpoint
 * through a computed property. Each public getter passes baseUrl together with its matching
 * underscore-prefixed raw value to getFinalUrl, so the base and the path are always used as a
 * pair.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor value defaults to null, so a JSON object missing any key still gives an
 * instance. The prefixed fields keep the raw strings, while the unprefixed getters are what
 * callers read.
 */
data class FastagIssuanceService(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("barcode_scan2")
    val _barcodeScan2: String? = null,
    @SerializedName("validate_vrn2")
    val _validateVrn2: String? = null,
    @SerializedName("supertag_issue2")
    val _supertagIssue2: String? = null,
    @SerializedName("mark_activation_status")
    val _markActivationStatus: String? = null,
    @SerializedName("tag_status")
    val _tagStatus: String? = null,
    @SerializedName("toll_transaction_v2")
    val _tollTransactionV2: String? = null,
    @SerializedName("generate_otp")
    val _generateOtp: String? = null,
    @SerializedName("verify_otp")
    val _verifyOtp: String? = null,
    @SerializedName("fetch_balance_new")
    val _fetchFastagBalanceNew: String? = null,
    @SerializedName("vrn_tag_list")
    val _vrn_tag_list: String? = null
) {
    /**
     * These getters have no backing field, so getFinalUrl runs again on every read. Any change in
     * its behaviour shows up in all ten endpoints.
     */
    val barcodeScan2: String?
        get() = getFinalUrl(baseUrl, _barcodeScan2)

    val validateVrn2: String?
        get() = getFinalUrl(baseUrl, _validateVrn2)

    val supertagIssue2: String?
        get() = getFinalUrl(baseUrl, _supertagIssue2)

    val markActivationStatus: String?
        get() = getFinalUrl(baseUrl, _markActivationStatus)

    val tagStatus: String?
        get() = getFinalUrl(baseUrl, _tagStatus)

    val tollTransactionV2: String?
        get() = getFinalUrl(baseUrl, _tollTransactionV2)

    val generateOtp: String?
        get() = getFinalUrl(baseUrl, _generateOtp)

    val verifyOtp: String?
        get() = getFinalUrl(baseUrl, _verifyOtp)

    val fetchFastagBalanceNew: String?
        get() = getFinalUrl(baseUrl, _fetchFastagBalanceNew)

    /**
     * This getter differs from its raw field only by the leading underscore. The "vrn_tag_list"
     * key fills the raw field, and this property only reads it.
     */
    val vrn_tag_list: String?
        get() = getFinalUrl(baseUrl, _vrn_tag_list)
}
