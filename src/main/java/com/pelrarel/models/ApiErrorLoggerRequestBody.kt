/*
 * Describes one API call for Gson to serialize: request body, endpoint, headers, response, status
 * code and user ID, each under the capitalized key named in its annotation.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Only screen has a default, so callers must pass every other field, even when it is null.
 */
data class ApiErrorLoggerRequestBody(
	@SerializedName("Body") val body : String?,
	@SerializedName("Endpoint") val endpoint : String?,
	@SerializedName("Headers") val headers : String?,
	@SerializedName("Response") val response : String?,
	@SerializedName("Screen") val screen : String? = null,
	@SerializedName("StatusCode") val statusCode : Int?,
	@SerializedName("UserID") val userID : Int?,
)
