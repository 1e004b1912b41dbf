/*
 * Holds the string keys used to look up remote configuration values, grouped loosely by feature
 * such as short video, low-speed network checks and event log syncing. Each is a compile-time
 * constant, so callers get the literal key inlined.
 */
package com.pelrarel.base.util

const val REMOTE_BOTTOM_BAR_STATE="remote_bottom_bar_state"
const val home_refresh_supported_category_ids = "home_refresh_supported_category_ids"

const val REMOTE_NEW_RELIC_OS_VERSIONS = "new_relic_os_versions"
const val REMOTE_IS_NEW_RELIC_DISABLED = "is_new_relic_disabled"
const val REMOTE_TRAFFIC_ALERT_CONFIGURATION = "traffic_alert_configuration"

// Remote Config Keys: Short Video
const val REMOTE_SHORT_VIDEO_PRE_LOAD_COUNT = "short_video_pre_load_count"
const val REMOTE_SHORT_URL_RESOLVE_NATIVELY = "short_url_resolve_natively"
const val REMOTE_SHORT_PICK_NATIVE_URL_INDEX = "short_pick_native_url_index"

// Remote Config Keys
const val REMOTE_IN_APP_UPDATE_SUPPORTED_VERSION = "remote_in_app_supported_version"

// Remote Config Keys:Low speed
const val REMOTE_LOW_SPEED_DURATION = "low_speed_check_duration"
const val REMOTE_LOW_SPEED_MIN_SPEED = "low_speed_network_speed"
const val REMOTE_LOW_SPEED_BY_PASS_URL = "network_message_by_pass_urls"
/**
 * The value has an uppercase M, so a lookup must use the string exactly as written.
 */
const val REMOTE_LOW_SPEED_MESSAGE = "low_speed_network_Message"

// Remote Config Keys: Event Log Setting
const val REMOTE_EVENT_LOG_DELAYED_SYNC = "event_log_delayed_sync_v2"
const val REMOTE_EVENT_LOG_SYNC_DELAY_SEC = "event_log_sync_delay_sec"
const val REMOTE_EVENT_LOG_CHUNK_LIMIT = "event_log_chunk_limit"

const val use_fe_webview_dimen = "use_fe_webview_dimen"

const val REMOTE_ROOTED_BY_PASS_DEVICES= "rooted_by_pass_devices"

/**
 * Unlike most keys here, the value is uppercase and repeats the constant name.
 */
const val CONTACT_SYNC_THRESH_HOLD_TIME = "CONTACT_SYNC_THRESH_HOLD_TIME"
/**
 * The key string, cache_config, differs from the constant name.
 */
const val API_CACHE = "cache_config"
const val ENABLE_WEBVIEW_DISK_CACHING: String = "enable_webview_disk_caching"
const val normal_extend_booking_limit:String = "normal_extend_booking_limit"
const val pay_at_site_extend_booking_limit:String ="pay_at_site_extend_booking_limit"
const val pay_at_site_success_text:String = "pay_at_site_success_text"
const val pay_at_site_order_loading_text:String = "pay_at_site_order_loading_text"
const val pay_at_site_extend_booking_order_loading_text:String = "pay_at_site_extend_booking_order_loading_text"
/**
 * Three separate keys, so each version is looked up on its own.
 */
const val bottom_bar_icon_urls="bottom_bar_icon_urls"
const val bottom_bar_icon_urls_v2="bottom_bar_icon_urls_v2"
const val bottom_bar_icon_urls_v3="bottom_bar_icon_urls_v3"
/**
 * The value reads icons_url, not the icon_urls order of the constant name.
 */
const val test_bottom_bar_icon_urls="test_bottom_bar_icons_url"
const val should_hit_addon_api="should_hit_addon_api"
const val show_animated_icons = "show_animated_icons"
const val ONBOARDING_SUBTITLE = "onboarding_subtitle"
const val ONBOARDING_TITLE = "onboarding_title"
const val discover_status_bar_color = "discover_status_bar_color"
const val use_bottom_bar_config = "use_bottom_bar_config"
