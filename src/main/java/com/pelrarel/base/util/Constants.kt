/*
 * Holds the shared string keys and integer codes that the rest of the app uses as bundle and map
 * keys, event and method names, status values, screen, widget and payment-mode ids, grouped
 * loosely by feature. Everything is top-level, so any file that imports this package reads the
 * values directly, with no owning object. All but two entries are const val, and their values are
 * copied into each use at build time, so changing one means rebuilding every module that reads it.
 * The two plain vals, a list of screen ids and an array of bottom-bar names, are single shared
 * instances whose elements can change at runtime. Nothing enforces uniqueness: the same string or
 * number appears under several names, and code that matches on the value cannot tell which
 * constant produced it.
 */
package com.pelrarel.base.util

/**
 * Notification extra keys. Several of these strings appear again further down under other names:
 * web_url, screen_id, vehicle_id, event_name and user_action. Lookups go by the string, so either
 * constant reads the same entry.
 */
const val NOTIFICATION_WEB_URL = "web_url"
const val NOTIFICATION_WEB_TITLE = "web_title"
const val NOTIFICATION_REMINDER_DATA = "reminder_data"
const val NOTIFICATION_SLIDER = "notification_slider"
const val NOTIFICATION_BUTTON_ID = "button_id"
const val NOTIFICATION_SCREEN_ID = "screen_id"
const val NOTIFICATION_VEHICLE_ID = "vehicle_id"
const val NOTIFICATION_VEHICLE_NO = "vehicle_no"
const val NOTIFICATION_EVENT_NAME = "event_name"
const val NOTIFICATION_USER_ACTION = "user_action"
const val NOTIFICATION_VISITOR_ID = "visitor_id"
const val NOTIFICATION_API_URL = "api_url"


/**
 * Fragment screen ids fall between 101 and 117, and each is distinct, so one integer can select
 * one screen. Not every number in that range has a constant here: 102, 107, 111, 114 and 115 are
 * absent.
 */
const val NOTIFICATION_FRAGMENT_SCREEN_ID = 106
const val FAVOURITE_FRAGMENT_SCREEN_ID = 101
const val MY_BOOKING_SCREEN_ID = 103
const val OUR_PARTNERS_FRAGMENT_SCREEN_ID = 104
const val RATE_US_FRAGMENT_SCREEN_ID = 105
const val HELP_AND_SUPPORT_FRAGMENT_SCREEN_ID = 108
const val REFER_EARN_FRAGMENT_SCREEN_ID = 110
const val LOGOUT_FRAGMENT_SCREEN_ID = 112
const val TNC_FRAGMENT_SCREEN_ID = 109
const val PRIVACY_POLICY_FRAGMENT_SCREEN_ID = 113
const val EDIT_PROFILE_FRAGMENT_SCREEN_ID = 117
const val PAYMENT_FRAGMENT_SCREEN_ID = 116
/**
 * Unlike the integer screen ids above, these two are strings, so they cannot be compared with a
 * screen id.
 */
const val PUSH_FLUTTER_SCREEN = "push_flutter_screen"
const val LOGOUT_FROM_NATIVE = "logout_from_native"

/**
 * Order statuses are upper-case words, while the PAYMENT_STATUS_ values further down are
 * capitalised words. Kotlin string equality is case-sensitive, so "SUCCESS" never equals
 * "Success", and the two sets only match after the case is normalised.
 */
const val ORDER_STATUS_SUCCESS = "SUCCESS"
const val ORDER_STATUS_REFUNDED = "REFUNDED"
const val ORDER_STATUS_FAILED = "FAILED"
const val ORDER_STATUS_PENDING = "PENDING"
const val ORDER_STATUS_CANCEL = "CANCELLED"
const val ORDER_STATUS_INITIATED = "INITIATED"
const val ORDER_STATUS_PAYMENT_FAILED = "PAYMENT_FAILED"
const val ORDER_STATUS_PAYMENT_SUCCESS = "PAYMENT_SUCCESS"
const val ORDER_STATUS_PROCESSING = "PROCESSING"
const val ORDER_ID = "order_id"
const val CREATE_ORDER = "create_order"
const val CREATE_ORDER_FAILED = "create_order_failed"
const val PAYMENT_SUCCESS = "payment_success"
const val SOURCE_B2C = "b2c"
const val SOURCE_TOA = "toa"
const val PAYMENT_FAILED = "payment_failed"
const val PAYMENT_PENDING = "payment_pending"
const val PAYMENT_LINKING = "payment_linking"
const val RESULT_CANCELLED = "RESULT_CANCELLED"
const val LINK_SIMPL = "link_simpl"

const val PROFILE = "preprod"
const val PROFILE_FLOW = "profileFlow"
const val START_LOGIN_FLOW = "login"
const val SIGNUP_FLOW = "signUpFlow"
const val UPDATE_FLOW = "updateFlow"
const val on_user_login = "on_user_login"

// screen ids that can be opened without logging in
val SKIP_LOGIN_FOR_SCREEN_IDS_LIST = arrayListOf(7, 10, 19, 13, 12, 14, 52, 53, 54, 2)

const val BOOKING_FLOW = "bookingFlow"
const val BOOKING_FOR_SOMEONE_ELSE = 3
const val EKYC_DONE = "ekyc_done"
const val WEB_URL = "web_url"
const val WEB_TITLE = "web_title"
const val CATEGORY_ID = "category_id"

const val ARGUMENTS = "arguments"
const val NAVIGATION_DATA = "navigation_data"

/**
 * Event and method names in this block mix camelCase and snake_case. Matching on them is exact, so
 * changing a value's spelling or case stops it from matching the old string.
 */
const val REFRESH_HOME = "fireRefreshHome"
const val CALL_EVENT = "call"
const val CLOSE_SCREEN_EVENT = "closeScreen"
const val SCRIPT_EVENT = "scriptEvent"
const val PAGE_LOADED_EVENT = "pageLoadSignal"
const val APP_BAR_EVENT = "appBar"
const val FIRE_ANALYTIC_EVENT = "fireAnalyticEvent"
const val FIRERAZORPAY_PAYMENT_EVENT = "fireRazorpayPayment"
const val FIRE_DEEPLINK = "fireDeeplink"
const val EVENT_TRACK_EVENT = "trackEvent"
const val SHARE_EVENT = "share"
const val SHARE_WITHOUT_SCREENSHOT_EVENT = "share_without_screenshot"
const val SHARE_GENERIC_EVENT = "genericShare"
const val FETCH_CONTACT_EVENT = "fetchContact"
const val SET_WALLPAPER = "setWallPaper"
const val DOWNLOAD = "download"
const val OPEN_APP_RATING = "openAppRating"
const val CHECK_PERMISSION = "checkPermission"
const val ENABLE_NOTIFICATIONS_EVENT = "enableNotifications"
const val KEY_UPLOAD_FILE = "nativeMediaUpload"
const val KEY_SET_SHARED_PREFERENCE = "setSharedPreference"
const val KEY_GET_SHARED_PREFERENCE = "getSharedPreference"
const val KEY_REMOVE_SHARED_PREFERENCE = "removeSharedPreference"
/**
 * Partner identifiers are lower-case strings. Each is a separate value from the LINK_SIMPL action
 * key above, even where the words overlap.
 */
const val SIMPL_PARNER = "simpl"
const val RAZORPAY_PARTNER = "razorpay"
const val DORTARIX_PARTNER = "dortarix"
const val PAYU_PARTNER = "payu"
const val FRESH_HOME_PAGE = "fresh_home_page"
const val PWA_EVENTS = "pwa_events"
const val NATIVE_RAZORPAY_CALLBACK = "nativeRazorpayCallback"
const val SMS_OTP_RECEIVED = "smsOtpReceived"
const val NO_BROKER_OPEN = "no_broker_open"
const val FITBIT_TRIP_STATUS = "fitbit_trip_status"
const val FITBIT_TRIP_DATA = "fitbit_trip_data"
const val CONTACT_PERMISSION = "contact"
const val METHOD_PERMISSION = "permission"
const val FETCH_ALL_CONTACT = "fetchUserContactList"
const val GET_FINGERPRINT = "getFingerprint"
const val OPEN_FIT_KIT = "openFitKit"
const val DO_FASTAG_RECHARGE = "do_fastag_recharge"
const val SHOW_GOOGLE_RATING = "@GR"
const val SHOW_GARVALIN_RATING = "@PR"

/**
 * Rating states form the contiguous range 0 to 2, so a stored integer outside that range matches
 * none of them.
 */
const val APP_RATING_STATE_SHOW = 0
const val APP_RATING_STATE_NOT_NOW = 1
const val APP_RATING_STATE_GIVEN = 2

const val SCREEN_ID = "screen_id"
const val SCREEN_WIDTH = "screen_width"
const val SCREEN_HEIGHT = "screen_height"

const val WEB_VIEW_CLOSED = "web_view_closed"
const val HIDE_FAB_BACK_BTN = "hideBackButton"
const val SHOW_FAB_BACK_BTN = "showBackButton"

const val RATING_DIALOG_URL_STRING = "RATING_DIALOG_URL_STRING_HASH"
const val SHOW_INAPP_REVIEW = "show_in_appreview"
const val TITLE = "title"
const val NOTIFICATION_DB_DATA = "notification_db_data"
const val NOTIFICATION_OPTION_SELECTED = "option_selected"
const val NOTIFICATION_SERVICE_DATA = "service_data"
const val NOTIFICATION_IS_FROM_ACTION_BUTTON = "is_from_action_button"
const val NOTIFICATION_IS_REDIRECTION = "is_redirection"

const val REDIRECTION = "redirection"
const val DATA = "data"
const val PATH = "path"
/**
 * CREDIT and DEBIT are upper case, unlike most of the lower-case keys around them, and equality
 * checks must use this exact case.
 */
const val CREDIT = "CREDIT"
const val DEBIT = "DEBIT"
const val STATUS = "status"
const val SUCCESS = "success"
const val EVENT = "event"
const val PARAMS = "params"
const val IMAGE_PICKER = "IMAGE_PICKER"
const val SCREEN_DATA = "screen_data"
const val SHOW_TOAST = "show_toast"

const val INPUT_TAG_FILE_CHOOSER = "input_tag_file_chooser"

/**
 * The key read and written is the value "user", not the constant's name.
 */
const val VERIFICATION_RESPONSE = "user"
const val OPEN_FEATURE = "openFeature"
const val OPEN_IN_BROWSER = "openInBrowser"
const val OPEN_QR_CODE = "openQrCode"
const val DEEPLINK = "deeplink"
const val REDIRECTION_DATA = "redirection_data"
const val URI_INTENT_SCHEME = "uri_intent_scheme"
const val AVAILABLE_UPI_APPS = "available_upi_apps"
const val UPI_APPS = "upi_apps"
const val UPI_PAYMENT = "upiPayment"
const val FILE_NAME = "file_name"
const val CACHED_FLUTTER_SCREEN_DATA = "cached_flutter_screen_data"
const val CACHE_PREF = "cache_pref"

//payment flow const
const val PAY_LATER_PAYMENT_METHOD_ID = 4
/**
 * Payment method ids run from 1 to 7, each distinct. They are declared out of numeric order, so
 * their order here says nothing about sorting.
 */
const val WALLET_PAYMENT_METHOD_ID = 3
const val PAY_WITH_APP_ID = 7
const val CARD_PAYMENT_METHOD_ID = 2
const val NETBANKING_PAYMENT_METHOD_ID = 5
const val UPI_PAYMENT_METHOD_ID = 1
const val NEW_CARD_PAYMENT_METHOD_ID = 6

/**
 * The view types 0 to 4 are contiguous Ints. PAYMENT_SUMMARY_BANNER_STATIC_VIEW_TYPE is a String,
 * so it cannot be compared directly with the other four.
 */
const val PAYMENT_APPS_SELECTION_VIEW_TYPE = 0
const val PAYMENT_CARD_ADDED_SELECTION_VIEW_TYPE = 1
const val PAYMENT_NETBANKING_SELECTION_VIEW_TYPE = 2
const val PAYMENT_NEW_CARD_SELECTION_VIEW_TYPE = 3
const val PAYMENT_NORMAL_SELECTION_VIEW_TYPE = 4
const val PAYMENT_SUMMARY_BANNER_STATIC_VIEW_TYPE = "static"

/**
 * Pay modes run from 0 to 13, with no constant for 2. Each value is distinct, so a single integer
 * identifies one mode.
 */
const val payModePaytm = 0
const val payModeSimpl = 1
const val payModePhonePay = 3
const val payModeGooglePay = 4
const val payModeNetBanking = 5
const val payModeCard = 6
const val payModePaytmUPI = 7
const val payModeBhim = 8
const val payModeWallet = 9
const val payModeCash = 10
const val payModeUpi = 11
const val payLater = 12
const val payModePayWithApp = 13

/**
 * ctaSelectPaymode uses -1, which sits outside the 0 to 2 range of the other CTA codes, so it
 * never collides with them.
 */
const val ctaLinkPaytm = 0
const val ctaLinkSimpl = 1
const val ctaMakePayment = 2
const val ctaSelectPaymode = -1

// Payment Stageses
const val PAYMENT_STATUS_INITIATED = "Initiated"
/**
 * Payment statuses are capitalised words such as "Success". They do not equal the upper-case
 * ORDER_STATUS_ strings under case-sensitive comparison.
 */
const val PAYMENT_STATUS_SUCCESS = "Success"
const val PAYMENT_STATUS_CANCEL = "Cancelled"
const val PAYMENT_STATUS_FAIL = "Failed"
const val PAYMENT_STATUS_PENDING = "Pending"
const val PAYMENT_STATUS_REFUNDED = "Refunded"

// paytm
const val PAYTM_PACKAGE_NAME = "net.one97.paytm"
/**
 * The success marker here is "TXN_SUCCESS", a different string from ORDER_STATUS_SUCCESS, so the
 * two need separate checks.
 */
const val PAYTM_SUCCESS = "TXN_SUCCESS"
const val PAYTM_ADD_MONEY = "paytmAddMoney"

// phone pe
const val PHONE_PE_PACKAGE_NAME = "com.phonepe.app"
/**
 * Android application ids of external apps. Package names are matched exactly and
 * case-sensitively, so any typo makes a lookup find nothing.
 */
const val GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user"
const val BHIM_PACKAGE_NAME = "in.org.npci.upiapp"
const val JUPITER_PACKAGE_NAME = "money.jupiter"
const val AMAZON_PACKAGE_NAME = "in.amazon.mShop.android.shopping"
const val CRED_PACKAGE_NAME = "com.dreamplug.androidapp"
const val CRED_PARTNER = "cred"
/**
 * Channel id and display-name pairs. On Android the id identifies the channel to the system, and
 * the name is what users see in notification settings. Changing an id here creates a new channel
 * instead of renaming the existing one.
 */
const val NOTIFICATION_HIDDEN_CHANNEL = "hidden_notification"
const val NOTIFICATION_HIDDEN_CHANNEL_NAME = "Hidden"
const val NOTIFICATION_SILENT_CHANNEL = "silent_notification"
const val NOTIFICATION_SILENT_CHANNEL_NAME = "Silent"
const val NOTIFICATION_FLUTTER_CHUCKER_CHANNEL = "flutter_chucker_notification"
const val OPEN_CHUCKER_FLUTTER = "OPEN_CHUCKER_FLUTTER"
/**
 * Holds a bare host with no scheme or path, so a scheme has to be added before it forms a URL.
 */
const val PARK_PLUS_BASE_URL = "vehicle-services.example"

// fastag
const val RC_SERVICE_LIST = "RC_SERVICE_LIST"
/**
 * RC_SERVICE_LIST and DL_SERVICE_LIST use upper-case values, while the other keys in this fastag
 * group are lower case.
 */
const val DL_SERVICE_LIST = "DL_SERVICE_LIST"
const val FASTAG_BANK_OPERATORS = "fastag_bank_operators"
const val FASTAG_RECHRAGE_AMOUNT = "fastag_recharge_amount"
const val OPEN_FLUTTER_BUY_FASTAG = "open_buy_fastag"
const val TRIP_STATUS = "trip_status"

const val DOWNLOAD_FILE = "downloadFile"
const val CONTROLLER_TAG = "controller_tag"
const val EXTRA_DATA = "extra_data"
const val PERMISSION = "permission"
const val PERMISSION_TYPES = "permission_types"
/**
 * Permission results are three distinct strings, which separates a plain denial from a permanent
 * one.
 */
const val PERMISSION_TYPE = "permission_type"
const val PERMISSION_GRANTED = "permission_granted"
const val PERMISSION_DENIED = "permission_denied"
const val PERMISSION_PERMANENTLY_DENIED = "permission_permanently_denied"
const val PHYSICAL_ACTIVITY_ACCESS_PERMISSION_STATUS = "physical_activity_access_permission_status"
const val PHYSICAL_ACTIVITY_PERMISSION_GRANTED = "physical_activity_permission_granted"
const val BACK_PRESSED = "BACK_PRESSED"
const val SCAN_FASTAG = "scan_fastag"
const val FROM_PAYMENTS = "from_payments"
const val FROM_REFERRAL = "from_referral"
const val TOTAL_RAM = "total_ram"

const val NOTIFICATION_TIMER = "notification_timer"

const val CREDENTIALS = "credentials"
const val CREDENTIAL_DATA = "credential_data"
const val CARD_USER_CONSENT_DATA = "card_user_consent_data"
const val MY_FASTAG_DATA = "my_fastag_data"
const val NOTIFICATION_FASTAG_DATA = "fastag_data"
const val FP_VISITOR_ID = "fp_visitor_id"
const val FP_DATA = "fp_data"
const val FP_REQUEST_ID = "fp_request_id"
const val FP_PSK_ID = "fp_psk_id"
const val VERSION_CODE_33 = 33
/**
 * Activity-result request codes are compared by value, so this one must differ from any other
 * request code handled by the same activity.
 */
const val IN_APP_UPDATE_REQUEST_CODE = 1011

const val ANDROID_DEVICE_ID = "device_id"
const val SECURITY_CONFIG = "security_config"

const val FUEL_PRODUCT = "fuel_product"

const val SCRATCH_DATA = "scratch_data"

const val bookingTypeFree = "free"

const val feedbackTypeBooking = "booking"
const val feedbackTypeParking = "parking"
const val FEEDBACK_TITLE = "feedback_title"
const val FEEDBACK_MESSAGE = "feedback_message"

const val FITBIT_SPEED = "speed"

const val SEND_FP_DATA = "send_fp_data"

/**
 * These widget type numbers overlap with each other and with MAP. The values 2 and 3 each have two
 * names, so a when over all of them reaches only the first matching branch. The numbers only mean
 * something within one widget context.
 */
const val WIDGET_TYPE_TWO_OWNER_DETAILS = 2
const val WIDGET_TYPE_THREE_REVIEWS = 3
const val WIDGET_TYPE_FOUR_PLAN_FAQ = 4
const val WIDGET_TYPE_FIVE_PLAN_TERMS = 5
const val WIDGET_TYPE_ONE_PLAN_COMPARISON = 1
const val WIDGET_TYPE_ZERO_PLAN_DESCRIPTION = 0
const val WIDGET_TYPE_TWO_PLAN_TUTORIAL = 2
const val WIDGET_TYPE_THREE_USER_CONFIRMATION = 3
const val WIDGET_TYPE_EIGHT_USER_FEEDBACK = 8
const val MAP = 2

// dynamic app icon
const val DEFAULT_APP_ICON = "default"
/**
 * App icon variants are plain lower-case strings, with DEFAULT_APP_ICON as the "default" entry.
 */
const val DIWALI_APP_ICON = "diwali"
const val CHRISTMAS_APP_ICON = "christmas"
const val HOLI_APP_ICON = "holi"
const val NEW_YEAR_APP_ICON = "new_year"

/**
 * FitKit statuses are PascalCase strings, unlike the snake_case keys nearby, and comparison with
 * them is exact.
 */
const val FitKitStatusNotApplicable = "NotApplicable"
const val FitKitStatusConnected = "Connected"
const val FitKitStatusNotConnected = "NotConnected"

const val NOTIFICATION_READ = "notification_read"

/**
 * Vehicle states use 0, 1 and 4, so 2 and 3 match none of these names.
 */
const val UNVERIFIED_VEHICLE = 0
const val VERIFIED_VEHICLE = 1
const val NORMAL_CREATE_VEHICLE = 4

const val CITY_VALUE = "city_value"
const val STATE_VALUE = "state_value"

const val VEHICLE_ADDED = "VEHICLE_ADDED"

const val REPLACE_TAG = "replaceTag"
const val LOCATION = "location"
const val TAG_LOCK = "lockTag"
/**
 * Four days in milliseconds: 4 × 24 × 60 × 60 × 1000 = 345,600,000. That is well under
 * Int.MAX_VALUE (about 2.147 billion), so it fits as an Int. Multiplying it by 7 or more inside
 * Int arithmetic would overflow, though.
 */
const val FOUR_DAYS_MILLI = 345600000

const val TAG_ADDED_FLUTTER = "tag_added"
const val BOOKING_ID = "booking_id"

const val ACTIVITY_TRANSITION_ENTER = "activity_transition_enter"
const val ACTIVITY_TRANSITION_EXIT = "activity_transition_exit"

const val DEVICE_IMEI = "device_imei"
const val USER_PINCODE = "pin_code"
/**
 * ALERT_TYPE 5 sits beside SOCIETY_PROJECT_TYPE 1. The other project types (2 to 4) are declared
 * further down, and together they give 1 to 4, each distinct.
 */
const val ALERT_TYPE = 5
const val SOCIETY_PROJECT_TYPE = 1

const val START_DATE = "start_date"
const val END_DATE = "end_date"

const val INITIATE_PAYMENT = "payment_make_payment"

const val MAKE_UPI_PAYMENT = "makeUPIPayment"

const val CONTACT = "contact"

const val DEVICE_BLOCK_ENABLE = "device_block_enable"

/**
 * Reminder types are 0 and 1. They overlap numerically with other 0/1 codes in this file, so they
 * only mean something where a reminder type is expected.
 */
const val INSURANCE_REMINDER_TYPE = 0
const val PUCC_REMINDER_TYPE = 1

const val SOURCE_PAGE_SCREEN_NAME = "source_page_screen_name"
const val SOURCE_PAGE_SCREEN_ID = "source_page_screen_id"

const val REMOTE_DISABLE_API_PATH_NEW = "remote_disable_api_path_new"
const val SAVE_AUTH_TOKEN = "save_auth_token"
/**
 * The value is the exact string "fire_reshresh_home". It differs from REFRESH_HOME's
 * "fireRefreshHome", so the two never match each other.
 */
const val REFRESH_HOME_FLUTTER = "fire_reshresh_home"
const val SAVE_HIVE_PATH = "save_hive_path"

/**
 * These widget numbers reuse 1, 4 and 5 from the earlier widget group. Any switch mixing both
 * groups would treat the two as the same case.
 */
const val WIDGET_TYPE_ONE_IMAGE_ONLY = 1
const val WIDGET_TYPE_FOUR_BANNER = 4
const val WIDGET_TYPE_FIVE_CARDS = 5
const val WIDGET_TYPE_SIX_GRID = 6
const val WIDGET_TYPE_SEVEN_NESTED_GRID = 7

/**
 * Home widget kinds use 0 to 3 across these constants. 2 and 3 are also used by other widget
 * groups above.
 */
const val SEARCH_VEHICLE_TYPE_WIDGET_ZER0 = 0
const val GRID_ICON_TYPE_WIDGET_TWO = 2
const val BANNER_TYPE_SMALL_WIDGET_THREE = 3

const val BANNER_TYPE_LARGE_WIDGET_ONE = 1

const val FIXCARDS = 1

const val MIXCARD = 3

const val MORE_SERVICE = 4

const val SECONDARY_WIDGET_USER_ACTION = "user_action"
const val SECONDARY_WIDGET_CSAT = "csat"

const val REFRESHED_AUTH_TOKEN = "refreshed_auth_token"
const val UNIQUE_ID = "unique_id"
const val SEND_EVENTS = "send_events"
const val ALERT_EDU_SHOWED = "ALERT_EDU_SHOWED"

/**
 * Cache policy names are upper-case strings and are compared exactly, so a lower-case value from
 * elsewhere matches none of them.
 */
const val API_CACHE_TYPE_NO_CACHE = "NO_CACHE"
const val API_CACHE_TYPE_FIXED = "FIXED"
const val API_CACHE_TYPE_ROLLING = "ROLLING"
const val API_CACHE_TYPE_CACHE = "CACHE"

const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
const val READ_TIMEOUT = "READ_TIMEOUT"
const val WRITE_TIMEOUT = "WRITE_TIMEOUT"

/**
 * The two data source types are 100 and 200. They are far apart from the small enum-like codes
 * elsewhere, so they cannot be mistaken for them.
 */
const val dataSourceTypeApi = 100
const val dataSourceTypeDb = 200

const val EVENT_NAME = "event_name"
const val refreshData = "refreshData"
const val refreshPage = "refreshPage"
const val updateStatusBar = "updateStatusBar"
const val fireStatusColorChange = "fireStatusColorChange"

/**
 * Slot keys are upper case. The start date key is the value "DATE", not "START_DATE", while the
 * end date uses "END_DATE".
 */
const val slotKeyStartDate = "DATE"
const val slotKeyStartTime = "START_TIME"
const val slotKeyEndDate = "END_DATE"
const val slotKeyEndTime = "END_TIME"
const val slotKeyDuration = "DURATION"

const val SAVE_CARD_DISCLAIMER_TEXT = "SAVE_CARD_DISCLAIMER_TEXT"
const val OPEN_SEPARATE_WEBVIEW = "openSeparateWebView"
const val OPEN_WEB_VIEW = "openWebView"

const val REVERSE_GEO_CODE = "reverseGeoCoding"
const val HAPTIC_FEEDBACK = "hapticFeedback"
const val OPEN_WHATSAPP = "openWhatsapp"
const val SHOW_IN_APP_REVIEW = "showInAppReview"

const val MAKE_PAYMENT = "makePayment"
const val HANDLE_HEADER = "handleHeader"
const val HEADERS = "headers"
/**
 * Header names go out as these exact strings; the secure-key header is named "new-device-id". HTTP
 * treats header names as case-insensitive, but the string here is what gets written.
 */
const val HEADERS_AUTHORIZATION = "Authorization"
const val HEADER_EPOCH_TIME = "epoch-time"
const val HEADER_SECURE_KEY = "new-device-id"
const val GET_HEADER_SECURE_KEY = "getSecureKey"
const val SHOULD_SHOW_RATING_DIALOG = "SHOULD_SHOW_RATING_DIALOG"
const val RATING_DIALOG_DELAY = "RATING_DIALOG_DELAY"
const val PWA_EVENT_DATA = "pwa_event_data"
const val PlAY_AUDIO = "play_audio"
const val SEND_FP_DATA_WEB = "sendFpData"
const val DEEPLINK_DATA_WEB = "deeplinkData"

const val RATING_UPDATE = "rating_update"

const val PWA_HELP_SUPPORT_URL_TYPE = "helpSupportUrlType"
const val PWA_VMS_URL_TYPE = "vmsUrlType"
const val PWA_LAT_LONG_REQUEST = "fetchLocation"
const val PWA_MY_BOOKING_URL_TYPE = "myBookingUrlType"
const val PWA_CREATE_PASS_URL_TYPE = "createPassUrlType"
/**
 * Six tab names, at positions 0 to 5 in the order listed. The same strings are also declared as
 * the bottom_ constants below, so changing one without the other makes them disagree. The array
 * elements can be reassigned at runtime.
 */
val bottomBarNameArray = arrayOf("home", "discover", "fastag", "services", "vehicles", "bottom_ins")

const val TOGGLE_BOTTOM_BAR = "bottomNavigationHandler"
const val OPEN_YOUTUBE_VIDEO = "OpenYoutubePlayer"
const val OPEN_YOUTUBE_SORTS = "openShorts"

const val REFRESH_TAG_LOCATION_API = "refresh_tag_location_api"
const val LAT_LON_MAP = "lat_long_map"
const val GET_IMAGE_EVENT = "fetchImage"
const val PW_PAGE_LOAD_STARTED = "webViewOpened"
const val PW_PAGE_LOAD_FINISHED = "webViewLoaded"

const val EVENT_PULLDOWN_TO_REFRESH = "pullDownToRefresh"

/**
 * Individual tab names, equal to the entries of bottomBarNameArray.
 */
const val bottom_home = "home"
const val bottom_fastag = "fastag"
const val bottom_ins = "bottom_ins"
const val bottom_vehicles = "vehicles"
const val bottom_services = "services"
const val bottom_discover = "discover"

/**
 * Together with SOCIETY_PROJECT_TYPE above, these give project types 1 to 4, each distinct.
 */
const val CORPORATE_PROJECT_TYPE = 2
const val MALL_PROJECT_TYPE = 3
const val OPEN_SOURCE_PROJECT_TYPE = 4
const val PWA_TO_NATIVE_AUTH = "pwaToNativeAuth"
const val ENABLE_GOOGLE_PLAY_INTEGRITY = "enable_google_play_integrity"
/**
 * The platform's runtime notification permission string, first available on Android 13 (API 33).
 * That is the same number as VERSION_CODE_33.
 */
const val POST_NOTI_PERMISSION = "android.permission.POST_NOTIFICATIONS"
const val CONNECTIVITY = "connectivity"
const val OPEN_SCANNER = "scanner"
const val LOCATION_ALL_TIME_ALLOW_PERMISSION = "location_all_time_allow_permssion"

const val PAYMENT_LIST = "payment_list"

const val GET_CONTACTS_FROM_NATIVE = "contact_from_native"
/**
 * Short event verbs for asking about and requesting a permission. Both are exact lower-case
 * matches.
 */
const val PERMISSION_EVENT_ASK = "ask"
const val PERMISSION_EVENT_REQ = "req"
const val CONTACT_DATA = "contact_data"

const val PARKING_UNAVAILABLE = "PARKING_UNAVAILABLE"

const val FIRE_CLICK_HOUSE = "fire_click_house"

const val MIN_ERROR_CODE_RANGE = "min_error_code_range"
/**
 * An error code kept as a string, so it is compared as text, not parsed as a number.
 */
const val DORTARIX_ERROR_CODE_JP_018 = "JP_018"
const val FROM_LOCAL_DB = "FROM_LOCAL_DB"

/**
 * Each quick-item tag pairs with a type number: around_me with 1, apartment with 2 and corporate
 * with 3.
 */
const val quickItemTagAroundMe = "around_me"
const val quickItemTypeAroundMe = 1
const val quickItemTagApartment = "apartment"
const val quickItemTagCorporate = "corporate"
const val quickItemTypeApartment = 2
const val quickItemTypeCorporate = 3

const val IS_FROM_BOOKING_SOURCE_FOR_PPG = "is_from_booking_source_for_ppg"
const val VEHICLE_ID = "vehicle_id"

const val IS_BACKGROUND_ACCESS_PERMISSION = "is_background_access_permission"
const val BACKGROUND_ACCESS_PERMISSION_STATUS = "background_access_permission_status"
const val NOTIFICATION_TONE_GET = "notification_tones_get"
const val NOTIFICATION_TONES = "notification_tones"

const val NATIVE_PAGE = "native_page"

const val PAYMENT_STATUS = "payment_status"
const val IS_NEW_WEB_VIEW = "is_new_web_view"

const val IS_CHASSIS = "is_chassis"
/**
 * FASTAG_STATUS_PENDING is the same string as ORDER_STATUS_PENDING, so a bare "PENDING" does not
 * show which domain it came from.
 */
const val FASTAG_STATUS_PENDING = "PENDING"
const val FASTAG_STATUS_PASS = "PASS"
const val FASTAG_STATUS_BLACKLIST = "BLACKLIST"
const val FASTAG_STATUS_AIRTEL_BLACKLIST = "AIRTEL_LIMIT"
const val FASTAG_STATUS_INACTIVE = "INACTIVE"
const val FASTAG_STATUS_PAYTM_BLACKLIST = "PAYTM_LIMIT"

const val SELECTED_FASTAG_VEHICLE_NUMBER = "selected_fastag_vehicle_number"

const val FP_VISITOR_INHOUSE_ID = "fp_visitor_inhouse_id"
const val FP_VISITOR_INHOUSE_VERSION = "fp_visitor_inhouse_version"
/**
 * The current version is an Int. Its key above, FP_VISITOR_INHOUSE_VERSION, is a String key, and
 * comparisons against this value need a numeric read.
 */
const val FP_VISITOR_INHOUSE_CURRENT_VERSION = 2
