/*
 * Sealed result type: either an error carrying a message, code and exception, or a success.
 */
package com.pelrarel.base.ems

sealed class Resource{
    data class Error(val errorMsg: String = "",val errorCode : Int =100 , val exception: Exception) :  Resource()

    data class Success(val code : Int , val msg : String) : Resource()
}
