/*
 * Carries a vibration pattern read from JSON: a list of timings, a list of amplitudes and the
 * index where repeating starts.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class VibrationPayload(

    @SerializedName("timings")
    val timings: List<Long>?,

    @SerializedName("amplitudes")
    val amplitude: List<Int>?,

    @SerializedName("repeat_index")
    val repeatIndex: Int?
)
