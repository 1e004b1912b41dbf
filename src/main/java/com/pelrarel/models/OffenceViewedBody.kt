/*
 * Gson body that sends offence uids as one JSON array under offence_uid_list, with the whole list
 * held in id.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OffenceViewedBody(
    @SerializedName("offence_uid_list")
    var id: List<String>
)
