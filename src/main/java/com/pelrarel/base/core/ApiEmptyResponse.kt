package com.pelrarel.base.core

/**
 * separate class for HTTP 204 responses.
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
