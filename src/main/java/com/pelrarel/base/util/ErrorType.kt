/*
 * Lists error categories as singleton objects, so a `when` over ErrorType can be exhaustive
 * without an else branch.
 */
package com.pelrarel.base.util

sealed class ErrorType {
    object NoInternet : ErrorType()
    object ApiError : ErrorType()
    object UnknownError : ErrorType()
    object CityUnavailable : ErrorType()
    object SearchedCityUnavailable : ErrorType()
    object AuthError : ErrorType()
    object TimeOutError : ErrorType()
}
