/*
 * Holds one feature entry that Gson maps, with a nullable icon URL and title.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class AppUpdateFeatureItem(
 @SerializedName("icon_url")
 val iconUrl : String? = null,
 @SerializedName("title")
 val title : String? = null
)
