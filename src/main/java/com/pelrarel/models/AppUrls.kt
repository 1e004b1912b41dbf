/*
 * Holds the app's service endpoint configuration, which Gson builds from a JSON object where each
 * key names a backend service and maps either to a nested group of URLs or to a single URL string.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class AppUrls(
    @SerializedName("user_service")
    val userServiceUrls: UserServiceUrls?=null,
    @SerializedName("homepage_service")
    val homePageService: HomePageService?=null,
    @SerializedName("payment_service")
    val paymentServiceUrls: PaymentServiceUrls?=null,
    @SerializedName("vehicle_service")
    val vehicleServiceUrls: VehicleServiceUrls?=null,
    @SerializedName("booking_service")
    val bookingServiceUrls: BookingServiceUrls?=null,
    @SerializedName("infra_service")
    val infraServiceUrls: InfraServiceUrls?=null,
    @SerializedName("promocode_service")
    val promoServiceUrls: PromoServiceUrls?=null,
    @SerializedName("promocode_service_new")
    val promoServiceNewUrls: PromoServiceNewUrls?=null,
    @SerializedName("notification_service")
    val notificationServiceUrls: NotificationServiceUrls?=null,
    @SerializedName("pwa")
    val pwa: PwaUrls?=null,
    @SerializedName("url_shortener")
    val urlShortner:String?=null,
    @SerializedName("url_shortener_v1")
    val urlShortnerv1:String?=null,
    @SerializedName("pwa_url")
    val pwaUrl:String?=null,
    @SerializedName("activity-service")
    val activityServiceUrls:ActivityServiceUrls?=null,
    @SerializedName("catalog_service")
    val catalogService:CatalogService?=null,
    @SerializedName("oms_service")
    val omsService:OMSService?=null,
    @SerializedName("fulfilment_service")
    val fulfilmentService:FulfilmentService?=null,
    @SerializedName("vehicle_verticle_service")
    val vehicleVerticalService:VehicleVerticalService?=null,

    @SerializedName("simpl_t_and_c")
    val simplTAndC:String?=null,

    @SerializedName("wallet_service")
    val walletService: WalletService? = null,

    @SerializedName("subscription_service")
    val subscriptionService: SubscriptionService?=null,

    @SerializedName("content_service")
    val contentService: ContentService?=null,

    @SerializedName("storage_service")
    val storageBannerService: StorageBannerService?=null,

    @SerializedName("fastag_issuance_service")
    val fastagIssuanceService: FastagIssuanceService?=null
)
