/*
 * Gson request body where the offence id is sent as offence_uid and reportUid, null by default, is
 * sent under the key body.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OffenceReportBody(

    @SerializedName("offence_uid")
    var id: String,

    @SerializedName("body")
    var reportUid: String? = null
)
