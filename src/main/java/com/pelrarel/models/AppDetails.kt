/*
 * Holds app release details that Gson reads from JSON, with each property bound to a snake_case
 * key.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
data class AppDetails (
 @SerializedName("force_update")
 val forceUpdate : Boolean? = null,
 @SerializedName("name")
 val name : String? = null,
 @SerializedName("package_name")
 val packageName : String? = null,
 @SerializedName("recommend_update")
 val recommendUpdate : Boolean? = null,
 @SerializedName("version")
 val version : String? = null,
 @SerializedName("version_code")
 val versionCode : Int? = null

)
