/*
 * Room type converters that turn JSONObject and EmsPayload values into JSON text and back, and
 * Date into epoch milliseconds. Room chooses a converter by the source and target types, so two
 * converters can read the same string column. A null input gives null in every direction.
 */
package com.pelrarel.base.ems.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.pelrarel.base.helper.ems.EmsPayload
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

internal class Convertor {
    @TypeConverter
    @Throws(JSONException::class)
    fun fromString(value: String?): JSONObject? {
        // Throws JSONException when the stored text is not a valid JSON object.
        return if (value != null) JSONObject(value) else null
    }

    @TypeConverter
    fun jsonToString(json: JSONObject?): String? {
        return json?.toString()
    }

    @TypeConverter
    fun fromEmsPayload(value: String?): EmsPayload? {

        value?.let {

            return Gson().fromJson(it, EmsPayload::class.java)
        }

        return null
    }

    @TypeConverter
    fun toEmsPayload(data: EmsPayload?): String? {

        data?.let {
            return Gson().toJson(it)
        }

        return null

    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // Date parameters in EventDao queries are bound as milliseconds through dateToTimestamp,
        // so comparisons on createdAt work on numbers.
        return if (value != null) Date(value) else null
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
