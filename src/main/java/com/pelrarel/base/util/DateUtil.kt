package com.pelrarel.base.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date text to epoch milliseconds and back, in the device's time zone.
 */
object DateUtil {

    /** Formats epoch milliseconds with the given pattern. */
    fun deserializeDateFromMilliSecond(millis: Long, format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(millis))
    }

    /** Parses date text with the given pattern into epoch milliseconds; 0 when it does not parse. */
    fun serializeDateFromString(date: String, format: String): Long {
        return try {
            SimpleDateFormat(format, Locale.getDefault()).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** Today's midnight (start of the day) in epoch milliseconds. */
    val todayDateMidNight: Long
        get() = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
}

/** A city name as stored in the prefs: letters, with spaces, dots, apostrophes or hyphens between. */
val CITY_REGEX = Regex("^[\\p{L}][\\p{L} .'-]*$")
