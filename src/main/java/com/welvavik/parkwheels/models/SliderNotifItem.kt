/*
 * One slider notification entry with an image URL, screen id, title and web URL, all optional.
 */
package com.welvavik.parkwheels.models

data class SliderNotifItem(var image_url: String? = null, var screenId: Int? = null, var title: String? = null, var webUrl: String? = null)
