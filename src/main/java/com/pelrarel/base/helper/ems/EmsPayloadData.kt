/*
 * Describes one tracked event as Gson serializes it, with each property renamed to its snake_case
 * JSON key.
 */
package com.pelrarel.base.helper.ems

import com.google.gson.annotations.SerializedName

/**
 * The last two fields are var, so they can be changed after construction; the other five are
 * read-only.
 */
data class EmsPayloadData(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("event_created_time")
    val eventTime: String,
    @SerializedName("session_start_time")
    val sessionStartTime: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("event_attributes")
    val eventAttributes: Map<String, Any>,
    @SerializedName("event_send_time_diff")
    var sentTimeDiff: Long,
    @SerializedName("id")
    var sequenceId: Long
)
