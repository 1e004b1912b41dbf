/*
 * Covers two roles of f_2 under Robolectric. One hands the finished work id to every
 * ExecutionListener in the processor's j list. The other sets or clears the app's notification
 * delegate according to the calling uid and the boolean passed, completing the given task each
 * time.
 */
package androidx.work.impl

import android.app.Application
import android.app.NotificationManager
import androidx.work.impl.model.WorkGenerationalId
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder

/** The merged runnable f_2: execution news for the work listeners; the notification delegate set for the app's own caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class F2Test {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun everyListenerHearsTheFinishedWork() {
        val processor = g_2()
        val heard = ArrayList<String>()
        // Listeners are added a then b, and the expected list keeps that order, with reschedule
        // false for both.
        processor.j.add(ExecutionListener { id, reschedule -> heard.add("a ${id.workSpecId} $reschedule") })
        processor.j.add(ExecutionListener { id, reschedule -> heard.add("b ${id.workSpecId} $reschedule") })
        f_2(0, processor, WorkGenerationalId("w1", 0)).run()
        assertEquals(listOf("a w1 false", "b w1 false"), heard)
    }

    @Test
    fun onlyTheAppsOwnCallerSetsOrClearsThePlayServicesDelegate() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // ShadowBinder makes Binder.getCallingUid return this value, here the app's own uid.
        ShadowBinder.setCallingUid(app.applicationInfo.uid)
        val enabled = TaskCompletionSource<Void?>()
        // With the own uid, true is expected to set the delegate to the package named in the
        // assertion, store the initialised flag in the preferences from Z6.a and complete the
        // task.
        f_2(app, true, enabled, 1).run()
        assertEquals("com.google.android.gms", manager.notificationDelegate)
        assertTrue(Z6.a(app).getBoolean("proxy_notification_initialized", false))
        assertTrue(enabled.task.isComplete)

        // One more than the app's uid counts as a foreign caller: the delegate is left as it was,
        // yet the task still completes.
        ShadowBinder.setCallingUid(app.applicationInfo.uid + 1)
        val foreign = TaskCompletionSource<Void?>()
        f_2(app, false, foreign, 1).run()
        assertEquals("com.google.android.gms", manager.notificationDelegate)
        assertTrue(foreign.task.isComplete)

        // Back on the own uid, false clears the delegate to null.
        ShadowBinder.setCallingUid(app.applicationInfo.uid)
        f_2(app, false, TaskCompletionSource<Void?>(), 1).run()
        assertNull(manager.notificationDelegate)
    }
}
