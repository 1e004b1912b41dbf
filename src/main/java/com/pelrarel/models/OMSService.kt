/*
 * Holds service endpoint settings that Gson parses from a JSON object. The base_url key is shared,
 * and every other key carries one endpoint path. Each path is stored raw in an underscore-prefixed
 * field. A matching read-only property passes baseUrl and that path to getFinalUrl on every
 * access, so no joined result is cached. Adding an endpoint needs both a serialized field and a
 * getter wired to it.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter defaults to null, so any key missing from the JSON leaves its field
 * null, and the matching getter then hands getFinalUrl a null path.
 */
data class OMSService(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("create_order")
    val _createOrder: String? = null,
    @SerializedName("fastag_recharge_create_order")
    val _fastagRechargeCreateOrder: String? = null,
    @SerializedName("buy_fastag_create_order")
    val _buyFastagCreateOrder: String? = null,
    @SerializedName("add_money_wallet_create_order")
    val _addMoneyCreateOrder: String? = null,
    @SerializedName("create_subscription")
    val _createSubscription: String? = null,
    @SerializedName("order_detail")
    val _orderDetail: String? = null,
    @SerializedName("fastag_recharge_order_history")
    val _orderList: String? = null,
    @SerializedName("cancel_payment_v2")
    val _cancelOrder: String? = null,
    @SerializedName("fastag_purchase_history_v2")
    val _fastagPurchaseHistory: String? = null,
    @SerializedName("pass_list_v2")
    val _monthlyList: String? = null,
    @SerializedName("oms_order_by_id")
    val _omsOrderById: String? = null,
    @SerializedName("booking_parking_create_order")
    val _bookingParkingCreateOrder: String? = null,
    @SerializedName("extend_booking")
    val _extendBooking: String? = null,
    @SerializedName("monthly_pass_create_order")
    val _monthlyPassCreateOrder: String? = null,
    @SerializedName("submit_feedback")
    val _feedback: String? = null,
    @SerializedName("order_history_v2")
    val _orderHistoryV2: String? = null,
    @SerializedName("order_history_v3")
    val _orderHistoryV3: String? = null,
    @SerializedName("order_history_v4")
    val _orderHistoryV4: String? = null,
    @SerializedName("amazing_offers")
    val _extraOfferDetails: String? = null,
    @SerializedName("combo_order")
    val _comboOrder: String? = null,
    @SerializedName("combo_order_v2")
    val _comboOrderV2: String? = null,
    @SerializedName("order_rating_v2")
    val _orderRating: String? = null,
    @SerializedName("cancel_booking")
    val _cancelBooking: String? = null
) {
    // Computed on each read rather than stored, so it always combines the current baseUrl and
    // _createOrder of this instance.
    val createOrder: String?
        get() = getFinalUrl(baseUrl, _createOrder)

    val addMoneyCreateOrder: String?
        get() = getFinalUrl(baseUrl, _addMoneyCreateOrder)

    val fastagRechargeCreateOrder: String?
        get() = getFinalUrl(baseUrl, _fastagRechargeCreateOrder)

    val buyFastagCreateOrder: String?
        get() = getFinalUrl(baseUrl, _buyFastagCreateOrder)

    val bookingParkingCreateOrder: String?
        get() = getFinalUrl(baseUrl, _bookingParkingCreateOrder)

    val createSubscription: String?
        get() = getFinalUrl(baseUrl, _createSubscription)

    val orderDetail: String?
        get() = getFinalUrl(baseUrl, _orderDetail)

    // Despite its name, this path comes from the fastag_recharge_order_history key.
    val orderList: String?
        get() = getFinalUrl(baseUrl, _orderList)

    // Backed by the cancel_payment_v2 key.
    val cancelOrder: String?
        get() = getFinalUrl(baseUrl, _cancelOrder)

    val fastagPurchaseHistory: String?
        get() = getFinalUrl(baseUrl, _fastagPurchaseHistory)

    // Backed by the pass_list_v2 key.
    val monthlyList: String?
        get() = getFinalUrl(baseUrl, _monthlyList)

    val omsOrderById: String?
        get() = getFinalUrl(baseUrl, _omsOrderById)

    val extendBooking: String?
        get() = getFinalUrl(baseUrl, _extendBooking)

    val monthlyPassCreateOrder: String?
        get() = getFinalUrl(baseUrl, _monthlyPassCreateOrder)

    val feedback: String?
        get() = getFinalUrl(baseUrl, _feedback)

    val orderHistoryV2: String?
        get() = getFinalUrl(baseUrl, _orderHistoryV2)

    val orderHistoryV3: String?
        get() = getFinalUrl(baseUrl, _orderHistoryV3)

    val orderHistoryV4: String?
        get() = getFinalUrl(baseUrl, _orderHistoryV4)

    // Backed by the amazing_offers key, whose name differs from the property's.
    val extraOfferDetails: String?
        get() = getFinalUrl(baseUrl, _extraOfferDetails)

    val comboOrder: String?
        get() = getFinalUrl(baseUrl, _comboOrder)

    val comboOrderV2: String?
        get() = getFinalUrl(baseUrl, _comboOrderV2)

    val orderRating: String?
        get() = getFinalUrl(baseUrl, _orderRating)

    // Like every getter above, this one is derived outside the primary constructor, so the data
    // class's equals, hashCode and copy act only on the raw fields, not on these results.
    val cancelBooking: String?
        get() = getFinalUrl(baseUrl, _cancelBooking)
}
