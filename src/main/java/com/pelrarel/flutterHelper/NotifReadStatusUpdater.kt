/*
 * Handles a Flutter call that marks notifications read. It reads "ids", "userId" and a text
 * "rating", and flags the ids read in the notification database. It then hands them to
 * NotifRatingUpdater, which answers the call, and when ids or userId is missing it answers null
 * itself.
 */
package com.pelrarel.flutterHelper

import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotifReadStatusUpdater(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    suspend fun update() {
        val ids = call.argument<String>("ids")
        val userId = call.argument<Int>("userId")
        // Text such as "4.5" becomes 4.5f, and text that is not a number gives null.
        val rating = call.argument<String>("rating")?.toFloatOrNull()

        val db = NotifDbProvider
            .getDbInstance(AppProvider.getInstance().app)
        val dao = db.notifDao()
        dao.updateReadStatusById(ids)
        if (ids != null && userId != null) {
            // Runs in a new scope that update does not wait for, so update returns before the
            // reply is sent; userId goes in as notifId and ids as notifKey.
            CoroutineScope(Dispatchers.Default).launch {
                NotifRatingUpdater(
                    notifId = userId,
                    notifKey = ids,
                    rating = rating,
                    result = result
                ).update()
            }
        } else {
            result.success(null)
        }
    }
}
