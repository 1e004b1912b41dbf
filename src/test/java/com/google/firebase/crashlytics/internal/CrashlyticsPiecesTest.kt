/*
 * Two independent checks. ProcessInfoHelper must report this process's pid and the package name as
 * process name. RolloutsStateUpdater records a rollouts state into metadata o. The second test
 * reads the recorded list at once, then polls for the persisted copy, which is written on another
 * thread.
 */
package com.google.firebase.crashlytics.internal

import android.app.Application
import android.os.Process
import org.robolectric.RuntimeEnvironment
import com.google.firebase.crashlytics.internal.metadata.o
import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment
import com.google.firebase.remoteconfig.interop.rollouts.d_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Crashlytics' process details and the Remote Config rollouts it records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashlyticsPiecesTest {

    @Test
    fun currentProcessIsThisPid() {
        val context = RuntimeEnvironment.getApplication()
        val details = ProcessInfoHelper.getCurrentProcessDetails(context)
        assertEquals(Process.myPid(), details.pid)
        assertEquals(context.packageName, details.processName)
    }

    @Test
    fun rolloutsAreRecordedWithKeysCappedAndPersisted() {
        val metadata = o()
        // This 300-character key is longer than the 256 characters the test expects to be kept.
        val longKey = "k".repeat(300)
        // linkedSetOf keeps insertion order, so recorded indexes 0 and 1 can be matched to
        // rollout_1 and rollout_2.
        val state = d_2(linkedSetOf(
            RolloutAssignment("rollout_1", "variant_a", longKey, "on", 7L),
            RolloutAssignment("rollout_2", "variant_b", "short_key", "off", 8L)
        ))

        RolloutsStateUpdater(metadata).updateRolloutsState(state)

        val recorded = metadata.f.a()
        assertEquals(2, recorded.size)
        assertEquals(256, recorded[0].parameterKey.length)
        assertEquals("rollout_2", recorded[1].rolloutId)
        // the snapshot is written on the disk worker
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to five seconds, then expects the same entries, including
        // template version 8 on the second.
        while (metadata.h.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(recorded, metadata.h)
        assertTrue(metadata.h[1].templateVersion == 8L)
    }
}
