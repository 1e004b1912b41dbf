/*
 * Holds the per-module evaluation state for one SDK instance and gives read and write access to
 * it. Each module's CampaignEvaluationState keeps several things: an index from primary event
 * names to campaign ids, another from secondary event names to campaign ids, campaign paths by id,
 * trigger points by campaign id, recorded events, an evaluating flag and the listener told of
 * results. Every method looks the module up in moduleStates and throws
 * ModuleNotInitialisedException when no state is registered for it, so the state must be put there
 * first. isInitialised returns false until markInitialised is called, and again after clearModule.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.exceptions.ModuleNotInitialisedException
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint
import com.moengage.trigger.evaluator.internal.models.EventNode
import com.moengage.trigger.evaluator.internal.models.NodeType
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Stack

/**
 * Manages various states and cache required during evaluation of campaigns
 */
internal class CampaignStateManager(val sdkInstance: SdkInstance) {

    /**
     * Map to hold evaluation state for different modules.
     */
    val moduleStates =
        mutableMapOf<CampaignModule, CampaignEvaluationState>()

    /**
     * Walks the path depth-first with a stack, starting from all root nodes. Each PRIMARY node
     * maps its event name to this campaign id in campaignMap, and each SECONDARY node does the
     * same in pendingEvents. Other node types are only passed through to reach their children.
     * E.g. a primary root 'A' with a secondary child 'B' gives campaignMap[A] = {id} and
     * pendingEvents[B] = {id}. Ids are held in sets, so repeated names or repeated calls add an id
     * only once.
     */
    fun addCampaignPath(campaignPath: CampaignPathInfo) {
        sdkInstance.logger.log { "CampaignStateManager addCampaignPath() : $campaignPath" }
        val evaluationState =
            moduleStates[campaignPath.campaignModule] ?: throw ModuleNotInitialisedException()

        evaluationState.sdkInstance.logger.log {
            "CampaignEvaluationState addCampaignPath() : adding path for ${campaignPath.campaignId}"
        }

        val evaluationTree = Stack<EventNode>().apply { addAll(campaignPath.campaignPath) }

        while (evaluationTree.isNotEmpty()) {
            val eventNode = evaluationTree.pop()
            when (eventNode.nodeType) {
                NodeType.PRIMARY -> {
                    val primaryEvents = evaluationState.campaignMap
                    // A new set is created for the first campaign of an event name and then
                    // written back under that name.
                    val campaignsForPrimaryEvent = primaryEvents[eventNode.eventName] ?: mutableSetOf()
                    campaignsForPrimaryEvent.add(campaignPath.campaignId)
                    primaryEvents[eventNode.eventName] = campaignsForPrimaryEvent
                }

                NodeType.SECONDARY -> {
                    val secondaryEvents = evaluationState.pendingEvents
                    val campaignsForSecondaryEvent = secondaryEvents[eventNode.eventName] ?: mutableSetOf()
                    campaignsForSecondaryEvent.add(campaignPath.campaignId)
                    secondaryEvents[eventNode.eventName] = campaignsForSecondaryEvent
                }

                else -> {}
            }
            // Children are pushed after their node is handled, so every reachable node is visited,
            // and a node reached from two parents is visited twice.
            evaluationTree.addAll(eventNode.nextNodes)
        }
        // The path is stored under its campaign id last, replacing any earlier path for that id.
        // The event indexes are only added to here and are never pruned.
        evaluationState.pendingCampaigns[campaignPath.campaignId] = campaignPath
    }

    fun putTriggerPoint(
        module: CampaignModule,
        campaignId: String,
        campaignTriggerPoint: EvaluationTriggerPoint
    ) {
        sdkInstance.logger.log {
            "CampaignStateManager putTriggerPoint() : module: $module, campaignId: $campaignId, triggerPoint: $campaignTriggerPoint"
        }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        // One trigger point is held per campaign, and a later call for the same id replaces it.
        evaluationState.pendingSecondaryCampaigns[campaignId] = campaignTriggerPoint
    }

    fun addEvent(module: CampaignModule, event: Event) {
        sdkInstance.logger.log { "CampaignStateManager addEvent() : module: $module, event: $event" }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        // Events go into a LinkedHashSet, so an event equal to one already held is not added
        // again, and the order of first arrival is kept.
        evaluationState.executedCampaignIds.add(event)
    }

    fun clearModule(module: CampaignModule) {
        sdkInstance.logger.log { "CampaignStateManager clearModule() : module: $module" }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        // Empties every collection and resets the flag, but keeps the module's entry and listener,
        // so later calls still find the module.
        evaluationState.campaignMap.clear()
        evaluationState.pendingEvents.clear()
        evaluationState.pendingCampaigns.clear()
        evaluationState.pendingSecondaryCampaigns.clear()
        evaluationState.executedCampaignIds.clear()
        evaluationState.isEvaluating = false
    }

    fun getCampaignPaths(module: CampaignModule): LinkedHashMap<String, CampaignPathInfo> {
        sdkInstance.logger.log { "CampaignStateManager getCampaignPaths() : module: $module" }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        return evaluationState.pendingCampaigns
    }

    fun getCampaignPath(module: CampaignModule, campaignId: String): CampaignPathInfo? {
        sdkInstance.logger.log {
            "CampaignStateManager getCampaignPath() : module: $module, campaignId: $campaignId"
        }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        return evaluationState.pendingCampaigns[campaignId]
    }

    fun getTriggerPoints(module: CampaignModule): LinkedHashMap<String, EvaluationTriggerPoint> {
        sdkInstance.logger.log { "CampaignStateManager getTriggerPoints() : module: $module" }

        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        return evaluationState.pendingSecondaryCampaigns
    }

    fun getEvents(module: CampaignModule): LinkedHashSet<Event> {
        sdkInstance.logger.log { "CampaignStateManager getEvents() : " }
        val evaluationState = moduleStates[module] ?: throw ModuleNotInitialisedException()
        return evaluationState.executedCampaignIds
    }

    fun isInitialised(module: CampaignModule): Boolean {
        sdkInstance.logger.log { "CampaignStateManager isInitialised() : module: $module" }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        return evaluationState.isEvaluating
    }

    fun notifyEvaluationFailed(
        module: CampaignModule,
        reason: CampaignFailureReason,
        campaignIds: Set<String>
    ) {
        sdkInstance.logger.log {
            "CampaignStateManager notifyEvaluationFailed() : module: $module, reason: $reason, campaignIds: $campaignIds"
        }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        // The listener is the one passed into this module's CampaignEvaluationState when it was
        // created.
        evaluationState.listener.onCampaignEvaluationFailed(reason, campaignIds)
    }

    fun notifyEvaluationSuccess(module: CampaignModule, result: Map<String, Boolean>) {
        sdkInstance.logger.log {
            "CampaignStateManager notifyEvaluationSuccess() : module: $module, campaignIds: $result"
        }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        evaluationState.listener.onCampaignEvaluationSuccess(result)
    }

    /**
     * Clears cache related to entered campaigns of a module.
     *
     * @param module Module in context of which the cache is cleared
     */
    fun clearTriggerData(module: CampaignModule) {
        sdkInstance.logger.log { "CampaignStateManager clearTriggerData() : module: $module" }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        // Unlike clearModule, this leaves the paths, the event indexes and the flag as they are.
        evaluationState.pendingSecondaryCampaigns.clear()
        evaluationState.executedCampaignIds.clear()
    }

    fun markInitialised(module: CampaignModule) {
        sdkInstance.logger.log { "CampaignStateManager markInitialised() : module: $module" }
        val evaluationState =
            moduleStates[module] ?: throw ModuleNotInitialisedException()
        evaluationState.isEvaluating = true
    }
}
