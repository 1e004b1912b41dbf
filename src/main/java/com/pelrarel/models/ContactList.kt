/*
 * Holds first name, last name and number as var fields, changeable after parsing.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ContactList (
    @SerializedName("first_name")
    var firstName: String? = null,

    @SerializedName("last_name")
    var lastName: String? = null,

    @SerializedName("contact_number")
    var contactNumber: String? = null
)
