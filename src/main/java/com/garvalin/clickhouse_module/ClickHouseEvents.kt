package com.garvalin.clickhouse_module

/**
 * Names of events sent to ClickHouse by the Flutter host.
 */
object ClickHouseEvents {
    const val READ_NOTIFICATION_EVENT = "read_notification"
    const val RATING_FEEDBACK = "rating_feedback"
}
