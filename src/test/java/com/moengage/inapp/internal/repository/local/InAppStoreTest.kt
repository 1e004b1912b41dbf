/*
 * Checks the in-app local repository for one initialised instance. Campaigns synced through
 * InAppModule are stored with their expiry, only unexpired ones come back for evaluation, and a
 * resync keeps the show state while taking the new expiry. The test then covers inserting stats
 * and cutting them off by timestamp, inserting and updating a test in-app batch, and
 * deleteAllTables emptying campaigns, batches and stats. All steps run in order on the same
 * repository, so each assertion depends on what earlier steps stored.
 */
package com.moengage.inapp.internal.repository.local

import android.app.Application
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.inapp.internal.InAppModule
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.StatModel
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.testinapp.entity.TestInAppBatchEntity
import com.moengage.inapp.model.enums.InAppPosition
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppStoreTest {

    private fun payload(id: String) = NativeCampaignPayload(
        id, "nudge", InAppContainer(1, ContainerStyle(80.0, 30.0, DisplaySize.MINIMISED)), InAppPosition.BOTTOM
    )

    /**
     * One primary filter on BOOK marked executed, with no secondary condition.
     */
    private val trigger = JSONObject().put(
        "primary_condition", JSONObject().put("included_filters", JSONObject().put("filters", org.json.JSONArray().put(JSONObject().put("action_name", "BOOK").put("executed", true))))
    )

    @Test
    fun syncedCampaignsAreStoredAndKeepTheirShownStateOnResync() {
        val app = RuntimeEnvironment.getApplication()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, "APP_ID_INAPP").build())
        val sdkInstance = SdkInstanceManager.c!!
        val now = System.currentTimeMillis()
        // One campaign expires in an hour and one expired a second ago, both in epoch
        // milliseconds. Both are expected to be stored.
        InAppModule.syncTriggerCampaigns(app, sdkInstance, listOf(Triple(payload("a"), trigger, now + 3_600_000), Triple(payload("gone"), trigger, now - 1000)))
        val repository = LocalRepositoryImpl.getRepository(app, sdkInstance)
        assertEquals(setOf("a", "gone"), repository.getAllCampaigns().map { it.campaignId }.toSet())
        // only the unexpired one is up for evaluation
        assertEquals(listOf("a"), repository.getEvaluatedCampaigns().map { it.campaignId })

        // Sets a show count of 2, a time in seconds (now / 1000) and true. One row is expected to
        // change.
        assertEquals(1, repository.updateCampaignState(CampaignState(2, now / 1000, true), "a"))
        // Resyncs with a two-hour expiry. The expected expiryTime is that value divided by 1000,
        // so expiry is kept in seconds; for example, 7,200,000 ms past now adds 7,200 s.
        InAppModule.syncTriggerCampaigns(app, sdkInstance, listOf(Triple(payload("a"), trigger, now + 7_200_000)))
        val stored = repository.getCampaign("a")!!
        assertEquals(2L, stored.state.showCount)
        assertEquals((now + 7_200_000) / 1000, stored.expiryTime)
        assertEquals(listOf("a"), repository.getDisplayedCampaigns().map { it.campaignId })
        // Waits on one empty task so any background work queued by the calls above ends before the
        // stats steps.
        sdkInstance.taskHandler.submit(ExecutorTask("flush", false, Runnable {})).get()

        // stats are cut off by a time in seconds
        repository.insertStat(StatModel(timestamp = 100, requestId = "r1", stats = JSONObject().put("shown", 1)))
        repository.insertStat(StatModel(timestamp = 200, requestId = "r2", stats = JSONObject().put("shown", 2)))
        // The cut-off of 150 lies between the timestamps 100 and 200, so only r2 remains.
        repository.deleteStatsBefore(150)
        assertEquals(listOf("r2"), repository.getPendingStatModels().map { it.requestId })
        assertEquals(2, repository.getStats().single().stats.getInt("shown"))

        // The update targets the same row through batch.id, read after the insert.
        val batch = TestInAppBatchEntity(payload = "{}")
        repository.insertTestInAppBatch(batch)
        assertEquals(1, repository.updateTestInAppBatch(TestInAppBatchEntity(batch.id, "{\"n\":1}")))
        assertEquals("{\"n\":1}", repository.getTestInAppBatches().single().payload)
        repository.deleteAllTables()
        // Summing the three counts lets one assertion show that all three tables are empty.
        assertEquals(0, repository.getAllCampaigns().size + repository.getBatchCount() + repository.getStats().size)
    }
}
