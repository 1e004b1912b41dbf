package com.pelrarel.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// Container: { "user_id": ..., "meta_data": {...} }
@Parcelize
data class UserTagData(
    @SerializedName("user_id")
    val userId: Int?,

    @SerializedName("meta_data")
    val metaData: UserMetaData?
) : Parcelable
