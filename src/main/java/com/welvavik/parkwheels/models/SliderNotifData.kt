/*
 * Holds an offer count and a list of slider notification items, both nullable.
 */
package com.welvavik.parkwheels.models

data class SliderNotifData(var numberOfOffers: Int? = null, var data: ArrayList<SliderNotifItem>? = null)
