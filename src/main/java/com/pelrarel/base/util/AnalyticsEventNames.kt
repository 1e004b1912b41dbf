package com.pelrarel.base.util

/**
 * Each constant's string value, not its Kotlin name, is what identifies an event. Values are
 * case-sensitive and matched exactly. Names and values often differ, and nothing here keeps the
 * values unique. Because these are const vals, Kotlin inlines each value into every caller at
 * compile time, so a changed value only reaches a caller once that caller is recompiled.
 */
object AnalyticsEventNames {

    /* Fast tag buy base ena */
    const val ftBuyLoaded = "ft_buy_addr_page_loaded"
    /**
     * The buy flow is tracked both by these camelCase names and by the ft_buy_* block further
     * down, and the two sets hold different strings. For example, ftBuyLoaded is
     * "ft_buy_addr_page_loaded" while ft_buy_loaded is "ft_buy_loaded". Pick the constant whose
     * value the event should carry, not the one whose name reads closest.
     */
    const val ftBuyPaySecurelyClicked = "ft_buy_pay_securely_clicked"
    const val ftBuyStatusLoaded = "ft_buy_payment_status_page_loaded"
    /**
     * The value says "transaction_status" although the name says PaymentStatus. It is also a
     * different string from ftBuyStatusLoaded above, so the status page load and the transaction
     * result are two separate events.
     */
    const val ftBuyPaymentStatus = "ft_buy_transaction_status"
    /* Fast tag buy base ena */

    /* Parkgo */
    const val pg_home_book_now_clicked = "pg_home_book_now_clicked"
    const val pg_parking_upload_receipt_clicked = "pg_parking_upload_receipt_clicked"
    const val pg_parking_view_all_clicked = "pg_parking_view_all_clicked"
    const val pg_membership_page_loaded = "pg_membership_page_loaded"
    const val pg_view_membership_details_clicked = "pg_view_membership_details_clicked"
    const val pg_renew_button_clicked="pg_renew_button_clicked"
    const val pg_buy_subscription_clicked="pg_buy_subscription_clicked"
    const val pg_extend_button_clicked="pg_extend_button_clicked"
    const val pg_parkgo_card_clicked="pg_parkgo_card_clicked"
    const val pg_home_upload_receipt_clicked="pg_home_upload_receipt_clicked"
    const val pg_booking_card_add_click="pg_booking_card_add_click"
    const val pg_plan_page_loaded="pg_plan_page_loaded"
    const val pg_tnc_clicked="pg_tnc_clicked"
    const val pg_plan_selected="pg_plan_selected"
    const val pg_receipt_uploaded_success="pg_receipt_uploaded_success"
    const val pg_buy_success="pg_buy_success"


    //Home
    const val refer_now_clicked="refer_now_clicked"
    /**
     * This has the same string as refer_now_clicked just above. An event sent through either
     * constant is the same "refer_now_clicked" event, so changing one value without the other
     * would split it into two.
     */
    const val referNowClicked = "refer_now_clicked"
    const val home_page_alert_swiped = "home_page_alert_swiped"
    const val home_primary_cards_clicked = "home_primary_cards_clicked"
    const val home_mixed_card_clicked = "home_mixed_card_clicked"
    const val home_view_all_services_clicked = "home_view_all_services_clicked"
    const val home_services_clicked = "home_services_clicked"
    const val home_fuel_card_clicked = "home_fuel_card_clicked"
    const val home_fastag_recharge_click = "home_fastag_recharge_click"
    const val home_notif_clicked = "home_notif_clicked"
    const val home_map_location_clicked = "home_map_location_clicked"
    const val home_non_servicable_map_clicked = "home_non_servicable_map_clicked"
    const val home_map_card_clicked = "home_map_card_clicked"
    const val home_alert_cards_clicked = "home_alert_cards_clicked"
    const val home_home_clicked = "home_home_clicked"
    const val home_profile_clicked = "home_profile_clicked"

    //apps Flayer
    const val appsflyer_data="appsflyer_data"

    const val first_time_order_create_success = "first_time_order_create_success"

    //Shorts
    const val discover_short_card_viewed = "dis_card_opened"
    /**
     * The value starts with "dis_", not with the "discover_" of the name. This is also a different
     * string from the discover_shorts_* values further down.
     */
    const val discover_short_closed = "dis_card_closed"
    const val dis_shorts_swiped = "dis_shorts_swiped"
    const val dis_element_clicked = "dis_element_clicked"
    const val priority_exception_events="priority_exception_events"

    //Community
    const val community_post_liked = "post_liked"
    /**
     * The "community_" prefix is only in the Kotlin name. The value is the bare "post_liked", and
     * the same applies to the saved and shared constants below.
     */
    const val community_post_saved = "post_saved"
    const val community_post_shared = "post_shared"

    //Exception events
    const val exception_events="exception_events"
    const val session_event_list="session_event_list"
    const val dortarix_sdk_error="dortarix_sdk_error"
    const val dortarix_available_apps="dortarix_available_apps"
    const val heart_beat="heart_beat"
    const val apiError = "api_error"
    const val eventNetworkSlow = "event_slow_network"
    const val eventRootedDevice = "event_rooted_device"

    const val dortarix_payload_for_order="dortarix_payload_for_order"


    const val vehicle_update_insurance="vehicle_update_insurance"
    const val search_vehicle_mycar_yes="search_vehicle_mycar_yes"
    const val search_vehicle_mycar_close="search_vehicle_mycar_close"
    const val search_vehicle_feeeback_bottom_sheet_clicked="search_vehicle_feeeback_bottom_sheet_clicked"
    const val search_vehicle_info_useful_no="search_vehicle_info_useful_no"
    const val search_vehicle_info_useful_yes="search_vehicle_info_useful_yes"
    const val search_vehicle_banner_clicked="search_vehicle_banner_clicked"
    const val search_vehicle_scrolled50="search_vehicle_scrolled50"
    const val search_vehicle_add_vehicle_back_clicked="search_vehicle_add_vehicle_back_clicked"
    const val search_vehicle_add_vehicle_clicked="search_vehicle_add_vehicle_clicked"
    const val search_vehicle_widget_button_clicked="search_vehicle_widget_button_clicked"
    const val search_vehicle_feedback_collected="search_vehicle_feedback_collected"
    const val search_vehicle_card_clicked="search_vehicle_card_clicked"
    const val search_vehicle_add_vehicle_loaded="search_vehicle_add_vehicle_loaded"

    const val dropdown_clicked = "dropdown_clicked"

    const val other_banks_list_clicked = "other_banks_list_clicked"



    // Magic pin
    const val magic_pin_deal_card_click = "magic_pin_deal_card_click"


    //all users paytm recharge
    const val ft_card_recharge_clicked = "ft_card_recharge_clicked"
    const val new_change_payment_method_clicked = "new_change_payment_method_clicked"
    const val pay_securely_clicked_new = "pay_securely_clicked_new"
    const val select_payment_method_clicked_new = "select_payment_method_clicked_new"


    const val inAppReviewDisplayed = "in_app_review_displayed"
    const val inAppReviewSubmitted = "in_app_review_submitted"

    const val notif_settings_clicked = "notif_settings_clicked"
    const val notif_sound_clicked = "notif_sound_clicked"

    //notification
    const val notif_preferences_clicked = "notif_preferences_clicked"
    const val notif_preferences_saved = "notif_preferences_saved"
    const val notif_mark_all_read_clicked = "notif_mark_all_read_clicked"


    const val rate_parking_clicked="rate_parking_clicked"

    const val parking_spot_image_clicked = "parking_spot_image_clicked"
    const val parking_spot_image_opened = "parking_spot_image_opened"
    const val site_image_opened = "site_image_opened"
    const val site_shared = "site_shared"
    const val shareClicked = "share_clicked"

    const val site_saved = "site_saved"
    const val site_image_swiped = "site_image_swiped"
    const val other_parking_card_clicked = "other_parking_card_clicked"
    const val mall_parking_card_clicked = "mall_parking_card_clicked"
    const val mall_parkings_view_all = "mall_parkings_view_all"
    const val monthly_pass = "monthly_pass"

    // This event will be used for notification click.
    const val notificationClicked = "notification_clicked"

    //This event will be used to track recently added card
    const val recently_added_card_clicked = "recently_added_card_clicked"

    // This event will be used for booking details screen load.
    const val booking_detail_page_loaded = "booking_detail_page_loaded"

    // This event will be used for notification received.
    const val notificationRecived = "notification_received"

    // This event will be used for notification tab click.
    const val notificationTabClicked = "notification_tab_clicked"

    const val  third_party_url = "third_party_url"
    const val  text_clicked = "text_clicked"
    const val webExternal = "web_external"
    const val web_organic = "web_organic"
    // This event will be used for signIn page loaded
    const val signInPageLoaded = "sign_in_page_loaded"

    /**
     * The name login does not appear in the value. The event carries "sign_in_clicked", a
     * different string from signInPageLoaded above.
     */
    const val login = "sign_in_clicked"
    /**
     * The value starts with "signup_" even though the name only says otpSubmit.
     */
    const val otpSubmitClick = "signup_otp_submit"

    // This event will be used for login tnc
    const val  login_tnc_clicked = "login_tnc_clicked"

    // This event will be used for login privacy
    const val  login_privacy_policy_clicked = "login_privacy_policy_clicked"

    //This event will be used for refer and earn loaded
    const val referEarnLoaded = "refer_earn_loaded"

    //This event will be used for received notificationLoaded
    const val notificationLoaded = "notification_loaded"

    // This event will be used for refer and earn clicked
    const val referEarnClicked = "refer_earn_clicked"

    const val timeChanged = "time_changed"

    const val scroll_up_home = "scroll_up_home"
    //This event will calculate new card added by the user
    const val new_card_added = "new_card_added"

    // This event will be used for app launch
    const val appLaunch = "app_launch"

    // This event will be used for app start
    const val appStart = "app_start"

    //This event will be used for profile loaded
    const val profileLoaded = "profile_loaded"
    const val profileClicked = "profile_clicked"
    const val editProfileClicked = "edit_profile_clicked"

    //This event will be used to saved_cards_clicked
    const val saved_cards_clicked = "saved_cards_clicked"

    const val app_live_beat = "app_live_beat"

    // This event will be used for app force_update
    const val forceUpdate = "force_update_clicked"


    //This event will be used for for upload reciept
    const val upload_reciept_clicked = "upload_reciept_clicked"

    const val manual_fastag_details = "manual_fastag_details"

    //This event will be used for payment Journey tracking
    const val paymentJourneySteps = "paymentJourneySteps"

    const val exploreClicked = "explore_clicked"

    //This event will be used for fav tab clicked
    const val favTabClicked = "favorites_tab_clicked"

    //This event will be used for qucik bar selected
    const val quickbarSelected = "quick_bar_selected"

    // This event will be used for app update
    const val updateClick = "recommended_update_clicked"
    const val in_app_update_available = "in_app_update_available"
    const val in_app_update_started = "in_app_update_started"

    const val mapMyIndia = "map_my_india"

    //This event will be used for search location details
    const val searchedLocation = "searched_location"
    const val city_not_found = "city_not_found"
    const val user_location_details = "user_location_details"

    //This event will be used for parking space loaded
    const val parkingSpacesLoaded = "parking_spaces_loaded"

    //This event will be used for card clicked
    const val cardClicked = "card_clicked"

    //This event will be used for reward page loaded
    const val reward_page_loaded = "reward_page_loaded"

    //This event will be used for coupon clicked
    const val couponClicked = "coupon_clicked"

    /* Onboarding Base Events */
    const val skip = "onboarding_skip_clicked"

    // This event will be used for adding paytm pop up
    const val paytmPopUpDisplayed = "paytm_pop_up_displayed"

    //This event will be used for view parking ticket clicked events
    const val view_parking_ticket_clicked = "view_parking_ticket_clicked"
    const val view_details_clicked = "view_details_clicked"

    //This event will be used for upload rc clicked
    const val uploadRcClicked = "upload_rc_clicked"

    // This event will be used for new home page loaded
    const val new_home_page_loaded = "new_home_page_loaded"

    //This event will be used for app backgrounded
    const val app_backgrounded = "app_backgrounded"

    //This event will be used for updating fastag wallet balance
    const val update_balance_clicked = "update_balance_clicked"

    //This event will be used for get help clicked events
    const val get_help_clicked = "get_help_clicked"

    //This event will be used for parkingTicketShared clicked events
    const val parking_ticket_shared = "parking_ticket_shared"

    //This event will be used for app foregrounded
    const val app_forgrounded = "app_forgrounded"

    const val web_view_crash_handle = "web_view_crash_handle"

    const val permissonPopUpDisplayed = "permisson_pop_up_displayed"
    const val permission_pop_up_displayed = "permission_pop_up_displayed"

    const val paytmLinked = "paytm_linked"
    const val link_paytm_clicked = "link_paytm_clicked"
    const val link_simpl_clicked = "link_simpl_clicked"


    const val device_abi = "device_abi"

    //This event will be used for home page loaded
    const val homePageLoaded = "home_page_loaded"

    //This event will be used for suggested payment clicked
    const val suggested_payment_clicked = "suggested_payment_clicked"

    //This page will be used for recharge fastag
    const val ftClicked = "ft_s_recharge_clicked"

    /* Shop page base events */
    const val ftShopLoaded = "ft_shop_loaded"
    const val ftRechargeCardClicked = "ft_recharge_card_clicked"
    /**
     * The value carries "ft_shop_", while the name carries only ft, which places this event with
     * ftShopLoaded rather than with the bank-list events.
     */
    const val ftOptionClicked = "ft_shop_option_clicked"
    /* Shop page base events */

    const val profile_ft_recharge_clicked = "profile_ft_recharge_clicked"

    const val ft_fetch_balance_clicked = "ft_fetch_balance_clicked"

    /* Fast tag page base events */
    const val ftLoaded = "ft_bank_list_loaded"
    const val ftBankSelected = "ft_bank_selected"
    const val ftGetDetailsClicked = "ft_get_details_clicked"
    /* Fast tag page base events */

    /* Fetch balance page base events */
    const val ft_fetch_balance_loaded = "ft_fetch_balance_loaded"
    const val ft_vehicle_type = "ft_vehicle_type"
    const val balance_fetched = "balance_fetched"
    const val view_balance_clicked = "view_balance_clicked"
    const val ft_transactions_clicked = "ft_transactions_clicked"
    /* Fetch balance page base events */

    /* Recharge page base events */
    const val ft_recharge_amount_page_loaded = "ft_recharge_amount_page_loaded"
    /**
     * This is a different string from ft_recharge_amount_page_loaded just above. Each page load is
     * its own event.
     */
    const val ft_recharge_loaded = "ft_recharge_loaded"
    const val ft_recharge_pay = "ft_recharge_pay"
    const val ft_recharge_conf = "ft_recharge_conf"
    const val ftRechargeClicked = "ft_recharge_clicked"
    const val ftRechargeStatus = "ft_recharge_status"
    const val ftRechargeStatusLoaded = "ft_recharge_payment_status_page_loaded"
    const val ftDoneClicked = "ft_done_clicked"
    const val ftHistoryClicked = "ft_history_clicked"
    const val no_fastag_recharge = "no_fastag_recharge"
    /* Recharge page base events */

    /* Passbook base events */
    const val ft_passbook_loaded = "ft_passbook_loaded"
    const val ft_passbook_range_selected = "ft_passbook_range_selected"
    const val ft_passbook_download_transaction_clicked = "ft_passbook_download_transaction_clicked"
    const val ft_passbook_download_file = "ft_passbook_download_file"
    const val ft_passbook_no_transactions_error = "ft_passbook_no_transactions_error"
    /**
     * The value has no "ft_passbook_" prefix even though it sits in the passbook group. It is the
     * plain "date_filter_clicked".
     */
    const val dateFilterClick = "date_filter_clicked"
    /* Passbook base events */

    /* Search vehicle page base events */
    const val searchVehicleLoaded = "search_vehicle_loaded"
    const val searchVehicleClick = "search_vehicle_clicked"
    /* Search vehicle page base events */

    /* Search vehicle detail page base events */
    const val searchVehicleDetailLoaded = "search_vehicle_detail_loaded"
    const val searchVehicleGetDetailClicked = "search_vehicle_get_details_clicked"
    /* Search vehicle detail page base events */

    /* Parking base events */
    const val parkingImpression = "parking_impression"
    const val parkingVehicleTypeSelected = "parking_vehicle_type_selected"
    const val navigation_clicked = "navigation_clicked"
    const val navigation_parking_tkt_clicked = "navigation_parking_tkt_clicked"
    const val appRatingDialogSubmitted = "app_rating_dialog_submitted"
    const val appRatingDialogDisplayed = "app_rating_dialog_displayed"
    const val confirmAndPayClicked = "confirm_and_pay_clicked"
    /* Parking Base events */

    /* Add vehicle base events */
    const val addVehicle = "add_vehicle_successful"
    /**
     * This is a different string from addVehicle ("add_vehicle_successful") just above. The two
     * are separate events despite the similar names.
     */
    const val vehicle_added = "vehicle_added"
    const val vehicleClicked = "vehicle_clicked"
    const val vehicleSelected = "vehicle_selected"
    const val vehicle_name_edited = "vehicle_name_edited"
    /* Add vehicle base events */

    /* Digi base events */
    const val digiClicked = "digi_fetch_rc_clicked"
    /**
     * The value is "digi_verify_clicked". The "Locker" and "Clicker" of the name are not part of
     * it.
     */
    const val digiLockerVerifyClicker = "digi_verify_clicked"
    const val digiLoginAttempt = "digi_login_attempt"
    /**
     * This is a separate string from digiLockerManualSubmitedClicked
     * ("digi_manual_submit_clicked"). One is the status and the other is the click.
     */
    const val digiLockerManualStatus = "digi_manual_submit_status"
    /* Digi base events */

    /* Help support base events */
    const val helpSupportClicked = "help_support_clicked"
    /**
     * The value is "mybooking_clicked", written as one word and in the singular.
     */
    const val myBookingsClicked = "mybooking_clicked"
    const val wallet_selected = "wallet_selected"
    const val wallet_removed = "wallet_removed"
    const val favouriteClicked = "favourite_clicked"
    const val addCarImageClicked = "add_car_image_clicked"
    /**
     * The value carries a "vehicle_" prefix that the name lacks.
     */
    const val editDetailsClicked = "vehicle_edit_details_clicked"
    const val saved_clicked = "saved_clicked"
    /**
     * As with editDetailsClicked, the value has a "vehicle_" prefix that is not in the name.
     */
    const val setAlertClicked = "vehicle_set_alerts_clicked"
    /* Help support base events */

    /* Reminder base events */
    const val reminderAlertLoaded = "reminder_alert_loaded"
    const val ft_toa_b2c_popup_loaded = "ft_toa_b2c_popup_loaded"
    const val ft_toa_b2c_accept_clicked = "ft_toa_b2c_accept_clicked"
    const val ft_toa_b2c_activation_successful = "ft_toa_b2c_activation_successful"
    /**
     * The value is "reminder_alert_clicked", which pairs it with reminderAlertLoaded above rather
     * than with the ft_toa_b2c_* events in between.
     */
    const val reminderClicked = "reminder_alert_clicked"
    const val getDirectionClicked = "get_direction_clicked"
    /* Reminder base events */

    /* Booking base events */
    const val addRfidTagClicked = "add_rfid_tag_clicked"
    const val myHomeClicked = "my_home_clicked"
    const val couponApplied = "coupon_applied"
    const val couponSelected = "coupon_selected"
    const val couponRemoved = "coupon_removed"
    const val bookClicked = "book_clicked"
    const val addtag_add_rfid_clicked = "addtag_add_rfid_clicked"
    const val addtag_bottomsheet_loaded = "addtag_bottomsheet_loaded"
    const val addtag_fitkit_pageload = "addtag_fitkit_pageload"
    const val addtag_fitkit_payment_status = "addtag_fitkit_payment_status"
    const val addtag_fitkit_paynow_click = "addtag_fitkit_paynow_click"
    /* Booking base events */

    const val serviceSectionLoaded="service_section_loaded"

    /**
     * The value says "fuel_detail_loaded" although the name says DataLoaded. It is a separate
     * string from fuelDetailClicked and fuelPriceLoaded.
     */
    const val fuelDataLoaded="fuel_detail_loaded"
    const val first_time_order_initiated = "first_time_order_initiated"

    /* Booking summary base events */
    const val bookingConfirmed = "booking_confirmed"
    const val bookingSummaryLoaded = "booking_summary_loaded"
    const val map_view_clicked = "map_view_clicked"
    const val list_view_clicked = "list_view_clicked"
    /* Booking summary base events */

    /* Fuel detail base events */
    const val fuelPriceLoaded = "fuel_price_loaded"
    const val fuelPriceClicked = "fuel_price_clicked"
    const val fuelDetailClicked = "fuel_detail_clicked"
    //*Pw Event*/
    const val PW_LOAD_EVENT="pw_load_event"
    /* Fuel detail base events */

    /* Reminder base events */
    const val puccLoaded = "pucc_loaded"
    const val rtoLoaded = "rto_loaded"
    const val puccClicked = "pucc_clicked"
    const val rtoClicked = "rto_clicked"
    /**
     * The value uses the singular "search_result", while the name uses the plural Results. The
     * same holds for the three search-result constants that follow.
     */
    const val puccSearchResultsLoaded = "pucc_search_result_loaded"
    const val rtoSearchResultsLoaded = "rto_search_result_loaded"
    const val puccSearchResultsClicked = "pucc_search_result_clicked"
    const val rtoSearchResultsClicked = "rto_search_result_clicked"
    const val puccReminderAdded = "pucc_reminder_added"
    const val success_page_banner_click = "success_page_banner_click"
    /* Reminder base events */

    /* Insurance loaded base events */
    const val buyInsuranceLoaded = "insurance_loaded"
    /**
     * The value is "insurance_clicked", whereas buyInsuranceLoaded above carries
     * "insurance_loaded" without the "buy" of its name.
     */
    const val insuranceClicked = "insurance_clicked"
    const val insuranceBannerClicked = "insurance_banner_clicked"
    const val ins_banner_loaded = "ins_banner_loaded"
    const val insurance_not_updated = "insurance_not_updated"
    const val carDekhoBannerClicked = "cd_banner_clicked"
    const val insurance_bottom_bar_closed = "insurance_bottom_bar_closed"
    const val vehicle_blacklisted_recharge = "vehicle_blacklisted_recharge"
    /* Insurance loaded base events */

    /* Reminder base events */
    const val trafficRulesLoaded = "traffic_rules_loaded"
    const val trafficRulesClicked = "traffic_rules_clicked"
    const val discoverClicked = "discover_clicked"
    const val searchAreaByMapDrag = "search_area_by_map_drag"
    /* Reminder base events */

    /* tb base ena */
    const val tbLoaded = "tb_loaded"
    const val tbAddClicked = "tb_add_clicked"
    const val tbCardClicked = "tb_card_clicked"
    const val tbAlertSent = "tb_alert_sent"
    const val tbClicked = "tb_clicked"
    /**
     * Each distance step is a separate event name rather than a parameter on a single event.
     * Adding a step means adding a constant with its own string.
     */
    const val tbDistance0 = "tb_distance_0"
    const val tbDistance50 = "tb_distance_50"
    const val tbDistance150 = "tb_distance_150"
    const val tbDistance300 = "tb_distance_300"
    const val tbDistance1000 = "tb_distance_1000"
    const val tbExit = "tb_exit"
    /* tb base ena */

    /* traffic alert base ena */
    const val trafficAlertOpen ="traffic_alert_open"
    const val trafficAlertShowChannelsClick ="traffic_alert_show_channels_click"
    const val trafficAlertHideChannelsClick= "traffic_alert_hide_channels_click"
    const val trafficAlertLikeClick ="traffic_alert_like_click"
    const val trafficAlertShareClick ="traffic_alert_share_click"
    const val trafficAlertViewMoreChannelsClick="traffic_alert_view_more_channels_click"
    const val trafficAlertLoadMore ="traffic_alert_loadMore"
    const val trafficAlertChannelsLoadMore ="traffic_alert_channels_loadMore"
    const val trafficAlertClose="traffic_alert_close"
    const val trafficAlertChannelFollowClick="traffic_alert_channel_follow_click"
    const val trafficAlertChannelUnfollowClick="traffic_alert_channel_unfollow_click"
    /* traffic alert base ena */

    /* ft activate base ena */
    const val ftActivatePageLoaded = "ft_activate_page_loaded"
    const val ftActivateClicked = "ft_activate_clicked"
    const val ftActivateScanClicked = "ft_activate_scan_clicked"
    const val ftActivateScanned = "ft_activate_scanned"
    const val ftActivateVehicleEntered = "ft_activate_vehicle_entered"
    const val ftActivateRcUploaded = "ft_activate_rc_uploaded"
    const val ftActivateKYCUploaded = "ft_activate_kyc_uploaded"
    const val ftActivateSuccesfull = "ft_activate_successful"
    /**
     * The "DOB" part of the value is upper case, unlike the rest of this group. Since matching is
     * case-sensitive, "ft_activate_click_dob" would be a different event.
     */
    const val ftActivateClickDob = "ft_activate_click_DOB"
    const val ftActivateClickFullName = "ft_activate_click_full_name"
    const val ftActivateClickVehicle = "ft_activate_click_vehicle"
    const val ftActivateClickRc = "ft_activate_click_rc"
    const val ftActivateClickKyc = "ft_activate_click_kyc"
    const val ft_activate_activate_clicked = "ft_activate_activate_clicked"
    /**
     * This has the same string as ftActivatePageLoaded at the top of this group. Events sent
     * through either constant cannot be told apart.
     */
    const val ft_activate_page_loaded = "ft_activate_page_loaded"
    const val ft_activate_option_chosen = "ft_activate_option_chosen"
    const val ft_activate_adhaar_option_clicked = "ft_activate_adhaar_option_clicked"
    const val ft_activate_adhaar_field_clicked = "ft_activate_adhaar_field_clicked"
    const val ft_activate_adhaar_uploaded = "ft_activate_adhaar_uploaded"
    const val ft_activate_pan_option_clicked = "ft_activate_pan_option_clicked"
    const val ft_activate_pan_field_clicked = "ft_activate_pan_field_clicked"
    const val ft_activate_enter_manually_clicked = "ft_activate_enter_manually_clicked"
    const val ft_activate_enter_manually_proceed_clicked = "ft_activate_enter_manually_proceed_clicked"
    const val ft_activate_pay_securely_clicked = "ft_activate_pay_securely_clicked"
    const val ft_activate_payment_status_page_loaded = "ft_activate_payment_status_page_loaded"
    const val ft_activate_status_loaded = "ft_activate_status_loaded"
    const val ft_activate_go_ahead_recharge_clicked = "ft_activate_go_ahead_recharge_clicked"
    const val ft_activate_recharge_later_clicked = "ft_activate_recharge_later_clicked"

    /* Past Transaction */

    const val ftPastTransactionClicked="ft_past_transaction_clicked"
    const val ft_activate_video_played = "ft_activate_video_played"
    /* ft activate base ena */
    /* fit kit purchase */
    const val ft_buy_conf = "ft_buy_conf"
    const val ft_buy_pay = "ft_buy_pay"
    /**
     * This is a different string from ftBuyLoaded ("ft_buy_addr_page_loaded") at the top of the
     * object. The two names differ only in style but carry different events.
     */
    const val ft_buy_loaded = "ft_buy_loaded"
    const val ft_buy_qty_clicked = "ft_buy_qty_clicked"
    const val ft_buy_name_clicked = "ft_buy_name_clicked"
    const val ft_buy_enter_addr_clicked = "ft_buy_enter_addr_clicked"
    const val ft_buy_addr1_clicked = "ft_buy_addr1_clicked"
    const val ft_buy_addr2_clicked = "ft_buy_addr2_clicked"
    const val ft_buy_pincode_clicked = "ft_buy_pincode_clicked"
    const val ft_buy_pincode_status = "ft_buy_pincode_status"
    const val ft_buy_success_who_buy_for_clicked = "ft_buy_success_who_buy_for_clicked"
    const val ft_buy_success_name_clicked = "ft_buy_success_name_clicked"
    const val ft_buy_success_dob_clicked = "ft_buy_success_dob_clicked"
    const val ft_buy_success_vehicle_no_clicked = "ft_buy_success_vehicle_no_clicked"
    const val ft_buy_success_vrn_clicked = "ft_buy_success_vrn_clicked"
    const val ft_buy_success_submit_rc_clicked = "ft_buy_success_submit_rc_clicked"
    const val ft_buy_success_remind_later_clicked = "ft_buy_success_remind_later_clicked"
    const val ft_buy_success_track_order_clicked = "ft_buy_success_track_order_clicked"

    const val ft_vehicle_number_selected = "ft_vehicle_number_selected"

    const val ft_non_deliverable_pincode="ft_non_deliverable_pincode"

    /* fit kit purchase */

    const val other_bank_list_item_selected= "other_bank_list_item_selected"
    /* Fitkit purchase enduf */

    /* Scratch card base ena */
    const val scratch_card_clicked = "scratch_card_clicked"
    const val scratch_card_redeemed = "scratch_card_redeemed"
    const val scratch_card_received = "scratch_card_received"
    const val scratch_card_strip_clicked = "scratch_card_strip_clicked"
    const val scratch_card_pedal_clicked = "scratch_card_pedal_clicked"
    /* Scratch card base ena */

    const val rcServicesClicked = "rc_services_clicked"
    const val ftHowToFindBank = "ft_how_to_find_bank"
    const val dlServicesClicked = "dl_services_clicked"

    const val order_detail_page_loaded = "order_detail_page_loaded"
    const val order_history_page_loaded = "order_history_page_loaded"
    /**
     * The value is "digi_manual_submit_clicked", and the "Locker" of the name does not appear in
     * it.
     */
    const val digiLockerManualSubmitedClicked = "digi_manual_submit_clicked"
    const val referClicked= "refer_clicked"
    const val eChallanClicked= "echallan_clicked"
    /**
     * The value is "get_challan_clicked" with no leading "e", while eChallanClicked above carries
     * "echallan_clicked".
     */
    const val getEChallanClick= "get_challan_clicked"
    const val top_searches_clicked = "top_searches_clicked"
    const val recent_searches_clicked = "recent_searches_clicked"
    /**
     * This has the same string as current_location_clicked on the next line. Both constants send
     * one event, so they must change together.
     */
    const val currentLocationClicked = "current_location_clicked"
    const val current_location_clicked = "current_location_clicked"
    const val servicesClicked = "services_clicked"
    const val services_item_click = "services_item_click"
    /**
     * The value is "bottom_bar_clicked", and the "Nav" of the name does not appear in it.
     */
    const val bottomNavBarClicked = "bottom_bar_clicked"
    const val recent_sites_view_all = "recent_sites_view_all"

    const val vehicleDetailsLoaded = "vehicle_details_loaded"

    //payment initiate
    const val payment_initiated = "payment_initiated"
    const val payment_cancelled = "payment_cancelled"
    const val payment_failed = "payment_failed"
    const val payment_success = "payment_success"
    const val payment_method_selected = "payment_method_selected"
    const val payment_back_pressed = "payment_back_pressed"
    const val pay_cash_clicked = "pay_cash_clicked"
    const val more_payment_ways_clicked = "more_payment_ways_clicked"

    // Site Details screen
    const val parking_page_loaded="parking_page_loaded"


    //Most Used
    const val user_pressed_back="user_pressed_back"



    //Book Now button click event
    const val  parking_book_pay="parking_book_pay"
    const val  parking_book_conf="parking_book_conf"
    //Pay at parking location button click event
    const val  parking_ppg_pay="parking_ppg_pay"
    const val  parking_ppg_conf="parking_ppg_conf"

    const val change_payment_method_clicked = "change_payment_method_clicked"
    const val go_ahead_clicked = "go_ahead_clicked"

    const val ppg_selected = "ppg_selected"

    const val dark_mode = "dark_mode"

    const val vehicle_changed = "vehicle_changed"

    const val did_you_park_yes = "did_you_park_yes"
    const val did_you_park_no = "did_you_park_no"

    const val insurance_update_upload_policy="insurance_update_upload_policy"
    const val uploadIdProofClicked = "upload_id_proof_clicked"

    const val info_useful_reason_submit_clicked = "info_useful_reason_submit_clicked"

    const val info_useful_reason_close = "info_useful_reason_close"
    const val info_useful_yes_reason_submit_clicked = "info_useful_yes_reason_submit_clicked"

    const val info_useful_yes_reason_close = "info_useful_yes_reason_close"


    const val booking_info_shared = "booking_info_shared";

    const val error_auth_token="error_auth_token"
    const val extend_parking_time="extend_parking_time"

    const val buy_recharge_card_clicked="buy_recharge_card_clicked"

    const val insuranceReminderAdded="insurance_reminder_added"

    /* CW-Subscription base events */
    const val cw_subscription_tenure_changed= "cw_b2c_subscription_tenure_changed"
    /**
     * Every cw_ constant in these groups carries "cw_b2c_" in its value, although the Kotlin names
     * drop the "b2c".
     */
    const val cw_subscription_renew_clicked= "cw_b2c_subscription_renew_clicked"
    const val cw_promo_clicked= "cw_b2c_promo_clicked"
    const val cw_transaction_status="cw_b2c_transaction_status"
    /* CW-Subscription base events */

    /* CW-Subscription detail base events */
    const val cw_subscription_detail_loaded ="cw_b2c_subscription_detail_loaded"
    const val cw_subscription_detail_clicked ="cw_b2c_subscription_detail_clicked"
    /* CW-Subscription detail base events */

    /* CW-Apply promocode base events */
    const val cw_promo_applied = "cw_b2c_promo_applied"
    const val cw_promo_removed = "cw_b2c_promo_removed"
    /* CW-Apply promocode base events */

    /* CW-Select promocode base events */
    const val cw_refer_clicked = "cw_b2c_refer_clicked"
    const val cw_get_demo_clicked = "cw_b2c_get_demo_clicked"
    /* CW-Select promocode base events */

    /* CW-New event base events */
    const val cw_start_date_selection_loaded = "cw_b2c_start_date_selection_loaded"
    const val cw_start_date_selection_submit = "cw_b2c_start_date_selection_submit"
    const val csat_submit = "csat_submit"

    const val cw_demo_rating_card_clicked = "cw_b2c_demo_rating_card_clicked"
    const val cw_demo_rating_submitted = "cw_b2c_demo_rating_submitted"
    const val cw_book_demo_loaded = "cw_b2c_book_demo_loaded"
    const val cw_plan_detail_page_loaded = "cw_b2c_plan_detail_page_loaded"
    const val cw_select_plan_clicked = "cw_b2c_select_plan_clicked"
    const val cw_payment_status_page_loaded = "cw_b2c_payment_status_page_loaded"
    /* CW-New event events */

    //new Payment Flow

    const val payment_listing_page_loaded="payment_listing_page_loaded"
    const val change_payment_method_clicked_new="change_payment_method_clicked_new"

    //CW screens

    const val cw_pay_securely_clicked="cw_b2c_pay_securely_clicked"

    // jspay
    const val pw_b2c_wallet_page_loaded="pw_b2c_wallet_page_loaded"
    /**
     * Unlike the cw_ group, these names already include "b2c", so name and value match.
     */
    const val pw_b2c_wallet_status="pw_b2c_wallet_status"
    const val pw_b2c_select_suggested_amount="pw_b2c_select_suggested_amount"
    const val pw_b2c_add_money_loaded="pw_b2c_add_money_loaded"
    const val pw_b2c_addmoney_clicked="pw_b2c_addmoney_clicked"
    const val pw_b2c_txn_tab_selected="pw_b2c_txn_tab_selected"
    const val pw_b2c_pay_securely_clicked="pw_b2c_pay_securely_clicked"
    const val pw_b2c_transaction_status="pw_b2c_transaction_status"
    const val pw_b2c_txn_item_clicked="pw_b2c_txn_item_clicked"
    const val pw_b2c_payment_status_page_loaded="pw_b2c_payment_status_page_loaded"

    //DIscover status view
    const val discover_short_card_time = "discover_shorts_card_time"
    /**
     * Most values in this group use the plural "discover_shorts_", while
     * discover_short_like_clicked and discover_short_card_saved use the singular
     * "discover_short_". Copy the exact string when adding a sibling. This is also a different
     * event from discover_short_card_viewed ("dis_card_opened") above.
     */
    const val discover_short_card_opened = "discover_shorts_card_opened"
    const val discover_short_card_shared = "discover_shorts_card_shared"
    const val discover_short_like_clicked = "discover_short_like_clicked"
    const val discover_short_card_saved = "discover_short_card_saved"
    const val discover_short_follow_clicked = "discover_shorts_follow_clicked"


    //Discover shorts consumption data:

    const val discover_short_watch_duration = "discover_shorts_watch_duration"
    /**
     * The plural "discover_shorts_" continues here for both consumption events.
     */
    const val discover_short_custom_events = "discover_shorts_custom_events"

    /**
     * The "NBH" part of these values is upper case, and matching is case-sensitive, so it must
     * stay that way for the events to match.
     */
    const val NBH_information_page_loaded = "NBH_information_page_loaded"
    const val NBH_connect_now_clicked = "NBH_connect_now_clicked"
    const val NBH_skip_clicked = "NBH_skip_clicked"

    const val NBH_response = "NBH_response"


    // Wearable device
    const val wearable_status = "wearable_status"
    const val cleaner_skipped="cleaner_skipped"

    // page load event
    const val page_loaded = "page_loaded"

    //Home card click

    const val paytm_add_money_clicked="paytm_add_money_clicked"
    const val offer_banner_clicked="offer_banner_clicked"
    const val banner_clicked="banner_clicked"
    const val vaccination_card_clicked="vaccination_card_clicked"

    //Cleaner Modal Events
    const val cleaner_not_exist="cleaner_not_exist"
    const val cleaner_banner_clicked="cleaner_banner_clicked"
    const val cleaner_contact_clicked="cleaner_contact_clicked"
    const val cleaner_number_submitted="cleaner_number_submitted"

    const val map_pin_selected ="map_pin_selected"

}
