/*
 * Holds endpoint paths that Gson parses alongside one shared base_url. Each path is exposed
 * through a computed property that passes baseUrl and its raw value to getFinalUrl on every read.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class CatalogService(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("fastag_operators")
    val _fastagOperators: String? = null,
    @SerializedName("recent_recharge")
    val _recentRecharge: String? = null,
    @SerializedName("create_order")
    val _createOrder: String? = null,
    @SerializedName("order_detail")
    val _orderDetail: String? = null,
    @SerializedName("carwash_plan")
    val _carwashPlans: String? = null,
    @SerializedName("catalog_q_a_v2")
    val _catalogueQA: String? = null,
    @SerializedName("category_add_ons")
    val _categoryAddons: String? = null,

    ) {
    /**
     * These are getters with no backing field, so the result is never cached, and only the
     * underscored raw values are serialized state.
     */
    val fastagOperators: String?
        get() = getFinalUrl(baseUrl, _fastagOperators)
    val recentRecharge: String?
        get() = getFinalUrl(baseUrl, _recentRecharge)

    val createOrder: String?
        get() = getFinalUrl(baseUrl, _createOrder)

    val orderDetail: String?
        get() = getFinalUrl(baseUrl, _orderDetail)

    val carwashPlans: String?
        get() = getFinalUrl(baseUrl, _carwashPlans)

    val catalogueQA: String?
        get() = getFinalUrl(baseUrl, _catalogueQA)
    val categoryAddons: String?
        get() = getFinalUrl(baseUrl, _categoryAddons)

}
