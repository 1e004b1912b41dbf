/*
 * Feeds one push payload marked as from moengage through the Firebase helper twice. It checks that
 * a single notification is posted and a single payload row is stored with its message id, alert
 * text and receive time. It then works the push local repository directly. It updates a row from a
 * bundle that carries its campaign id, removes an expired payload while keeping a live one, and
 * deletes the last row so nothing is pending. The platform check is also tried on a payload whose
 * push_from value is something else.
 */
package com.moengage.pushbase

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.internal.repository.local.PushLocalRepositoryImpl
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.pushbase.push.PushMessageListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushStoreTest {

    @Test
    fun moEngagePushIsStoredOnceAndShownOnce() {
        val app = RuntimeEnvironment.getApplication()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_PUSH").build())
        // Registers a default PushMessageListener before any payload is passed.
        MoEPushHelper.getInstance().registerMessageListener(PushMessageListener())
        val data = mapOf("push_from" to "moengage", "gcm_campaign_id" to "p1", "gcm_title" to "Parking", "gcm_alert" to "Slot free")
        assertTrue(MoEPushHelper.getInstance().isFromMoEngagePlatform(data))
        assertFalse(MoEPushHelper.getInstance().isFromMoEngagePlatform(mapOf("push_from" to "other")))

        MoEFireBaseHelper.getInstance().passPushPayload(app, data)
        // The same payload is passed twice, yet the shadow NotificationManager is expected to hold
        // only one notification.
        MoEFireBaseHelper.getInstance().passPushPayload(app, data)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, Shadows.shadowOf(manager).allNotifications.size)

        val repository = PushLocalRepositoryImpl.getRepository(app, SdkInstanceManager.c!!)
        assertEquals("p1", repository.getLastMessageId())
        assertEquals("Slot free", repository.getPayloadBundle("p1")!!.getString("gcm_alert"))
        assertTrue(repository.getPayloadTime("p1") > 0)
        assertEquals(1, repository.getAllPayloads().size)

        // the bundle names its own row
        val changed = Bundle().apply { putString("gcm_campaign_id", "p1"); putString("gcm_alert", "Slot taken") }
        // No row key is passed; gcm_campaign_id inside the bundle selects row p1, and one row is
        // expected to change.
        assertEquals(1, repository.updatePayloadBundle(changed))
        assertEquals("Slot taken", repository.getPayload("p1")!!.payload.getString("gcm_alert"))

        // an expired push goes, a live one stays
        repository.insertPayloadAt(NotificationPayload(Bundle().apply { putString("gcm_campaign_id", "old") }), System.currentTimeMillis() - 1)
        assertTrue(repository.hasPayload("old"))
        repository.deleteExpiredPayloads()
        assertFalse(repository.hasPayload("old"))
        assertTrue(repository.hasPayload("p1"))
        repository.deletePayload("p1")
        assertNull(repository.getPayload("p1"))
        // After p1 is deleted no rows remain, so nothing is pending.
        assertFalse(repository.hasPendingPayloads())
    }
}
