/*
 * Reports the outcome of an event sent with logEventNow, on the main-thread executor; stored,
 * delayed events never call it.
 */
package com.garvalin.clickhouse_module

interface ClickHouseCallback {

    fun onFailure(errorCode: Int, errorMsg: String, exception: Exception)

    fun onSuccess(msg: String)
}
