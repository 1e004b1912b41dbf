/*
 * Defines a Gson deserialization target for one large configuration payload, mapping each
 * snake_case JSON key through @SerializedName onto a Kotlin property. Every property is nullable
 * with a null default, so a key missing from the JSON leaves its property null rather than failing
 * the parse, and callers must null-check each value they read. Because all constructor parameters
 * have defaults, Kotlin also emits a no-argument constructor, which Gson can use to create the
 * instance before writing fields. Nested payload sections are held as further model types, lists
 * and maps, and the class holds no logic beyond what a data class generates.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equals, hashCode, toString and copy cover every property in the primary
 * constructor, so two responses compare equal only when every section matches, and copy lets a
 * caller replace one section while keeping the rest. The Kotlin property name is what code reads,
 * while the annotation string is the key the JSON must contain, so renaming a property keeps
 * parsing unchanged but editing an annotation changes which key is read. The two properties typed
 * as HashMap receive a HashMap from Gson, while productMap, typed as Map, gets whichever Map
 * implementation Gson chooses.
 */
data class AppDetailResponse(
    @SerializedName("urls")
    val appUrls: AppUrls? =null,
    @SerializedName("client_id")
    val clientId: String? =null,
    @SerializedName("client_secret")
    val clientSecret: String? =null,
    @SerializedName("app_settings")
    val appSettingsUrls: AppSettingsUrls? =null,
    @SerializedName("app_details")
    val appDetails: AppDetails? =null,
    @SerializedName("project_data")
    val projectData: List<ProjectData>? =null,
    @SerializedName("vehicles_image")
    val vehiclesImage: String? =null,
    @SerializedName("pwa_url")
    val pwaUrl: String? =null,
    @SerializedName("onboarding")
    val onboardingIllustrationList: List<OnboardingIllustrationItem>? =null,
    @SerializedName("tracker_url")
    val trackerUrl: String? =null,
    @SerializedName("tracker_sdk_url")
    val trackerSdkUrl: String? =null,
    @SerializedName("ems_tracker_sdk_url")
    val emsTrackerSdkUrl: String? =null,
    @SerializedName("tracker_sdk_post_url")
    val trackerSdkPostUrl: String? =null,
    @SerializedName("avatar_images")
    val avatarList: List<String>? =null,
    @SerializedName("state_codes")
    val stateCodes: List<String>? =null,
    @SerializedName("insurance_list")
    val insuranceList: List<String>? =null,
    @SerializedName("insurance")
    val insurance: Insurance? =null,
    @SerializedName("sku")
    val sku: SKU? =null,
    @SerializedName("challan_details")
    val challanDetails: ChallanHomeDetails? =null,
    @SerializedName("show_buy_fastag")
    val showBuyFastag: Boolean? =null,
    @SerializedName("show_discover")
    val showDiscover: Boolean? =null,
    @SerializedName("user_tag_infra_cache_time")
    val userTagInfraCacheTime: Int? =null,
    @SerializedName("app_update")
    val appUpdateFeatures: AppUpdateFeatures? =null,
    @SerializedName("carwash_refer")
    val carwashReferData: CarWashReferData? =null,
    @SerializedName("vehicle_body_types")
    val vehicleBodyTypes: List<VehicleBodyType>? =null,
    @SerializedName("milkbasket")
    val milkBasketResponse: MilkBasketResponse? =null,
    @SerializedName("fastag_home_page_data")
    val fastagHomePageData: FastagHomePageData? =null,
    @SerializedName("banners_widget_data")
    val bannersWidgetData: List<WidgetBanner>? =null,
    @SerializedName("product_map")
    val productMap: Map<String, VendorIdSkuPair>? =null,
    @SerializedName("wallet_enabled")
    val walletEnabled: WalletEnabled? =null,
    @SerializedName("fastag_barcode_validation")
    val fastagBarCodeValidation: List<Int>? =null,
    @SerializedName("states_list")
    val stateLists: List<String>? =null,
    @SerializedName("frequency")
    val paymentStatusApiFrequency: PaymentStatusApiFrequency? =null,
    @SerializedName("airtel_banner_data")
    val airtelBannerData: AirtelBannerData? =null,
    @SerializedName("linked_fastag_messages")
    val linkedFastagMessages: LinkedFastagMessages? =null,
    @SerializedName("no_added_vehicle_carousel_list")
    val noAddedVehicleCarouselList: List<String>? =null,
    @SerializedName("myfastag")
    val myfastag: List<FastagHomeCta>? =null,
    @SerializedName("vaccine_card_data")
    val vaccineCardData: VaccineCardData? =null,
    @SerializedName("default_booking_hours")
    val defaultBookingMinutes: Int? =null,
    @SerializedName("helper_banner")
    val cleanerFullscreenObject: CleanerDriverFullScreen? =null,
    @SerializedName("product_categories")
    val categoryList: List<CategoryListItem>? =null,

    @SerializedName("myfastag_heading")
    val fastagHeading: String? =null,

    @SerializedName("invalidate_home_cache")
    val invalidateHomeCache:Boolean? =null,
    @SerializedName("home_cache_updated_at")
    val homeCacheUpdatedAt:String? =null,
    @SerializedName("screen_headers")
    val screenHeaders:List<ScreenHeader>? =null,
    @SerializedName("recharge_amount_list")
    val rechargeAmountList: List<RechargeAmount>? =null,

    @SerializedName("bottom_config")
    val bottomConfigHash: HashMap<String, BottomBarData>? = null,
    @SerializedName("homepage_top_lottie_url")
    val homepageTopLottieUrl: String? = null,
    @SerializedName("homepage_top_background_url")
    val homepageTopBgUrl: String? = null,
    @SerializedName("homepage_footer_lottie_url")
    val homepageFooterLottieUrl: String? = null,
    @SerializedName("homepage_footer_background_url")
    val homepageFooterBgUrl: String? =null,
    @SerializedName("splash_lottie_url")
    val splashLottieUrl: String? =null,
    @SerializedName("splash_image_url")
    val splashImageUrl: String? =null,
    @SerializedName("app_icon_occasion")
    val appOccasionIcon: String? =null,
    @SerializedName("new_homepage_footer_background_url")
    val new_homepage_footer_background_url: String? =null,
    @SerializedName("order_page")
    val order_page: String? = null,
    @SerializedName("homepage_api")
    val homepageApi:HomePageApi? =null,
    @SerializedName("rebrand_splash_data")
    val splashRebrandingData:SplashRebrandingData? = null,

    @SerializedName("home_app_bar_icons")
    val homeAppBarIcons:List<HomeAppBarIconsModel>? = null,

    @SerializedName("supported_upi_apps")
    val supportedUpiApps:HashMap<String, List<String>>? = null,
    @SerializedName("homepage_top_card_background_url")
    val homePageTopCardBgUrl: String? =null,
    @SerializedName("auto_redirection")
    val autoRedirection: NavigationData? =null,
    @SerializedName("app_links")
    val appLinks: AppLink? =null
)
{
    // Nested model for the "app_links" section, carrying only an "excludes" string list. The list
    // stays null when the key is absent and becomes an empty list when the JSON holds an empty
    // array, so code reading it should handle both cases. As a nested rather than inner class, it
    // is referenced as AppDetailResponse.AppLink and needs no outer instance to be created.
    data class AppLink(
        @SerializedName("excludes")
        val excludes: List<String>? =null
    )
}
