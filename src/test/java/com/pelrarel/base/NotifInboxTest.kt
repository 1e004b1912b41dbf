package com.pelrarel.base

import com.pelrarel.base.helper.notif_inbox.NotifClickAction
import com.pelrarel.base.helper.notif_inbox.NotifDbProvider
import com.pelrarel.base.helper.notif_inbox.NotifModel
import com.pelrarel.base.helper.notif_inbox.PromoData
import com.pelrarel.base.util.InboxNotifType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/** The notification inbox store (Room notif_db1) as the push listener writes it and the Flutter loaders read it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotifInboxTest {

    private fun notif(id: String, user: Int, updated: Date = Date()) = NotifModel(
        id = id, user_id = user, is_read = false, title = "Recharge done", description = "Rs 500",
        notification_type = InboxNotifType.getEnum("REDIRECT"),
        json = NotifClickAction(event_name = "open", screen_id = 64, web_url = null, packageName = null, web_title = null,
            btnColor = null, btnText = "Open", textColor = null, reminderData = null),
        offerCode = PromoData("SAVE10"), createdAt = updated, updatedAt = updated
    )

    @Test
    fun storedNotificationsReadBackPerUserAndTurnRead() = runBlocking(Dispatchers.IO) {
        val dao = NotifDbProvider.getDbInstance(RuntimeEnvironment.getApplication()).notifDao()
        dao.deleteAllOnUserId(7)
        dao.insertAll(notif("n1", 7), notif("n2", 7), notif("other", 8), notif("old", 7, Date(1_000L)))
        val weekAgo = Date(System.currentTimeMillis() - 7 * 86_400_000L)
        val recent = dao.getAllNew(7, weekAgo)
        assertEquals(setOf("n1", "n2"), recent.map { it.id }.toSet())
        val first = recent.first { it.id == "n1" }
        assertEquals(InboxNotifType.REDIRECT, first.notification_type)
        assertEquals(64, first.click!!.screen_id)
        assertEquals("SAVE10", first.promo!!.promoCode)

        assertEquals(3, dao.getAllUnreadNoti(7).size)
        dao.readAllNoti(listOf("n1", "old"))
        assertEquals(listOf("n2"), dao.getAllUnreadNoti(7).map { it.id })

        dao.insertAll(notif("n2", 7).apply { title = "Updated" })
        assertEquals("Updated", dao.getById(7, "n2")!!.title)
        assertTrue(dao.getById(8, "n2") == null)
    }
}
