package com.pelrarel.ui

import android.content.Context
import android.widget.Toast
import timber.log.Timber

/**
 * The app's toast. An error toast also logs the failing API path, error code, user and time it was
 * given, so a reported message can be matched to its call.
 */
class GarvaLinToast(private val context: Context, private val error: Boolean) {

    fun makeText(
        context: Context,
        message: String,
        length: Int,
        apiPath: String? = "",
        errorCode: Int? = -1,
        userId: Int = -1,
        date: String = ""
    ): Toast? {
        if (message.isEmpty()) return null
        if (error) {
            Timber.e("toast error: $message | api=$apiPath | code=$errorCode | user=$userId | $date")
        }
        return Toast.makeText(context, message, length)
    }
}
