/*
 * Wraps a batch of events under a top-level "data" array for Gson.
 */
package com.pelrarel.base.helper.ems

import com.google.gson.annotations.SerializedName

data class EmsPayload(
    @SerializedName("data")
    val data: List<EmsPayloadData>
)
