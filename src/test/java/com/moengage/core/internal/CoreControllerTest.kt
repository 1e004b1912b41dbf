/*
 * Initialises the default instance and checks that a config sync records a time in the local
 * repository. It then checks that a second sync within a 60000 ms interval leaves that time
 * unchanged. Finally, it checks that a first name set through MoEHelper is written to the
 * instance's preference store and is absent after u() is called.
 */
package com.moengage.core.internal

import android.app.Application
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.MoEngage
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.StorageProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreControllerTest {

    /**
     * Blocks on three empty tasks in turn through the instance task handler, so earlier queued
     * work has time to finish before the assertions read stored state.
     */
    private fun flush(sdkInstance: SdkInstance) {
        repeat(3) { sdkInstance.taskHandler.submit(ExecutorTask("flush", false, Runnable {})).get() }
    }

    @Test
    fun initialiseBuildsTheControllerWhoseConfigSyncWaitsForTheInterval() {
        val app = RuntimeEnvironment.getApplication()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_CORE").build())
        val sdkInstance = SdkInstanceManager.c!!
        val controller = CoreInstanceProvider.getController(sdkInstance)
        val repository = InstanceRegistry.getRepository(app, sdkInstance).localRepository
        // A fresh instance starts with a last sync time of 0.
        assertEquals(0L, repository.getLastConfigSyncTime())
        controller.syncConfig(app, 60_000)
        flush(sdkInstance)
        val firstSync = repository.getLastConfigSyncTime()
        assertTrue(firstSync > 0)
        // Sleeping 5 ms means any second write would carry a different timestamp. An unchanged
        // value therefore shows the second sync wrote nothing.
        Thread.sleep(5)
        // a second sync inside the interval does nothing
        controller.syncConfig(app, 60_000)
        flush(sdkInstance)
        assertEquals(firstSync, repository.getLastConfigSyncTime())

        // user attributes land in the instance's preference store and go on logout
        MoEHelper.getInstance(app).setFirstName("Asha")
        val preference = StorageProvider.getDataAccessor(app, sdkInstance).preference
        // The stored key is user_attr_ followed by the attribute name.
        assertEquals("Asha", preference.getString("user_attr_USER_ATTRIBUTE_USER_FIRST_NAME", null))
        MoEHelper.getInstance(app).u()
        assertNull(preference.getString("user_attr_USER_ATTRIBUTE_USER_FIRST_NAME", null))
    }
}
