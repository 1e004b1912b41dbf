/*
 * Queries the Google services content provider for the "android_id" row and returns its value
 * re-encoded as lowercase hex. It returns null when there is no cursor, no row, too few columns or
 * a non-numeric value. Every exception, including one from the query itself, is swallowed, so
 * callers only ever see a string or null.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.database.Cursor
import android.net.Uri

/**
 * Reads the "Android ID" from G-Services.
 */
class AndroidIdReader(private val reader: GservicesReader) : (() -> String?) {
    override fun invoke(): String? {
        val sUri = Uri.parse("content://com.google.android.gsf.gservices")
        val idKey: String = "android_id"
        try {
            val contentResolver = reader.contentResolver
            // The key goes in selectionArgs with no selection. The value is read from column 1,
            // which is why row 18 requires at least two columns.
            val query: Cursor? = contentResolver.query(sUri, /* projection = */ null,  /* selection = */null, /* selectionArgs = */arrayOf(idKey),  /* sortOrder = */null)
            if (query != null) {
                if (query.moveToFirst() && query.columnCount >= 2) {
                    try {
                        // For example, "255" parses to 255L and becomes "ff". A non-numeric string
                        // fails in toLong, skips the return, and the cursor is closed at 32.
                        val v = java.lang.Long.toHexString(query.getString(1).toLong())

                        query.close()
                        return v

                    } catch (e: NumberFormatException) {
                        // G-Services value wasn't a numeric string, ignore
                    } catch (e: Exception) {
                        // Any other error closes the cursor before rethrowing; the outer catch
                        // then turns it into a null result.
                        query.close()
                        throw e
                    }
                }
                query.close()
            }
        } catch (_: Exception) {
        }
        return null
    }
}
