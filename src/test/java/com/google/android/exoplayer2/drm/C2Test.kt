/*
 * Each test builds one object, wraps it in c_2 with an int, calls run and then checks that
 * object's state. The int differs per test (0, 2, 12 and 24), and so does the object: a session
 * reference, a codec callback, a preferences-backed queue and a database. The tests share nothing
 * beyond the Robolectric application used for preferences.
 */
package com.google.android.exoplayer2.drm

import android.app.Application
import android.content.Context
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The merged runnable c_2: a session released once, flushes counted down, a queue saved, queued database work run in order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class C2Test {

    @Test
    fun aPreacquiredSessionIsReleasedOnlyOnce() {
        var releases = 0
        // A dynamic proxy stands in for DrmSession, counting calls named release and returning
        // null for every method.
        val session = Proxy.newProxyInstance(DrmSession::class.java.classLoader, arrayOf(DrmSession::class.java)) { _, m, _ ->
            if (m.name == "release") releases++
            null
        } as DrmSession
        val manager = d_2.Manager()
        val reference = d_2(manager, DrmSessionEventListener.EventDispatcher(), session)
        c_2(reference, 0).run()
        // A second run on the same reference still has to leave the release count at one.
        c_2(reference, 0).run()
        assertEquals(1, releases)
        assertTrue(manager.n.isEmpty())
    }

    @Test
    fun aFlushEndsAtZeroAndOneTooManyIsAnError() {
        val callback = com.google.android.exoplayer2.mediacodec.d_2().apply { k = 1 }
        // Three runs on one callback whose k starts at 1. The first leaves completedFlushes at 1
        // and m null, the second leaves m set, and after l is set the third leaves k at -1.
        c_2(callback, 2).run()
        assertEquals(1, callback.completedFlushes)
        assertNull(callback.m)
        c_2(callback, 2).run()
        assertNotNull(callback.m)
        callback.l = true
        c_2(callback, 2).run()
        assertEquals(-1L, callback.k)
    }

    @Test
    fun theQueueIsSavedWithEachItemFollowedByTheSeparator() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("queue", Context.MODE_PRIVATE)
        val store = androidx.core.provider.d_2(preferences, "topics", ",")
        // The suppression covers the unchecked cast needed to add two strings to the queue.
        @Suppress("UNCHECKED_CAST")
        (store.e as ArrayDeque<String>).apply { add("a"); add("b") }
        c_2(store, 12).run()
        // The expected "a,b," shows the separator written after every item, the last one included.
        assertEquals("a,b,", preferences.getString("topics", null))
    }

    @Test
    fun queuedOperationsRunInOrderUntilTheDatabaseFails() {
        val database = com.tekartik.sqflite.c_2()
        val ran = ArrayList<Int>()
        database.f.add(com.tekartik.sqflite.operation.d_2 { ran.add(1) })
        // The second operation sets l, and the expected run list [1, 2] with one entry left shows
        // the third operation is neither run nor removed.
        database.f.add(com.tekartik.sqflite.operation.d_2 { ran.add(2); database.l = "open failed" })
        database.f.add(com.tekartik.sqflite.operation.d_2 { ran.add(3) })
        c_2(database, 24).run()
        assertEquals(listOf(1, 2), ran)
        assertEquals(1, database.f.size)
    }
}
