/*
 * Collects the string keys used in an event's attribute map, so every caller uses the same
 * spelling for each key.
 */
package com.pelrarel.base.helper.ems

object EmsEventAttribute {
    const val source = "source"
    const val location = "location"
    const val isLoggedIn = "is_logged_in"
    const val bannerName = "banner_name"
    const val userId = "user_id"
    const val emailID = "email_id"
    const val mobileNumber = "mobile_number"
    const val timestamp = "time_stamp"
    const val app_launch_count = "app_launch_count"
    const val pageName = "page_name"
    const val firstName = "first_name"
    const val lastName = "last_name"
    const val permissionStatus = "permission_status"
    const val category = "category"
    const val subcategory = "subcategory"
    /**
     * The constant's name differs from its key string, and only the string ends up in the map.
     */
    const val signInMode = "mode_of_sign_in"
    const val deviceId="device_id"
}
