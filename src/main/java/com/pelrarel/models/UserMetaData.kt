/*
 * Parcelable holder for one user's name, read from the JSON "name" field.
 */
package com.pelrarel.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserMetaData(
    @SerializedName("name")
    val name: String?
) : Parcelable
