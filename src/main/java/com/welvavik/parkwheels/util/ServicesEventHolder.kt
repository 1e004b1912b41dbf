/*
 * Thin wrappers that hand an event name and a string map to AnalyticsEventFactory, plus category
 * constants that callers put into those maps.
 */
package com.welvavik.parkwheels.util

import android.content.Context
import com.pelrarel.base.helper.AnalyticsEventFactory
import java.util.HashMap

object ServicesEventHolder {

    const val ServiceCategory = "services"
    const val fastagCategory = "fastag"
    const val walletCategory = "wallet"
    const val passbookSubCategory = "passbook"
    const val milkBasketSubCategory = "milk basket"
    const val myVehicleListSubcategory = "my vehicle"
    const val profileCategory = "profile"

    fun fireClickAndLoadedEvents(
        eventName: String,
        context: Context
    ) {
        // An empty map means the event carries only its name.
        val eventMap  = HashMap<String, String>()
        AnalyticsEventFactory.getInstance(context)
            .fireEvent(eventName, eventMap, context)
    }

    fun fireClickAndLoadedEvents(
        eventName: String,
        eventMap : HashMap<String, String>,
        context: Context
    ) {
        AnalyticsEventFactory.getInstance(context)
            .fireEvent(eventName, eventMap, context)
    }

    /**
     * Mutates the caller's map: it adds category "services" and subcategory "rto-pucc",
     * overwriting any existing values for those keys, then fires under a fixed event name.
     */
    fun firePermissionPopUpDisplayedEvent(
        eventMap: HashMap<String, String>,
        context: Context
    ) {
        eventMap.put("category", ServiceCategory)
        eventMap.put("subcategory", "rto-pucc")
        AnalyticsEventFactory.getInstance(context).fireEvent(
            "permisson_pop_up_displayed",
            eventMap, context
        )
    }

}
