package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * The screen_data of a NavigationData opening a web screen: loading, loader and app-bar settings.
 */
data class ScreenData(
    @SerializedName("load_approach")
    var loadApproach: String? = null,
    @SerializedName("page_load_script")
    var pageLoadScript: String? = null,
    @SerializedName("url_type")
    var urlType: String? = null,
    @SerializedName("loader_type")
    var loaderType: String? = null,
    @SerializedName("loader_html")
    var loaderHtml: String? = null,
    @SerializedName("lottie_url")
    var lottieUrl: String? = null,
    @SerializedName("show_app_bar")
    var showAppBar: Boolean? = null,
    @SerializedName("app_bar_title")
    var appBarTitle: String? = null,
    @SerializedName("app_bar_theme")
    var appBarTheme: String? = null,
    @SerializedName("app_bar_bg_color")
    var appBarBgColor: String? = null,
    @SerializedName("app_bar_title_color")
    var appBarTitleColor: String? = null,
    @SerializedName("is_back_button_visible")
    var isBackButtonVisible: Boolean? = null,
    @SerializedName("app_bar_config")
    var appBarConfig: AppBarConfigurationsData? = null
)
