/*
 * Holds the base, terms and privacy policy URLs that Gson maps from snake_case keys; any missing
 * key stays null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class AppSettingsUrls (
 @SerializedName("base_url")
 val baseUrl : String? = null,
 @SerializedName("terms_link")
 val termsLink : String? = null,
 @SerializedName("privacy_policy_link")
 val privacyPolicyLink : String? = null)
