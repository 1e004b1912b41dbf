/*
 * One queued Fitbit trip sample with location, speed and battery level, plus the status and
 * updatedAt fields the sync queries filter on.
 */
package com.garvalin.clickhouse_module.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Gson serializes whole rows into the upload, so each property name here is also a JSON key the
 * server receives.
 */
@Entity
class FitBitEventModel(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    @ColumnInfo(name = "event_name") val event_name: String?,
    @ColumnInfo(name = "lat") val lat: Double?,
    @ColumnInfo(name = "lon") val lon: Double?,
    @ColumnInfo(name = "speed") var speed: Int?,
    @ColumnInfo(name = "speed_diff") var speed_diff: Int? = 0,
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "created_at") val created_at:String?,
    @ColumnInfo(name = "updatedAt") var updatedAt: Date = Date(),
    @ColumnInfo(name = "battery_percentage") var batteryPercentage: Int? = -1,
)
