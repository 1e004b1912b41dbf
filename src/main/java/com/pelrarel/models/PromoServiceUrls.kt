/*
 * Holds the promo and referral service endpoints, read from JSON through Gson's SerializedName
 * keys, with baseUrl stored beside a raw value for each endpoint. Each public property has no
 * backing field: on every read, its getter calls getFinalUrl with baseUrl and the matching
 * underscore field, so callers should read these getters rather than the raw fields.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the underscore fields by key. Four of them are var, so reassigning one changes what
 * its getter returns on the next read, because nothing is cached.
 */
data class PromoServiceUrls(
        @SerializedName("base_url") val baseUrl: String? = null,
        @SerializedName("validate")
        var _validatePromoCode: String?,

        @SerializedName("promocodes")
        var _promoCodes: String?,

        @SerializedName("corp_soc_referral")
        val _corpSocReferralUrl: String?,

        @SerializedName("referral_faqs")
        val _faqUrl: String? = null,

        @SerializedName("our_partners")
        val _ourPartner: String? = null,

        @SerializedName("list_referrals")
        val _listRefferal: String? = null,

        @SerializedName("user_referral")
        val _userRefferal: String? = null,

        @SerializedName("fastag_promos")
        val _fastagPromos: String? = null,

        @SerializedName("wallet_promos")
        val _walletPromos: String? = null,

        @SerializedName("carwash_promos")
        val _carWashPromos: String? = null,

        @SerializedName("promocodes_v3")
        var _promoCodesV3: String? = null,

        @SerializedName("validate_v3")
        var _promoValidateV4: String? = null,

        @SerializedName("auto_apply_promo")
        val _autoApplyPromo: String? = null,

        @SerializedName("referral_logging")
        val _refferalLogging: String? = null
) {

    /**
     * Every getter below follows this pattern. Whether the result is null for a null base or a
     * null path depends on getFinalUrl, since this class makes no check of its own.
     */
    val refferalLogging: String?
        get() = getFinalUrl(baseUrl, _refferalLogging)

    val validatePromoCode: String?
        get() = getFinalUrl(baseUrl, _validatePromoCode)

    val autoApplyPromo: String?
        get() = getFinalUrl(baseUrl, _autoApplyPromo)

    /**
     * The raw value comes from the JSON key validate_v3, not from a v4 key, so renaming that key
     * on the server means changing the SerializedName on _promoValidateV4.
     */
    val promoValidateV4: String?
        get() = getFinalUrl(baseUrl, _promoValidateV4)

    val promoCodesV3: String?
        get() = getFinalUrl(baseUrl, _promoCodesV3)

    val carWashPromos: String?
        get() = getFinalUrl(baseUrl, _carWashPromos)

    val walletPromos: String?
        get() = getFinalUrl(baseUrl, _walletPromos)

    val fastagPromos: String?
        get() = getFinalUrl(baseUrl, _fastagPromos)

    val userRefferal: String?
        get() = getFinalUrl(baseUrl, _userRefferal)

    val listRefferal: String?
        get() = getFinalUrl(baseUrl, _listRefferal)

    val ourPartner: String?
        get() = getFinalUrl(baseUrl, _ourPartner)

    val faqUrl: String?
        get() = getFinalUrl(baseUrl, _faqUrl)

    val corpSocReferralUrl: String?
        get() = getFinalUrl(baseUrl, _corpSocReferralUrl)

    /**
     * Reads the promocodes key, while promoCodesV3 reads promocodes_v3 separately, so both can
     * hold values at once.
     */
    val promoCodes: String?
        get() = getFinalUrl(baseUrl, _promoCodes)

}
