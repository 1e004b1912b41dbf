/*
 * Maps a Retrofit response, a thrown error or a plain value to one sealed outcome: success with a
 * body and parsed links, empty, or error with a message.
 */
package com.pelrarel.base.core

import retrofit2.Response

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        /**
         * Null gives ApiEmptyResponse; any other value becomes a success whose link header Mock
         * matches no link, so links is empty and nextPage is null.
         */
        fun <RawResponse> create(response: RawResponse?): ApiResponse<RawResponse> {
            return when (response) {
                null -> {
                    ApiEmptyResponse()
                }
                else -> {
                    ApiSuccessResponse(
                        body = response,
                        linkHeader = "Mock"
                    )
                }
            }
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            val raw: okhttp3.Response? = response.raw()
            return if (response.isSuccessful) {
                val body = response.body()
                // A 2xx with a null body, or with code 204, is treated as empty.
                if (body == null || raw!!.code == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(
                        body = body,
                        linkHeader = raw.header("link")
                    )
                }
            } else {
                // Error text falls back from the error body, to the HTTP status message, to
                // unknown error.
                val msg = response.errorBody()?.string()
                val errorMsg = if (msg.isNullOrEmpty()) {
                    raw!!.message
                } else {
                    msg
                }
                ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
