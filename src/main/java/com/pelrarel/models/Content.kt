/*
 * Holds a content item's text fields; headings is Any?, so Gson stores whatever JSON shape
 * arrives, such as a map or list.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("description")
    var description : String?,
    @SerializedName("headings")
    var headings : Any?,
    @SerializedName("short_title")
    var shortTitle : String?,
    @SerializedName("title")
    var title : String?,
    @SerializedName("type")
    var type : String?
)
