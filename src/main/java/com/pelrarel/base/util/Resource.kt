/*
 * Wraps a result as success with data, error details, or loading.
 */
package com.pelrarel.base.util

sealed class Resource<T>() {
    data class Success<T>(var data: T, val msg: String): Resource<T>()
    /**
     * Every field has a default, so Error() gives code 100.
     */
    data class Error<T>(val errorMsg: String = "", val errorCode:Int = 100, val errorType: ErrorType? = null, val errorData: String?=null,val apiPath:String?="", var data: T? = null): Resource<T>()
    data class Loading<T>(val msg: String = "Loading!!"): Resource<T>()
}
