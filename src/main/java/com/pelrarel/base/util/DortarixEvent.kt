/*
 * Defines the closed set of events: loader show and hide, an initial state, results of an initiate
 * step and a process step, and an unknown error.
 */
package com.pelrarel.base.util

import org.json.JSONObject

sealed class DortarixEvent {
    data class ShowLoader(val msg: String = "") : DortarixEvent()
    data class HideLoader(val msg: String = "") : DortarixEvent()
    data class InitState(val msg: String = "") : DortarixEvent()
    /**
     * All four result fields are nullable, so consumers must handle a missing error flag, payload
     * or error details.
     */
    data class InitiateResult(
        val error: Boolean?,
        val payload: JSONObject?,
        val errorCode: String?,
        val errorMsg: String?
    ) : DortarixEvent()

    data class ProcessResult(
        val error: Boolean?,
        val payload: JSONObject?,
        val errorCode: String?,
        val errorMsg: String?
    ) : DortarixEvent()

    data class UnknownError(val errorMsg: String? = "") : DortarixEvent()

}
