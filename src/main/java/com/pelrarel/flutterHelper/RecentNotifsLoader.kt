/*
 * Answers a Flutter method-channel call by reading recent notifications from the local database
 * for the saved user id and replying through the given result.
 */
package com.pelrarel.flutterHelper

import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar

internal class RecentNotifsLoader(
    private val preferences: SharedPreferences,
    private val result: MethodChannel.Result
) {
    // Replies with the stored user's notifications of the last seven days as JSON.
    fun load() {
        val dbInstance = NotifDbProvider.getDbInstance(AppProvider.getInstance().app)
        // USER_ID may be stored as an Int or a Long; getInt throws on a Long entry, so the Long is
        // read and truncated, and a missing key gives -1.
        val userId = try {
            preferences.getInt("USER_ID", -1)
        } catch (e: Exception) {
            e.printStackTrace()
            preferences.getLong("USER_ID", -1).toInt()
        }
        val cal: Calendar = Calendar.getInstance()
        // The cut-off keeps the current time of day; it is not reset to midnight.
        cal.add(Calendar.DAY_OF_YEAR, -7)
        val allModels = dbInstance.notifDao().getAllNew(userId, cal.time)
        val response = Gson().toJson(allModels)
        result.success(response)
    }

}
