/*
 * Holds the subscription and parking-invoice endpoint paths that Gson reads from the JSON keys
 * named in SerializedName. Each underscore field is null when its key is absent. The public
 * properties pass baseUrl and one raw path to getFinalUrl, so callers read those rather than the
 * underscore fields.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM, which
 * Gson can call before filling in the keys present in the JSON.
 */
data class SubscriptionService(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("get_parking_subscription") val _getSubscription: String? = null,
    @SerializedName("get_parking_subscription_v2") val _getSubscriptionV2: String? = null,
    @SerializedName("product_widgets") val _productWidgets: String? = null,
    @SerializedName("new_product_widgets") val _newProductWidgets: String? = null,
    @SerializedName("create_subscription") val _createSubscription: String? = null,
    @SerializedName("get_products") val _getProducts: String? = null,
    @SerializedName("subscription_offer") val _subscriptionOffer: String? = null,
    @SerializedName("subscription_offer_v2") val _subscriptionOfferV2: String? = null,
    @SerializedName("parking_invoice_user_list") val _parkingInvoiceList: String? = null,
    @SerializedName("create_parking_invoice") val _createParkingInvoice: String? = null,
    @SerializedName("extend_subscription") val _extendSubscription: String? = null,
) {
    /**
     * Each of these getters has no backing field and runs getFinalUrl on every read; body
     * properties are left out of the data class's equals, hashCode, toString and copy.
     */
    val getSubscription get() = getFinalUrl(baseUrl,_getSubscription)
    val getSubscriptionV2 get() = getFinalUrl(baseUrl,_getSubscriptionV2)
    val productWidgets get() = getFinalUrl(baseUrl,_productWidgets)
    val newProductWidgets get() = getFinalUrl(baseUrl,_newProductWidgets)
    val createSubscription get() = getFinalUrl(baseUrl,_createSubscription)
    val getProducts get() = getFinalUrl(baseUrl,_getProducts)
    val subscriptionOffer get() = getFinalUrl(baseUrl,_subscriptionOffer)
    val subscriptionOfferV2 get() = getFinalUrl(baseUrl,_subscriptionOfferV2)
    val parkingInvoiceList get() = getFinalUrl(baseUrl,_parkingInvoiceList)
    val createParkingInvoice get() = getFinalUrl(baseUrl,_createParkingInvoice)
    val extendSubscription get() = getFinalUrl(baseUrl,_extendSubscription)
}
