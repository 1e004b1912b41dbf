/*
 * One queued analytics event: its JSON payload, creation time, and a status (0 pending, 1 in
 * flight) with an updatedAt that the sync queries filter on.
 */
package com.garvalin.clickhouse_module.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import org.json.JSONObject

@Entity
class EventModel(
    @ColumnInfo(name = "eventData") val eventData: JSONObject?,
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    @ColumnInfo(name = "createdAt") val createdAt: Date = Date(),
    @ColumnInfo(name = "updatedAt") var updatedAt: Date = Date(),
    @ColumnInfo(name = "status") var status: Int = 0,
)
