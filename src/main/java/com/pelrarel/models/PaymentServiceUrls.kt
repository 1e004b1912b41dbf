/*
 * Holds payment and wallet endpoint paths that Gson reads from JSON keys such as
 * "wallet_send_otp", along with an optional "base_url". Each public property passes one stored
 * path, together with baseUrl, to getFinalUrl. The underscored constructor values keep the raw
 * JSON strings. The public properties have no backing field, so getFinalUrl runs again on every
 * read.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class PaymentServiceUrls (

    @SerializedName("base_url") val baseUrl : String? = null,

    @SerializedName("wallet_send_otp") val _walletSendOtp : String?,
    @SerializedName("wallet_verify_otp") val _walletVerifyOtp : String?,
    @SerializedName("linked_wallets") val _linkedWallets : String?,
    @SerializedName("payment_method_list") val _paymentMethodsLists : String?,

    @SerializedName("delink_simpl") val _delinkSimpl : String?,
    @SerializedName("payment_method_save") val _paymentMethodSave : String?,
    @SerializedName("simpl_fetch_otp") val _simplFetchOtp : String?,
    @SerializedName("simpl_acquire_token") val _simplAcquireToken : String?,

    @SerializedName("bank_list") val _bankList : String?,
    @SerializedName("delete_card") val _deleteCard : String? = null,
    @SerializedName("card_info") val _cardInfo : String? = null,

    @SerializedName("card_info_new") val _cardInfoNew : String? = null,

    @SerializedName("dortarix_client_token") val _dortaRixClientToken : String? = null,

    @SerializedName("payment_methods_suggested") val _paymentMethodsSuggested : String? = null,

    @SerializedName("payment_method_list_v4") val _paymentMethodListV4 : String? = null,

    @SerializedName("last_payment_method") val _lastPaymentMethod : String? = null,

    @SerializedName("payment_method_manage") val _paymentMethodManage : String? = null,

    @SerializedName("payments_summary") val _paymentsSummary : String? = null,

    @SerializedName("eligibility_status") val _eligibilityStatus : String? = null,

    @SerializedName("wallet_balance_new") val _walletBalance : String? = null
) {

    // Each getter pairs one raw path with the shared baseUrl, so adding an endpoint needs a new
    // @SerializedName parameter plus a matching getter here.
    val walletSendOtp get() = baseUrl.getFinalUrl(_walletSendOtp)
    val walletVerifyOtp get() = baseUrl.getFinalUrl(_walletVerifyOtp)
    val linkedWallets get() = baseUrl.getFinalUrl(_linkedWallets)
    val paymentMethodsLists get() = baseUrl.getFinalUrl(_paymentMethodsLists)

    val delinkSimpl get() = baseUrl.getFinalUrl(_delinkSimpl)
    val paymentMethodSave get() = baseUrl.getFinalUrl(_paymentMethodSave)
    val simplFetchOtp get() = baseUrl.getFinalUrl(_simplFetchOtp)
    val simplAcquireToken get() = baseUrl.getFinalUrl(_simplAcquireToken)

    val bankList get() = baseUrl.getFinalUrl(_bankList)
    val deleteCard get() = baseUrl.getFinalUrl(_deleteCard)
    val cardInfo get() = baseUrl.getFinalUrl(_cardInfo)
    val cardInfoNew get() = baseUrl.getFinalUrl(_cardInfoNew)

    val dortaRixClientToken get() = baseUrl.getFinalUrl(_dortaRixClientToken)
    val paymentMethodsSuggested get() = baseUrl.getFinalUrl(_paymentMethodsSuggested)
    val paymentMethodListV4 get() = baseUrl.getFinalUrl(_paymentMethodListV4)

    val lastPaymentMethod get() = baseUrl.getFinalUrl(_lastPaymentMethod)

    val paymentMethodManage get() = baseUrl.getFinalUrl(_paymentMethodManage)

    val paymentsSummary get() = baseUrl.getFinalUrl(_paymentsSummary)

    val eligibilityStatus get() = baseUrl.getFinalUrl(_eligibilityStatus)

    // Reads the "wallet_balance_new" key, so JSON that carries a balance path under any other key
    // name leaves this path null.
    val walletBalance get() = baseUrl.getFinalUrl(_walletBalance)
}
