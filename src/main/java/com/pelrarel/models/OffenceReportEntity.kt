/*
 * Gson model of a report record, where isActive arrives as a nullable Int rather than a Boolean
 * and id is read from report_uuid.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OffenceReportEntity(
    @SerializedName("is_active")
    var isActive: Int?,

    @SerializedName("report_reason")
    var reportReason: String?,

    @SerializedName("report_uuid")
    var id: String?
)
