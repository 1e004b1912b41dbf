package com.welvavik.parkwheels.util

import android.content.Context
import com.pelrarel.base.helper.AnalyticsEventFactory

/**
 * Each method looks up the factory through getInstance(context) on every call and passes the
 * caller's map straight through.
 */
object AppEventHolder {

    /**
     * fire app launch event
     *
     */
    fun appLaunchEvent(eventMap: HashMap<String, String>, context: Context){
        AnalyticsEventFactory.getInstance(context).fireEvent("app_launch", eventMap, context)
    }
    /**
     * fire app start event
     *
     */
    fun fireAppStartEvent(eventMap: HashMap<String, String>, context: Context){
        AnalyticsEventFactory.getInstance(context).fireEvent("app_start", eventMap, context)
    }
    /**
     * fire appsflyer data event
     *
     */
    fun fireAppsFlyerDataEvent(eventMap: HashMap<String, String>, context: Context){
        // Only this event lists APPSFLYER among its platforms. The explicit list replaces
        // fireEvent's default, so platforms added elsewhere never reach it.
        AnalyticsEventFactory.getInstance(context).fireEvent("appsflyer_data", eventMap, context,
            target = arrayListOf("EMS", "CLICKHOUSE", "APPSFLYER")
        )
    }
    /**
     * fire click and loaded events
     * @param eventName name of the event to fire
     * @param eventMap event attributes
     */
    fun fireClickAndLoadedEvents(eventName:String, eventMap: HashMap<String, String>, context: Context){
        AnalyticsEventFactory.getInstance(context).fireEvent(eventName, eventMap, context)
    }

    /**
     * fire deeplink
     *
     */
    fun fireDeeplinkEvent(eventMap: HashMap<String, String>, context: Context){
        // Deeplink opens are logged under the name "web_organic".
        AnalyticsEventFactory.getInstance(context).fireEvent("web_organic", eventMap, context)
    }

    /**
     * fire force update click event
     *
     */
    fun forceUpdateEvent(eventMap: HashMap<String, String>, context: Context){
        AnalyticsEventFactory.getInstance(context).fireEvent("force_update_clicked", eventMap, context)
    }

    /**
     * fire notification clicked click event
     *
     */
    fun notificationClickedEvent(eventMap: HashMap<String, String>, context: Context){
        // The platforms are fixed to EMS and CLICKHOUSE here; dropping the argument falls back to
        // fireEvent's default.
        AnalyticsEventFactory.getInstance(context).fireEvent("notification_clicked", eventMap, context,
            target = arrayListOf("EMS", "CLICKHOUSE")
        )
    }

    /**
     * fire notification received event
     *
     */
    fun notificationReceivedEvent(eventMap: HashMap<String, String>, context: Context){
        // Uses the same platforms as the clicked event, so received and clicked counts land in the
        // same places.
        AnalyticsEventFactory.getInstance(context).fireEvent("notification_received", eventMap, context,
            target = arrayListOf("EMS", "CLICKHOUSE")
        )
    }
}
