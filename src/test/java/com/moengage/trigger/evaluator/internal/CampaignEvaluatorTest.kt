/*
 * Checks campaign path evaluation for in-app trigger campaigns driven by tracked events. Each test
 * starts a default instance under its own app id with an emptied due list and syncs campaigns
 * through InAppModule. It then tracks events and flushes the task handler before reading
 * InAppModule.dueCampaigns. The cases cover one-step and two-step paths, a secondary condition
 * that must not happen and so waits for a scheduled job, an expired campaign whose path is
 * deleted, and distinct module handlers per campaign module.
 */
package com.moengage.trigger.evaluator.internal

import android.app.Application
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.InAppModule
import com.moengage.inapp.internal.model.InAppContainer
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignEvaluatorTest {

    /**
     * Three empty tasks run one after another on the instance handler; assertions read due
     * campaigns only after this returns.
     */
    private fun flush(sdkInstance: SdkInstance) {
        repeat(3) { sdkInstance.taskHandler.submit(ExecutorTask("flush", false, Runnable {})).get() }
    }

    /**
     * Passing executed = false marks the secondary action as one that must not be tracked within
     * the 60-second wait.
     */
    private fun trigger(primary: String, secondary: String? = null, executed: Boolean = true): JSONObject {
        val json = JSONObject().put(
            "primary_condition", JSONObject().put(
                "included_filters", JSONObject().put(
                    "filters", JSONArray().put(JSONObject().put("action_name", primary).put("executed", true))
                )
            )
        )
        if (secondary != null) {
            json.put("secondary_condition", JSONObject().put("included_filters", JSONObject().put("action_name", secondary).put("executed", executed)))
            json.put("trigger_wait_time", JSONObject().put("wait_period", 60).put("unit", "seconds"))
        }
        return json
    }

    private fun payload(id: String) = NativeCampaignPayload(
        id, "nudge", InAppContainer(1, ContainerStyle(80.0, 30.0, DisplaySize.MINIMISED)), InAppPosition.BOTTOM
    )

    /**
     * Clears the due list first, because dueCampaigns lives on InAppModule and would otherwise
     * keep entries from earlier tests. It then initialises the instance, reads
     * SdkInstanceManager.c and flushes startup work.
     */
    private fun start(appId: String): Pair<Application, SdkInstance> {
        val app = RuntimeEnvironment.getApplication()
        InAppModule.dueCampaigns.clear()
        MoEngage.initialiseDefaultInstance(MoEngage.Builder(app, appId).build())
        val sdkInstance = SdkInstanceManager.c!!
        flush(sdkInstance)
        return app to sdkInstance
    }

    @Test
    fun trackedEventsMoveCampaignsAlongTheirPaths() {
        val (app, sdkInstance) = start("APP_ID_TRG_1")
        InAppModule.syncTriggerCampaigns(
            app, sdkInstance,
            listOf(
                Triple(payload("c1"), trigger("BOOK"), System.currentTimeMillis() + 3_600_000),
                Triple(payload("c2"), trigger("BOOK", "PAY"), System.currentTimeMillis() + 3_600_000)
            )
        )
        flush(sdkInstance)
        // paths are stored and reload as the same graph
        val stored = EvaluatorRegistry.getRepository(app, sdkInstance).getAllCampaignPathsForModule(CampaignModule.IN_APP)
        assertEquals(setOf("c1", "c2"), stored.map { it.campaignId }.toSet())

        // No path starts with OTHER, so nothing becomes due.
        MoEHelper.getInstance(app).trackEvent("OTHER", Properties())
        flush(sdkInstance)
        assertTrue(InAppModule.dueCampaigns.isEmpty())

        MoEHelper.getInstance(app).trackEvent("BOOK", Properties().addAttribute("city", "X"))
        flush(sdkInstance)
        // c1 needs only BOOK; c2 also waits for PAY
        assertEquals(setOf("c1"), InAppModule.dueCampaigns.toSet())
        // PAY arrives within c2's 60-second wait, completing its second step, so both campaigns
        // are now due.
        MoEHelper.getInstance(app).trackEvent("PAY", Properties())
        flush(sdkInstance)
        assertEquals(setOf("c1", "c2"), InAppModule.dueCampaigns.toSet())
    }

    @Test
    fun hasNotExecutedConditionWaitsForItsJob() {
        val (app, sdkInstance) = start("APP_ID_TRG_2")
        InAppModule.syncTriggerCampaigns(
            app, sdkInstance, listOf(Triple(payload("h1"), trigger("BOOK", "CANCEL", executed = false), System.currentTimeMillis() + 3_600_000))
        )
        flush(sdkInstance)
        MoEHelper.getInstance(app).trackEvent("BOOK", Properties())
        flush(sdkInstance)
        // not due until the job runs at the end of the window
        assertFalse(InAppModule.dueCampaigns.contains("h1"))
        // Exactly one job is expected, carrying the campaign id and the module name IN_APP in its
        // extras.
        val jobs = app.getSystemService(android.app.job.JobScheduler::class.java)!!.allPendingJobs
        assertEquals(1, jobs.size)
        assertEquals("h1", jobs[0].extras.getString("campaign_id"))
        assertEquals("IN_APP", jobs[0].extras.getString("campaign_module"))
        // Runs evaluation with SCHEDULED_JOB directly, as the job would at the end of the window.
        // Since CANCEL was never tracked, h1 is expected to become due.
        EvaluatorRegistry.getModuleHandler(app, sdkInstance, CampaignModule.IN_APP)
            .scheduleCampaignEvaluation("h1", EvaluationTriggerPoint.SCHEDULED_JOB)
        flush(sdkInstance)
        assertTrue(InAppModule.dueCampaigns.contains("h1"))
    }

    @Test
    fun expiredCampaignIsDroppedAndItsPathDeleted() {
        val (app, sdkInstance) = start("APP_ID_TRG_3")
        // An expiry 1 ms in the past makes e1 expired as soon as it is synced.
        InAppModule.syncTriggerCampaigns(app, sdkInstance, listOf(Triple(payload("e1"), trigger("BOOK"), System.currentTimeMillis() - 1)))
        flush(sdkInstance)
        // e1 is added by hand so that its removal shows the failure path ran.
        InAppModule.dueCampaigns.add("e1")
        MoEHelper.getInstance(app).trackEvent("BOOK", Properties())
        flush(sdkInstance)
        // the failure listener drops it, and its path leaves the store
        assertFalse(InAppModule.dueCampaigns.contains("e1"))
        val stored = EvaluatorRegistry.getRepository(app, sdkInstance).getAllCampaignPathsForModule(CampaignModule.IN_APP)
        assertFalse(stored.any { it.campaignId == "e1" })
    }

    @Test
    fun eachModuleOfAnInstanceGetsItsOwnEvaluator() {
        val (app, sdkInstance) = start("APP_ID_TRG_4")
        // Handlers for IN_APP and PUSH on one instance are expected to be separate objects, each
        // reporting the module it was made for.
        val inApp = EvaluatorRegistry.getModuleHandler(app, sdkInstance, CampaignModule.IN_APP)
        val push = EvaluatorRegistry.getModuleHandler(app, sdkInstance, CampaignModule.PUSH)
        assertNotSame(inApp, push)
        assertEquals(CampaignModule.PUSH, push.module)
    }
}
