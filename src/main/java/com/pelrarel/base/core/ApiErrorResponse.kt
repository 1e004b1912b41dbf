/*
 * Error outcome of ApiResponse holding only a readable message.
 */
package com.pelrarel.base.core

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
