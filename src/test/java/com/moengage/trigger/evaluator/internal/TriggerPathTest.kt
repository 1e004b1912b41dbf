/*
 * Checks that CampaignPathEvaluator parses a campaign trigger JSON into a chain of nodes, writes
 * it back to JSON, and parses it again with the same events in the same order. It also checks that
 * CampaignStateManager indexes such a path under its module and passes failures to that module's
 * listener. The shared `trigger` holds one primary event followed by an "and" group of two
 * secondary filters. Each test parses it again, so match flags set in one test never reach
 * another. The manager test also fixes the call order: a module needs a CampaignEvaluationState in
 * moduleStates before any path is added, and being initialised is a separate mark.
 */
package com.moengage.trigger.evaluator.internal

import android.app.Application
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.exceptions.ModuleNotInitialisedException
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.EventType
import com.moengage.trigger.evaluator.internal.models.NodeType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric supplies working Android classes, org.json among them, which plain JVM unit tests
 * only have as stubs. A bare Application keeps app-specific startup out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TriggerPathTest {

    private val sdkInstance = SdkInstance(InstanceMeta("TEST_APP", true), null)

    /**
     * Builds one filter entry. executed=false is what turns an event into a HAS_NOT_EXECUTED node,
     * as CANCEL shows below.
     */
    private fun filter(name: String, executed: Boolean) = JSONObject().put("action_name", name).put("executed", executed)

    // BOOK, then PAY and not CANCEL within the window
    private val trigger = JSONObject()
        .put("primary_condition", JSONObject().put("included_filters", JSONObject().put("filters", JSONArray().put(filter("BOOK", true)))))
        .put(
            "secondary_condition", JSONObject().put(
                "included_filters", JSONObject().put("filter_operator", "and")
                    .put("filters", JSONArray().put(filter("PAY", true)).put(filter("CANCEL", false)))
            )
        )

    @Test
    fun triggerJsonBecomesAChainedPathAndBack() {
        val evaluator = CampaignPathEvaluator(sdkInstance)
        // One trigger gives exactly one root, the primary event, however many secondary filters it
        // has.
        val roots = evaluator.parseCampaignTrigger(trigger)
        assertEquals(1, roots.size)
        val book = roots.first()
        assertEquals(NodeType.PRIMARY, book.nodeType)
        // single() fails unless there is exactly one next node, so the two "and" filters must be
        // chained PAY then CANCEL, not placed side by side under BOOK.
        val pay = book.nextNodes.single()
        assertEquals("PAY", pay.eventName)
        assertEquals(NodeType.SECONDARY, pay.nodeType)
        val cancel = pay.nextNodes.single()
        assertEquals(EventType.HAS_NOT_EXECUTED, cancel.eventType)

        // The sixth argument, 60_000, is written out as wait_period 60, so the builder stores this
        // wait in seconds: 60_000 / 1000 = 60.
        val path = CampaignPathInfo(CampaignModule.IN_APP, "c1", Long.MAX_VALUE, roots, -1, 60_000, -1)
        val json = evaluator.buildCampaignPathJson(path)
        assertEquals(60L, json.getJSONObject("trigger_wait_time").getLong("wait_period"))
        val again = evaluator.parseCampaignTrigger(json).first()
        assertEquals("BOOK", again.eventName)
        val names = mutableSetOf<String>()
        // Walks the nodes level by level and collects their names into a set. This checks which
        // secondary events survive the round trip but not their order; the next test checks order.
        var nodes = again.nextNodes.toList()
        while (nodes.isNotEmpty()) {
            names.addAll(nodes.map { it.eventName })
            nodes = nodes.flatMap { it.nextNodes }
        }
        assertEquals(setOf("PAY", "CANCEL"), names)

        // Flags are set on the root and on a node two levels down, so the reset must reach past
        // the first level.
        book.hasNodeMatched = true
        cancel.hasNodeMatched = true
        evaluator.resetNodeMatches(roots)
        assertFalse(book.hasNodeMatched || cancel.hasNodeMatched)
    }

    @Test
    fun aChainOfThreeSecondaryEventsKeepsItsOrderWhenStoredAndReloaded() {
        val evaluator = CampaignPathEvaluator(sdkInstance)
        // Copies through the text because calling put on the nested objects of `trigger` itself
        // would change it in place.
        val chain = JSONObject(trigger.toString())
        // A third secondary filter, RATE, is appended after CANCEL.
        chain.getJSONObject("secondary_condition").getJSONObject("included_filters").getJSONArray("filters").put(filter("RATE", true))
        val path = CampaignPathInfo(CampaignModule.IN_APP, "c1", Long.MAX_VALUE, evaluator.parseCampaignTrigger(chain), -1, 60_000, -1)
        // Calling single() at each step means every node of the reloaded path has at most one
        // successor. So a straight chain is checked, not only the set of names.
        var node = evaluator.parseCampaignTrigger(evaluator.buildCampaignPathJson(path)).single()
        val order = mutableListOf(node.eventName)
        while (node.nextNodes.isNotEmpty()) {
            node = node.nextNodes.single()
            order.add(node.eventName)
        }
        assertEquals(listOf("BOOK", "PAY", "CANCEL", "RATE"), order)
    }

    @Test
    fun stateManagerIndexesPathsAndTellsTheModuleListener() {
        val manager = CampaignStateManager(sdkInstance)
        val path = CampaignPathInfo(
            CampaignModule.IN_APP, "c1", Long.MAX_VALUE, CampaignPathEvaluator(sdkInstance).parseCampaignTrigger(trigger), -1, 60_000, -1
        )
        // The AssertionError is not a ModuleNotInitialisedException, so it escapes the catch and
        // fails the test when addCampaignPath does not throw.
        try {
            manager.addCampaignPath(path)
            throw AssertionError("a module without state must throw")
        } catch (expected: ModuleNotInitialisedException) {
        }
        val failed = mutableListOf<Pair<CampaignFailureReason, Set<String>>>()
        // Installing a state for IN_APP is what lets addCampaignPath succeed; its listener records
        // every failure callback.
        manager.moduleStates[CampaignModule.IN_APP] = CampaignEvaluationState(sdkInstance, object : CampaignEvaluationListener {
            override fun onCampaignEvaluationSuccess(result: Map<String, Boolean>) {}
            override fun onCampaignEvaluationFailed(reason: CampaignFailureReason, campaignIds: Set<String>) {
                failed.add(reason to campaignIds)
            }
        })
        manager.addCampaignPath(path)
        val state = manager.moduleStates.getValue(CampaignModule.IN_APP)
        // The primary event is the key in campaignMap, and each secondary event is a key in
        // pendingEvents; both map to the set of campaign ids.
        assertEquals(setOf("c1"), state.campaignMap["BOOK"])
        assertEquals(setOf("c1"), state.pendingEvents["PAY"])
        assertEquals(setOf("c1"), state.pendingEvents["CANCEL"])
        // === checks identity: the stored path comes back as the same object, not a copy.
        assertTrue(manager.getCampaignPath(CampaignModule.IN_APP, "c1") === path)
        // Adding a path leaves the module uninitialised until markInitialised is called.
        assertFalse(manager.isInitialised(CampaignModule.IN_APP))
        manager.markInitialised(CampaignModule.IN_APP)
        assertTrue(manager.isInitialised(CampaignModule.IN_APP))

        // The failure reaches the listener of the named module once, with its reason and ids
        // unchanged.
        manager.notifyEvaluationFailed(CampaignModule.IN_APP, CampaignFailureReason.CAMPAIGN_EXPIRED, setOf("c1"))
        assertEquals(listOf(CampaignFailureReason.CAMPAIGN_EXPIRED to setOf("c1")), failed)

        manager.clearModule(CampaignModule.IN_APP)
        // `state` was fetched before clearModule, so this shows that the maps of that same object
        // are emptied in place and that the initialised mark is dropped.
        assertTrue(state.campaignMap.isEmpty() && state.pendingCampaigns.isEmpty())
        assertFalse(manager.isInitialised(CampaignModule.IN_APP))
    }
}
