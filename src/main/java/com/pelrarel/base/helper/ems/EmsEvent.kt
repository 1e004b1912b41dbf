/*
 * Holds the two key strings used for an event's name and its attribute map.
 */
package com.pelrarel.base.helper.ems

object EmsEvent {
    const val eventName = "event_name"
    const val eventAttributes = "event_attributes"
}
