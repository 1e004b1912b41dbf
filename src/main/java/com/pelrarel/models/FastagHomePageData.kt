/*
 * Holds the home page content that Gson reads from JSON, matching each property to the snake_case
 * key in its SerializedName annotation.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle absent keys. Only fastagLogo has a default,
 * so it is the one constructor argument that Kotlin callers may omit.
 */
data class FastagHomePageData(
    @SerializedName("buy_btn_text")
    val buyBtnText: String?,

    @SerializedName("header_image")
    val headerImage: String?,

    @SerializedName("supertag_description")
    val supertagDescription: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("fastag_logo")
    val fastagLogo: String? = null,

    @SerializedName("no_fastag_issues")
    val noFastagIssues: List<NoFastagIssue>?,

    @SerializedName("ctas")
    val ctas: List<FastagHomeCta>?
)
