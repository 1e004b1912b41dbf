package com.pelrarel.flutterHelper

import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import io.flutter.plugin.common.MethodChannel

class NotifRatingUpdater(
    private val notifId: Int,
    private val notifKey: String,
    private val rating: Float?,
    private val result: MethodChannel.Result
) {
    suspend fun update() {
        val db = NotifDbProvider
            .getDbInstance(AppProvider.getInstance().app)
        val dao = db.notifDao()
        dao.getById(notifId, notifKey)?.let {
            // A zero rating counts as not rated yet and may be replaced; any other stored rating
            // is kept.
            if (it.click?.rating == null || it.click?.rating == 0f) {
                //since rating is not added to this notification previously so add it
                rating?.let { rating ->
                    it.click?.rating = rating
                    it.read = true // mark notification read when a rating is stored
                    dao.insertAll(it)
                }
            }
            // Replies with the stored rating, or else the given one; null when no row matches.
            result.success(it.click?.rating ?: rating)
        } ?: result.success(null)
    }
}
