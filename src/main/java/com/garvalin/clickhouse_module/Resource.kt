/*
 * Outcome of a network call: Success with a code and text, or Error with a message, code and
 * exception.
 */
package com.garvalin.clickhouse_module

sealed class Resource {
    data class Success(val code: Int, val msg: String) : Resource()
    data class Error(
        val errorMsg: String = "",
        val errorCode: Int = 100,
        val exception: Exception,
    ) : Resource()
}
