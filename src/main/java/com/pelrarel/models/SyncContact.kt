/*
 * Wraps the JSON contact_list array as a declared non-null list with no default.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class SyncContact(
    @SerializedName("contact_list") val contactList: List<ContactList>
)
