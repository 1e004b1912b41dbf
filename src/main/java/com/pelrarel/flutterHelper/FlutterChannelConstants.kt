package com.pelrarel.flutterHelper

// Screen ids the Flutter side opens through "native_page" whose result goes back as an event.
const val SCREEN_ID_CREDIT_SCORE = 114
const val SCREEN_ID_SETU_CONSENT_INIT = 115
const val SCREEN_ID_PROV_CONSENT_ENHANCE_DATA = 116

// Event types sent to Flutter with those screens' results.
const val EVENT_EVALUATE_CREDIT_SCORE_RESPONSE = "evaluate_credit_score_response"
const val EVENT_CALL_SETU_CONSENT_FETCH_ACCOUNT_RESPONSE = "call_setu_consent_fetch_account_response"
const val EVENT_PROV_CONSENT_ENHANCE_DATA_RESPONSE = "prov_consent_enhance_data_response"

// Event type carrying the stored trip notifications.
const val ANDROID_NOTIF_DATA = "android_notif_data"
