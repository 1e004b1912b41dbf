/*
 * Asks the notification DAO to delete all entries for user id -1, the id RecentNotifsLoader falls
 * back to.
 */
package com.pelrarel.flutterHelper

import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider

class GuestNotifsDeleter {
    fun delete() {
        NotifDbProvider.getDbInstance(AppProvider.getInstance().app).notifDao()
            .deleteAllOnUserId(-1)
    }
}
