/*
 * Holds endpoint paths read by Gson from JSON, each under a snake_case key such as base_url or
 * home_page, plus a shared baseUrl. Each underscore field keeps the raw value as received. A
 * matching computed property passes baseUrl and that raw value to getFinalUrl on each read. The
 * combined URL is never stored, so the computed properties are the only place it is produced.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor for
 * Gson to use; keys missing from the JSON leave the matching property null.
 */
data class InfraServiceUrls(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("bulk_price")
    val _bulkPrice: String? = null,
    @SerializedName("get_price")
    val _getPrice: String? = null,
    @SerializedName("home_page")
    val _homeUrl: String? = null,
    @SerializedName("saved_places")
    val _savedPlacesUrl: String? = null,
    @SerializedName("recent_search")
    val _recentSearchUrl: String? = null,
    @SerializedName("favourite_places")
    val _favouritePlaces: String? = null,
    @SerializedName("elastic_project")
    val _searchUrl: String? = null,
    @SerializedName("location_list")
    val _locationList: String? = null,
    @SerializedName("user_favourite_places")
    val _userFavouritePlaces: String? = null,
    @SerializedName("trending_list")
    val _trendingList: String? = null,
    @SerializedName("project_details")
    val _projectDetail: String? = null,
    @SerializedName("rto_list")
    val _rtoList: String? = null,
    @SerializedName("puc_list")
    val _puccList: String? = null,
    @SerializedName("non_bookable_parking")
    val _nonBookableParking: String? = null,
    @SerializedName("parking_sites_list")
    val _parkingSiteList: String? = null,
    @SerializedName("search_place_list")
    val _searchPlaceList: String? = null,
    @SerializedName("search_place_details")
    val _searchPlaceDetails: String? = null,
    @SerializedName("project_create")
    val _projectCreate: String? = null,
    @SerializedName("project_delete")
    val _projectDelete: String? = null,
    @SerializedName("user_saved_project")
    val _userSavedProject: String? = null,
    @SerializedName("corporate_projects")
    val _corporateProjects: String? = null,
    @SerializedName("make_site_bookable")
    val _makeSiteBookable: String? = null
) {
    // These getters have no backing field, so getFinalUrl runs on every read; data class equals,
    // hashCode, toString and copy use only the constructor fields and never these values.
    val homeUrl get() = getFinalUrl(baseUrl, _homeUrl)
    val bulkPrice get() = getFinalUrl(baseUrl, _bulkPrice)
    val getPrice get() = getFinalUrl(baseUrl, _getPrice)
    val savedPlacesUrl get() = getFinalUrl(baseUrl, _savedPlacesUrl)
    val recentSearchUrl get() = getFinalUrl(baseUrl, _recentSearchUrl)
    // The raw value comes from the elastic_project key, not from a key named after search.
    val searchUrl get() = getFinalUrl(baseUrl, _searchUrl)
    val locationList get() = getFinalUrl(baseUrl, _locationList)
    val favouritePlaces get() = getFinalUrl(baseUrl, _favouritePlaces)
    val userFavouritePlaces get() = getFinalUrl(baseUrl, _userFavouritePlaces)
    val trendingList get() = getFinalUrl(baseUrl, _trendingList)
    val projectDetail get() = getFinalUrl(baseUrl, _projectDetail)

    //RTO
    val rtoList get() = getFinalUrl(baseUrl, _rtoList)

    //PUCC
    val puccList get() = getFinalUrl(baseUrl, _puccList)

    //parking
    val nonBookableParking get() = getFinalUrl(baseUrl, _nonBookableParking)
    val parkingSiteList get() = getFinalUrl(baseUrl, _parkingSiteList)

    //infra New Project pages
    val searchPlaceList get() = getFinalUrl(baseUrl, _searchPlaceList)
    val searchPlaceDetails get() = getFinalUrl(baseUrl, _searchPlaceDetails)
    val projectCreate get() = getFinalUrl(baseUrl, _projectCreate)
    val projectDelete get() = getFinalUrl(baseUrl, _projectDelete)
    val userSavedProject get() = getFinalUrl(baseUrl, _userSavedProject)
    val corporateProjects get() = getFinalUrl(baseUrl, _corporateProjects)

    // As with every getter here, a null baseUrl or null path is passed on unchanged, and
    // getFinalUrl decides the result.
    val makeSiteBookable get() = getFinalUrl(baseUrl, _makeSiteBookable)
}
