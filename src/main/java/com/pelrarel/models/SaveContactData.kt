/*
 * Carries a contact to save as Gson reads it: number, names, label, action and callback script,
 * each null when its key is missing.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class SaveContactData(
    @SerializedName("number")
    val contactNumber: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("label")
    val lable: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("callback_script")
    val callbackScript: String? = null
)
