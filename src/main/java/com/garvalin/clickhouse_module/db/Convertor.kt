/*
 * Room converters between Date and epoch milliseconds and between JSONObject and its text, each
 * passing null straight through.
 */
package com.garvalin.clickhouse_module.db

import androidx.room.TypeConverter
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class Convertor {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = if (value != null) Date(value) else null

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = if (date != null) date.time else null

    /**
     * Malformed text makes JSONObject throw JSONException while a row is read.
     */
    @TypeConverter
    fun fromString(value: String?): JSONObject? = if (value != null) JSONObject(value) else null

    @TypeConverter
    fun jsonToString(json: JSONObject?): String? = json?.toString()

}
