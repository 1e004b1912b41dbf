/*
 * Sends analytics events through the shared AnalyticsEventFactory. fireShortEvent first writes
 * fixed category and subcategory entries into the caller's own map, replacing any values already
 * there. sendShortEvent forwards the map unchanged.
 */
package com.pelrarel.discovery

import android.content.Context
import com.pelrarel.base.helper.AnalyticsEventFactory
import java.util.HashMap

object DisEventHolder {

    private const val youtubeShort = "Shorts"
    private const val discover = "Discover"

    fun fireShortEvent(context: Context, eventName: String, eventMap: HashMap<String, String>) {

        eventMap["category"] = youtubeShort
        eventMap["subcategory"] = discover

        AnalyticsEventFactory.getInstance(context).fireEvent(
            eventName, eventMap, context
        )
    }

    fun sendShortEvent(context: Context, eventMap: HashMap<String, String>, eventName: String) {

        AnalyticsEventFactory.getInstance(context).fireEvent(
            eventName, eventMap, context
        )

    }
}
