/*
 * Holds the string keys used as property names for analytics events, as compile-time constants in
 * one singleton object with no methods or state. Because each value is a const val, it is inlined
 * at every reference, so editing a string changes what all callers pass once they are recompiled.
 * Several constants share the same string, so any two of them are interchangeable as keys, and
 * data recorded under one cannot be told apart from data recorded under the other. Similar-looking
 * names sometimes map to different strings, so check the value rather than the name before reusing
 * a constant.
 */
package com.pelrarel.base.util

object AnalyticsPropertyNames {

    const val is_checked = "is_checked"

    /**
     * Same value as is_checked, so the two keys collide.
     */
    const val notification_channel_list_status = "is_checked"

    const val speedLimit = "speed_limits"

    const val cardId = "card_id"

    /**
     * Maps to "card_positioning", distinct from cardPositioning's "card_position".
     */
    const val cardShortPositioning = "card_positioning"

    const val locationNameOnCard = "location_name_on_card"

    /**
     * Reuses "location_name_on_card", the value of locationNameOnCard.
     */
    const val parkingLocationName = "location_name_on_card"

    /**
     * Shares "address_on_card" with addressOnTheCard.
     */
    const val parkingLocationCity = "address_on_card"

    const val addressOnTheCard = "address_on_card"

    const val nearbyLocationList = "near_by_location_list"

    const val numberOfBookableSites = "total_bookable_sites_shown"

    /**
     * The key is "total_cards_shown", not a parking-specific string.
     */
    const val numberOfTotalParkings = "total_cards_shown"

    const val number_of_photos = "number_of_photos"

    const val maxDistance = "maximum_distance"

    const val minDistance = "minimum_distance"

    const val cardName = "card_name"

    const val uiType = "ui_type"

    /**
     * Plural "booking_dates", unlike the singular bookingTimeSlot key.
     */
    const val bookingDate = "booking_dates"

    const val bookingTimeSlot = "booking_time_slot"

    const val screenId = "screen_id"

    /**
     * "card_position" differs from cardShortPositioning's "card_positioning".
     */
    const val cardPositioning = "card_position"

    const val deviceName = "device_name"

    const val projectId = "project_id"

    const val puccAddress = "pucc_address"

    const val puccCode = "pucc_code"

    const val newSelectedTime = "new_selected_time"

    const val userLat = "user_lat"

    const val userLong = "user_long"

    /**
     * Shares "lat_long_selected" with latLongSelected, while newLatLongSelected uses
     * "new_lat_long_selected".
     */
    const val latLong = "lat_long_selected"

    const val emailId = "email_id"

    const val firstName = "first_name"

    const val lastName = "last_name"

    const val userId = "user_id"

    const val name = "name"

    const val mobileNumber = "mobile_number"

    const val dateOfBirth = "date_of_birth"

    const val userAddress = "user_address"

    const val uniqueId = "unique_id"

    const val rfidTag = "rfid_tag"

    const val vehicleNumber = "vehicle_number"

    const val vehicleType = "vehicle_type"

    const val signInMode = "mode_of_sign_in"

    const val regsiteredMobileNoOnApp = "regsitered_mobile_no_on_app"

    const val epcCode = "epc_code"

    const val vehicleId = "vehicle_id"

    const val userDistance = "user_distance"


    /**
     * Same value as newLatSelected, and longSelected matches newLongSelected, so either pair can
     * be used interchangeably.
     */
    const val latSelected = "new_lat_selected"

    const val longSelected = "new_long_selected"

    const val vehicleAlias = "vehicle_alias"

    const val attrDefaultVehicleId = "default_vehicle_id"

    const val attrDefaultVehicleNumber = "default_vehicle_number"

    const val attrCountOfVehicle = "count_of_vehicles"

    const val attrCountOfVehicleVerified = "count_of_vehicles_verified"

    const val attrCountOfTaggedVehicles = "count_of_tagged_vehicles"


    const val notificationId = "notification_id"

    /**
     * Sends under "campaign_name", and notificationCampId uses "campaign_id".
     */
    const val notificationTitle = "campaign_name"

    const val status = "status"

    const val reason = "reason"

    /**
     * "pwa_url" is distinct from PW_URL's "pw_url".
     */
    const val pwaUrl = "pwa_url"

    const val availableApps = "available_apps"

    const val step = "step"

    const val wear_name = "wear_name"

    const val wear_id = "wear_id"

    const val expiryDate = "expire_date"

    const val paidDate = "paid_date"

    const val fastag_number = "fastag_number"

    const val fastag = "fastag"

    const val registration_date = "registration_date"

    const val couponName = "coupon_name"

    const val section = "section"

    const val element = "element"

    /**
     * Same "section" value as the section constant.
     */
    const val page_section_name = "section"

    /**
     * The "category" key is also the value of community_media_category.
     */
    const val category = "category"

    const val subCategory = "subcategory"

    const val navigate_pay_at_site = "navigate_pay_at_site"

    const val pay_at_site_booked = "pay_at_site_booked"

    const val load_pay_at_site_page = "load_pay_at_site_page"

    const val isCouponApplied = "is_coupon_applied"

    const val searchQuery = "search_query"

    const val sku = "sku"

    const val couponType = "coupon_type"

    const val category_id = "category_id"

    const val acquirer = "acquirer"

    const val couponCode = "coupon_code"

    const val availableSlots = "available_slot"

    const val total_active_sites_shown = "total_active_sites_shown"

    const val minimum_distance_total_active_sites_shown = "minimum_distance_total_active_sites_shown"

    const val total_pay_at_sites = "total_pay_at_sites"

    const val total_garvalin_sites_shown = "total_garvalin_sites_shown"

    const val minimum_distance_total_bookable_sites_shown = "minimum_distance_total_bookable_sites_shown"

    /**
     * The key is "price"; stringAmount is the constant whose value is "amount".
     */
    const val amount = "price"

    const val helperType = "helper_type"

    const val vehicleSource = "vehicle_source"

    const val previousTime = "previous_time"

    const val errorMessage = "error_message"

    const val deviceId = "device_id"

    const val bookingTimeSlotStart = "booking_time_slot_start"

    const val bookingTimeSlotEnd = "booking_time_slot_end"

    const val timeStamp = "time_stamp"

    const val optionSelected = "option_selected"

    const val card_category = "card_category"

    const val subscriptionExpiryDate = "subscription_expiry_date"

    const val subscriptionStartDate = "subscription_start_date"

    const val booking_id = "booking_id"

    /**
     * "post_type" is shared with community_event_post_type.
     */
    const val reels_post_type = "post_type"

    const val reels_event_card_opened = "card_opened"

    const val fetchParkingReason = "fetch_parking_reason"

    const val ppg_type = "ppg_type"

    const val isLoggedIn = "is_logged_in"


    const val recharge = "recharge"
    const val nameOfBank = "name_of_bank"


    /**
     * From here to apiUrl the keys form one group of error and request details: code, versions,
     * data, domain, exception, range, project, build and API name, body and URL.
     */
    const val errorCode = "error_code"
    const val appVersion = "app_version"
    const val osVersion = "os_version"
    const val data = "data"
    const val errorDomain = "error_domain"
    const val exception = "exception"
    const val range = "range"
    const val project_name = "project_name"
    const val buildNumber = "build_number"
    const val apiName = "api_name"
    const val apiBody = "api_body"
    const val apiUrl = "api_url"

    const val banner_screen = "banner_screen"
    const val banner_name = "banner_name"

    const val transactionStatus = "transaction_status"

    const val paymentMethod = "payment_method"

    const val rtoAddress = "rto_address"

    const val rtoClickDestination = "rto_click_destination"

    const val rtoCode = "rto_code"

    const val rtoFuelType = "rto_fuel_type"

    const val rtoName = "rto_name"

    const val modeOfPayment = "payment_mode"

    const val insurer = "insurer"

    const val dortarix_payload = "dortarix_payload"

    const val tagId = "tag_id"

    const val netPayable = "net_payable_amount"

    const val destination = "destination"

    const val source = "source"

    const val bar_code_id = "bar_code_id"

    const val areaIdentfied = "area_identfied"

    const val bank_name = "bank_name"

    const val from_date = "from_date"

    const val to_date = "to_date"

    const val puccClickDestination = "pucc_click_destination"

    const val paymentSource = "payment_source"

    const val payment_display_name = "payment_display_name"

    const val transaction_service = "transaction_service"

    const val payment_partner = "payment_partner"

    const val order_status = "order_status"

    const val activate_fastag = "activate_fastag"

    const val buy_fastag = "buy_fastag"

    const val api_res_code = "api_res_code"

    const val linkedPaytmNumber = "linked_paytm_number"

    const val limitCrossed = "limit_crossed"

    const val payment_method_changed = "payment_method_changed"

    const val payment_method_position = "payment_method_position"

    const val is_manual = "is_manual"

    const val shortTitle = "short_title"

    /**
     * The value "pwa" differs from both pwaUrl and PW_URL.
     */
    const val community_event_pwa = "pwa"

    /**
     * Shares "source_page" with sourcePage.
     */
    const val community_event_source = "source_page"

    /**
     * Unlike its neighbours, this value is "reel_detail_page" rather than a property name taken
     * from the constant's name.
     */
    const val community_event_page = "reel_detail_page"

    /**
     * "page_name" is also the value of community_media_page and page_name, so all three collide.
     */
    const val community_event_page_name = "page_name"

    const val community_event_share_type = "share_type"

    /**
     * Shares "content_id" with content_id.
     */
    const val community_event_content_id = "content_id"

    const val community_event_post_type = "post_type"

    const val isBookingAllowed = "is_booking_allowed"

    const val parentId = "parent_id"

    /**
     * Maps to "pw_load_time"; PW_NATIVE_LOAD_TIME and PW_PAGE_TIME_TAKEN are separate keys.
     */
    const val PW_LOADED_TIME = "pw_load_time"

    const val PW_URL = "pw_url"

    const val feedback = "feedback"

    const val community_media_watched = "media_watched"

    const val community_media_page = "page_name"

    const val community_media_category = "category"

    /**
     * The bare "id" key is generic and can overlap with any other "id" property.
     */
    const val community_media_id = "id"

    const val mapViewListView = "map_view_list_view"

    const val isScanned = "is_scanned"

    const val card_type = "card_type"

    const val community_media_viewed = "media_viewed"

    const val pay_at_site_payment = "pay_at_site_payment"

    const val isKycUploaded = "is_kyc_uploaded"
    const val isRcUploaded = "is_rc_uploaded"

    const val saved_card_info = "saved_card_info"

    const val checkInDate = "check_in_date"
    const val redirect_url = "redirect_url"
    const val isVehicleVerified = "is_vehicle_verified"
    const val bookedSlotDetail = "booked_slot_detail"
    const val actionTaken = "action_taken"
    const val permissonStatus = "permission_status"
    const val puccName = "pucc_name"
    const val isBookable = "is_bookable"
    const val distance = "distance"
    const val booking_type = "booking_type"

    const val order_id = "order_id"

    /**
     * Duplicates latSelected's value, as newLongSelected duplicates longSelected.
     */
    const val newLatSelected = "new_lat_selected"
    const val newLongSelected = "new_long_selected"
    const val wallet_balance = "wallet_balance"

    /**
     * The PW_ constants in this block pair with PW_LOADED_TIME and PW_URL above, each under its
     * own distinct string.
     */
    const val PW_LOAD_EVENT_TYPE = "pw_load_event_type"
    const val PW_NATIVE_LOAD_TIME = "native_to_pw_load_time"
    const val PW_PAGE_TIME_TAKEN = "pw_time_taken"
    const val abi = "abi"
    const val appLaunchCount = "app_launch_count"
    const val banner_cta = "banner_cta"
    const val categoryCleaner = "cleaner"
    const val city = "city"
    const val city_extra = "city_extra"
    const val click_pay_at_site_card = "click_pay_at_site_card"
    const val content_id = "content_id"
    const val default_vehicle_model = "default_vehicle_model"
    const val description = "description"
    /**
     * Plural "discount_amounts".
     */
    const val discountAmount = "discount_amounts"
    const val duration = "duration"
    const val headers_in_native = "headers_in_native"
    const val insurance_expiry = "insurance_expiry"
    /**
     * Same value as latLong.
     */
    const val latLongSelected = "lat_long_selected"
    const val leadId = "lead_id"
    const val location = "location"
    const val locationForNextDisplayedCard = "location_for_next_displayed_card"
    const val method_name = "method_name"
    const val newLatLongSelected = "new_lat_long_selected"
    /**
     * The start and end keys end in "starts" and "ends", separate from newSelectedTime's
     * "new_selected_time".
     */
    const val newSelectedTimeEnd = "new_selected_time_ends"
    const val newSelectedTimeStart = "new_selected_time_starts"
    /**
     * Pairs with notificationTitle, which is keyed "campaign_name".
     */
    const val notificationCampId = "campaign_id"
    const val oldLatLong = "old_lat_long"
    const val oldLatSelected = "old_lat_selected"
    const val oldLongSelected = "old_long_selected"
    /**
     * Collides with community_event_page_name and community_media_page.
     */
    const val page_name = "page_name"
    const val pincode = "pincode"
    const val platform = "platform"
    const val position = "position"
    const val rating = "rating"
    const val searchedLocationAddress = "searched_location_address"
    const val searchedLocationName = "searched_location_name"
    const val sourcePage = "source_page"
    /**
     * "speed_of_car" is distinct from speedLimit's "speed_limits".
     */
    const val speed = "speed_of_car"
    const val state = "state"
    /**
     * This is the constant whose value is "amount"; amount itself holds "price".
     */
    const val stringAmount = "amount"
    const val vehicle_details = "vehicle_details"
    const val web_category = "web"
    /**
     * Constants in this block are in alphabetical order by name, while the earlier ones are
     * grouped by feature, so look through both parts before adding a key.
     */
    const val wheel_count = "wheel_count"


}
