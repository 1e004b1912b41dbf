/*
 * Marks a user's unread notifications as read in the local database. It uses the ids given by a
 * Flutter call, or otherwise every unread notification for that user.
 */
package com.pelrarel.flutterHelper

import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.extension.isEmptyOrNull
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import io.flutter.plugin.common.MethodCall
import timber.log.Timber

class UnreadNotifMarker(
    private val call: MethodCall
) {
    suspend fun mark() {
        val userId = call.argument<Int>("userId")
        val ids = call.argument<String>("ids")

        val db = NotifDbProvider
            .getDbInstance(AppProvider.getInstance().app)
        val dao = db.notifDao()

        // A missing userId is queried as -1.
        val localUnread = if(!ids.isEmptyOrNull()){
            dao.getByIdList(userId?:-1, ids!!)
        } else {
            dao.getAllUnreadNoti(userId?:-1)
        }

        val unreadIdsList = arrayListOf<String>()
        localUnread.forEach {

            // Ids that are null, empty or "?" are skipped, so only real ids reach readAllNoti.
            if (
                it?.id != null &&
                it.id!!.isNotEmpty() &&
                it.id != "?"
            ) {
                unreadIdsList.add(it.id!!)
            }

        }

        Timber.e("Local unread noti ids = $unreadIdsList")

        if (unreadIdsList.isEmpty()) return

        // Any failure of the bulk update is caught and dropped.
        runCatching {
            dao.readAllNoti(unreadIdsList)
        }
    }
}
