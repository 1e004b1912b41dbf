/*
 * Pairs a name with a contact number, both nullable strings read by Gson.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ContactData (
    @SerializedName("contact_number")
    val contactNumber: String? = null,

    @SerializedName("name")
    val name: String? = null
)
