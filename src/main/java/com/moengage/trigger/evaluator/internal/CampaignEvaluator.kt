/*
 * Evaluates trigger campaigns for one module, where each campaign is a tree of event nodes:
 * primary nodes start a path, and secondary nodes require an event to happen, or not to happen,
 * within an allowed time. Events are queued through scheduleEventEvaluation, which runs under a
 * per-instance lock. It first marks matching root primary nodes, falls back to secondary nodes,
 * and calls evaluateCampaignPath to walk the tree depth-first looking for a finished branch. A
 * primary match that does not finish a path stores the event and time on the path and schedules a
 * JobScheduler job carrying the campaign id and module. scheduleCampaignEvaluation re-checks a
 * pending path with a given trigger point, and only the SCHEDULED_JOB trigger lets an unmatched
 * "has not executed" node count as satisfied. Module state lives in the registry's state manager,
 * node progress is persisted through the registry's repository, and results are reported through
 * the state manager's notify methods.
 */
package com.moengage.trigger.evaluator.internal

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.cancelJob
import com.moengage.core.internal.utils.setJobNetworkTypeIfRequired
import com.moengage.pushbase.internal.CampaignPathTimeValidator
import com.moengage.trigger.evaluator.internal.exceptions.ModuleNotInitialisedException
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationResult
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.EnrichedEvent
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint
import com.moengage.trigger.evaluator.internal.models.EventNode
import com.moengage.trigger.evaluator.internal.models.EventType
import com.moengage.trigger.evaluator.internal.models.NodeType
import java.util.LinkedHashMap
import java.util.Stack

/**
 * Keeps no evaluation state of its own apart from the lock. Node progress lives on the
 * CampaignPathInfo objects held by the state manager, and the methods here write it back through
 * updateCampaignPath, or delete it with clearCampaign, after they change node marks or job ids.
 */
class CampaignEvaluator(
    internal val context: Context,
    val sdkInstance: SdkInstance,
    val module: CampaignModule
) {

    // State store for campaigns, events, pending data for particular module
    internal val campaignStore = EvaluatorRegistry.getStateManager(sdkInstance)

    /**
     * Guards the bodies of the executor tasks submitted by scheduleCampaignEvaluation and
     * scheduleEventEvaluation, so an event and a scheduled check on this evaluator never walk or
     * mark the same nodes at once. The public evaluate, clear and reset methods do not take the
     * lock themselves, so direct calls to them from elsewhere are not serialised by it.
     */
    private val lock = Any()

    /**
     * Clears Campaign
     *
     * Delete Scheduled job
     * Remove the Data from state-manager
     * Delete the path from database
     */
    @Throws(ModuleNotInitialisedException::class)
    fun clearCampaign(campaignPath: CampaignPathInfo) {
        // Steps run in a fixed order: cancel the job, remove the id from in-memory state, then
        // delete the stored row. If the module has no state, the exception at the lookup stops the
        // method after the cancel, and the database row stays in place.
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} clearCampaign() : clearing campaign: ${campaignPath.campaignId}"
        }

        // delete scheduled job
        context.cancelJob(sdkInstance, campaignPath.jobId)

        // remove campaign from state
        val campaignId = campaignPath.campaignId
        campaignStore.sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} removeCampaign() : module: $module, campaignId: $campaignId"
        }
        // The module must already be registered in the state manager before any method here runs;
        // otherwise ModuleNotInitialisedException propagates to the caller.
        val state = campaignStore.moduleStates[module] ?: throw ModuleNotInitialisedException()
        state.sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} removeCampaign() : removing campaignId: $campaignId"
        }
        // campaignMap is keyed by event name (see evaluatePrimaryEvent), so the id has to be
        // removed from every key's collection rather than looked up directly. A key whose
        // collection becomes empty is kept in the map.
        for ((_, campaignIds) in state.campaignMap) {
            campaignIds.remove(campaignId)
        }
        // pendingEvents is also keyed by event name and feeds evaluateSecondaryEvent, so dropping
        // the id here stops later secondary events from reaching this campaign.
        for ((_, campaignIds) in state.pendingEvents) {
            campaignIds.remove(campaignId)
        }
        // pendingCampaigns maps campaign id to its path; once the entry is gone,
        // scheduleCampaignEvaluation only logs and returns for that id.
        state.pendingCampaigns.remove(campaignId)

        // delete from database
        EvaluatorRegistry.getRepository(context, sdkInstance).deleteCampaign(campaignPath.campaignId)
    }

    /**
     * Check Whether all the trigger conditions are met
     *
     * Campaign has not expired and the secondary path time has not expired
     * All the primary conditions have matched
     * All the secondary conditions have matched
     */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluateCampaignPath(campaignPath: CampaignPathInfo, triggerPoint: EvaluationTriggerPoint): Boolean {
        // Returns true only for SUCCESS. Every result except PATH_NOT_COMPLETED also changes
        // stored state before returning, so callers see the path already reset or deleted.
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} evaluateCampaignPath() : campaignId: ${campaignPath.campaignId}, " +
                    "triggerPoint: $triggerPoint"
        }

        val pathValidator = CampaignPathTimeValidator(sdkInstance, 1)
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} evaluating campaign path for triggerPoint: $triggerPoint, path: $campaignPath"
        }
        // check whether this path is in expired state
        val result = run {
            // Expiry is checked before the secondary window, so a campaign past its end time is
            // deleted even if its secondary window has also run out. Equality counts as expired:
            // with expiry 1000 and a current time of 1000, the result is CAMPAIGN_EXPIRED.
            if (campaignPath.campaignExpiryTime <= System.currentTimeMillis()) {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Campaign Expired, campaign will be deleted."
                }
                return@run CampaignEvaluationResult.CAMPAIGN_EXPIRED
            }

            // Reached only for live campaigns. An expired secondary window leads to a reset rather
            // than deletion, so the campaign can start again from its primary nodes.
            if (pathValidator.isSecondaryPathExpired(campaignPath)) {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Secondary Evaluation Expired, campaign will be reset."
                }
                return@run CampaignEvaluationResult.SECONDARY_PATH_EXPIRED
            }

            // create the nodes to make traversal
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} traverse path, checking whether all primary and secondary nodes are marked."
            }
            // campaignPath holds only the root nodes; child nodes are reached only through
            // nextNodes.
            val campaignNodes = campaignPath.campaignPath
            // A Stack gives depth-first order. addAll pushes the list in order and pop takes the
            // last element, so for roots [A, B], node B and the children it pushes are examined
            // before A.
            val nodes = Stack<EventNode>()
            nodes.addAll(campaignNodes)
            // The walk stops at the first branch that reaches a leaf, so any single finished
            // branch is enough for SUCCESS. PATH_NOT_COMPLETED is returned only after every
            // reachable branch is exhausted.
            while (nodes.isNotEmpty()) {
                val currentNode = nodes.pop()
                when (currentNode.nodeType) {
                    // A primary node must already have been marked by evaluatePrimaryEvent. An
                    // unmarked one cuts off its whole subtree, because its children are never
                    // pushed.
                    NodeType.PRIMARY -> {
                        sdkInstance.logger.log {
                            "${CampaignEvaluator.TAG} Current Node type is Primary, will have single branch"
                        }

                        // if node has not matched yet, skip this branch
                        if (!currentNode.hasNodeMatched) {
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} Current primary node has not been hit yet"
                            }
                            continue
                        }

                        sdkInstance.logger.log {
                            "${CampaignEvaluator.TAG} Current primary node has been hit"
                        }

                        // if nextNode is not present, it means current node is last node, no further conditions are available to match
                        if (currentNode.nextNodes.isEmpty()) {
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} primary node is final node and is marked complete"
                            }
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} Campaign path completed."
                            }
                            return@run CampaignEvaluationResult.SUCCESS
                        }

                        // add next node to the stack
                        nodes.addAll(currentNode.nextNodes)
                    }
                    NodeType.SECONDARY -> {
                        sdkInstance.logger.log {
                            "${CampaignEvaluator.TAG} Current Node type is Secondary, will have single branch"
                        }

                        // the current event is a secondary event
                        val currentEvent = currentNode.eventType
                        // HAS_EXECUTED needs the node's event to have been seen. HAS_NOT_EXECUTED
                        // needs it not to have been seen by the time the scheduled job runs. Any
                        // other event type ends the branch.
                        when (currentEvent) {
                            EventType.HAS_EXECUTED -> {
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} event type is in condition"
                                }

                                // if node has not matched yet, this branch is not complete
                                if (!currentNode.hasNodeMatched) {
                                    sdkInstance.logger.log {
                                        "${CampaignEvaluator.TAG} current node has not been hit yet"
                                    }
                                    continue
                                }

                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} current node has been hit"
                                }

                                // if nextNode is not present, it means current node is last node, no further conditions are available to match
                                if (currentNode.nextNodes.isEmpty()) {
                                    sdkInstance.logger.log {
                                        "${CampaignEvaluator.TAG} Current node is final node and is marked complete"
                                    }
                                    sdkInstance.logger.log {
                                        "${CampaignEvaluator.TAG} Campaign path completed."
                                    }
                                    return@run CampaignEvaluationResult.SUCCESS
                                }
                                // add next node to list
                                nodes.addAll(currentNode.nextNodes)
                            }
                            EventType.HAS_NOT_EXECUTED -> {
                                sdkInstance.logger.log {
                                    " ${CampaignEvaluator.TAG} event type is not in condition"
                                }

                                // if node has matched, while it should not be matched, then this branch is invalid
                                if (currentNode.hasNodeMatched) {
                                    sdkInstance.logger.log {
                                        "${CampaignEvaluator.TAG} current node has already occurred"
                                    }
                                    continue
                                }

                                // An unmatched HAS_NOT_EXECUTED node counts as satisfied only when
                                // the evaluation comes from the scheduled job. For EVENT_PERFORMED
                                // the branch simply ends without pushing children. Example: for
                                // P(matched) → S(HAS_NOT_EXECUTED, unmatched), an event gives
                                // PATH_NOT_COMPLETED, while SCHEDULED_JOB gives SUCCESS because S
                                // has no children.
                                if (triggerPoint == EvaluationTriggerPoint.SCHEDULED_JOB) {
                                    sdkInstance.logger.log {
                                        "${CampaignEvaluator.TAG} current node has not been hit yet"
                                    }

                                    // if nextNode is not present, it means current node is last node, no further conditions are available to match
                                    if (currentNode.nextNodes.isEmpty()) {
                                        sdkInstance.logger.log {
                                            "${CampaignEvaluator.TAG} Current node is final node and is marked complete"
                                        }
                                        sdkInstance.logger.log {
                                            "${CampaignEvaluator.TAG} Campaign path completed."
                                        }
                                        return@run CampaignEvaluationResult.SUCCESS
                                    }
                                    // add next node to list
                                    nodes.addAll(currentNode.nextNodes)
                                }
                            }
                            else -> {
                                continue
                            }
                        }
                    }
                    else -> {
                        // Nodes of any other type are skipped together with everything below them.
                        continue
                    }
                }
            }
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} Not all the nodes are marked yet. No actions to be taken right now"
            }

            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} Campaign path not completed."
            }
            CampaignEvaluationResult.PATH_NOT_COMPLETED
        }
        // Outcomes change state before returning. Expiry deletes the campaign and reports
        // CAMPAIGN_EXPIRED. Success and secondary expiry both reset the path, cancelling any job
        // and clearing node marks, and only success returns true.
        when (result) {
            CampaignEvaluationResult.CAMPAIGN_EXPIRED -> {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Deleting expired campaign."
                }
                // clearCampaign removes the id from the state maps. evaluatePrimaryEvent and
                // evaluateSecondaryEvent copy those ids with toList before looping, so this
                // removal does not disturb their loops.
                clearCampaign(campaignPath)
                campaignStore.notifyEvaluationFailed(
                    module, CampaignFailureReason.CAMPAIGN_EXPIRED, setOf(campaignPath.campaignId)
                )
                return false
            }
            CampaignEvaluationResult.SUCCESS -> {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Campaign trigger conditions met successfully."
                }
                // Resetting on success lets the campaign fire again from scratch on a later
                // primary event. resetCampaignPath does not touch lastPerformedPrimaryEvent, so
                // callers can still read it afterwards.
                resetCampaignPath(campaignPath)
                return true
            }
            // The SECONDARY_PATH_TIME_EXPIRED notification is sent after the reset, so listeners
            // observe a path that is already back at its start.
            CampaignEvaluationResult.SECONDARY_PATH_EXPIRED -> {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Secondary path expired, resetting campaignPath."
                }
                resetCampaignPath(campaignPath)
                campaignStore.notifyEvaluationFailed(
                    module, CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED,
                    setOf(campaignPath.campaignId)
                )
                return false
            }
            // The path is returned unchanged; callers such as evaluatePrimaryEvent and
            // evaluateSecondaryEvent persist whatever node marks they changed.
            CampaignEvaluationResult.PATH_NOT_COMPLETED -> {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Nothing to execute, current campaign evaluation not successful."
                }
                return false
            }
        }
    }

    /**
     * Schedules the evaluation of the campaign path based on the triggerPoint provided
     *
     * @param campaignId
     * @param triggerPoint
     */
    fun scheduleCampaignEvaluation(campaignId: String, triggerPoint: EvaluationTriggerPoint) {

        // Only the id and trigger point are captured. The path is looked up inside the task, under
        // the lock, so it reflects whatever has happened to the campaign by the time the task
        // runs.
        val task = ExecutorTask(CampaignEvaluator.TAG_EVALUATE_CAMPAIGN, false) {
            synchronized(lock) {
                // Thrown inside the task, so it surfaces on the executor rather than to the caller
                // of scheduleCampaignEvaluation.
                val state = campaignStore.moduleStates[module] ?: throw ModuleNotInitialisedException()
                val campaignPath = state.pendingCampaigns[campaignId]
                // A path missing from pendingCampaigns, for example one removed by clearCampaign,
                // ends the task without evaluation or notification.
                if (campaignPath == null) {
                    sdkInstance.logger.log {
                        "${CampaignEvaluator.TAG} Campaign path is null for campaignId $campaignId"
                    }
                    return@ExecutorTask
                }
                val result = evaluateCampaignPath(campaignPath, triggerPoint)
                // Listeners are told only if a primary event was stored when the path was held;
                // if none was stored, the path is still reset but nobody is notified.
                if (result) {
                    // check for the event performed
                    val event = campaignPath.lastPerformedPrimaryEvent
                    if (event != null) {
                        campaignStore.notifyEvaluationSuccess(module, mapOf(campaignId to true))
                    }
                }
            }
        }
        sdkInstance.taskHandler.submit(task)
    }

    /**
     * Replays the trigger points and events recorded in the state manager for this module, queuing
     * a separate evaluation task for each, and then clears the recorded data.
     */
    fun evaluateAllCampaigns() {
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} Received trigger to evaluate all campaigns for module: $module"
        }
        try {
            // schedules campaigns evaluation on non-ui thread.
            val triggerPointMap = campaignStore.getTriggerPoints(module).toMap()

            // toMap and toSet build new collections, so the clearTriggerData call below cannot
            // alter what these loops iterate. The queued tasks carry only ids, trigger points and
            // event objects.
            triggerPointMap.forEach { (campaignId, triggerPoint) ->
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} campaignId: $campaignId triggerPoint: $triggerPoint"
                }
                scheduleCampaignEvaluation(campaignId, triggerPoint)
            }

            // Campaign checks are queued before events. With a task handler that runs tasks in
            // submission order, the pending-path checks therefore see node states from before
            // these events are applied.
            val allEvents = campaignStore.getEvents(module).toSet()

            allEvents.forEach { event ->
                sdkInstance.logger.log { "${CampaignEvaluator.TAG} event: $event" }
                scheduleEventEvaluation(event)
            }

            // now clear request data from state.
            campaignStore.clearTriggerData(module)

            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} Evaluate all campaigns execution complete."
            }
        } catch (e: Throwable) {
            // Any failure, including a missing module state, is only logged. If it happens before
            // clearTriggerData, the recorded data stays for the next call.
            sdkInstance.logger.log(
                1, e
            ) {
                "${CampaignEvaluator.TAG} Failed to evaluate campaigns"
            }
        }
    }

    /**
     * Schedules an evaluation request to execute on non-ui thread
     *
     * Updates the eventPerformed status if event belongs to primary/secondary node
     * @param event
     */
    fun scheduleEventEvaluation(event: Event) {
        // If the event finishes at least one campaign through its primary nodes, secondary nodes
        // are not checked for it at all. A primary match that only holds a campaign still falls
        // through to the secondary check.
        val task = ExecutorTask(CampaignEvaluator.TAG_EVALUATE_EVENT, false) {
            synchronized(lock) {
                // The enriched event is what the node matchers compare against. The raw event is
                // kept only to be stored as lastPerformedPrimaryEvent and returned in the result
                // map.
                val enrichedEvent = event.enrichEvent(sdkInstance)

                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} Received event trigger to evaluate event: ${enrichedEvent.name}"
                }

                val primaryNodeEvaluation = evaluatePrimaryEvent(event, enrichedEvent)
                // All campaigns finished by this primary event are reported in one notification,
                // each id mapped to true.
                if (primaryNodeEvaluation.isNotEmpty()) {
                    // primary event detected
                    campaignStore.notifyEvaluationSuccess(module, primaryNodeEvaluation.keys.associateWith { true })
                    return@ExecutorTask
                }

                val secondaryNodeEvaluation = evaluateSecondaryEvent(enrichedEvent)
                // Each campaign whose path a secondary event completed is reported as satisfied.
                if (secondaryNodeEvaluation.isNotEmpty()) {
                    // secondary event detected
                    secondaryNodeEvaluation.forEach { (campaignId, _) ->
                        campaignStore.notifyEvaluationSuccess(module, mapOf(campaignId to true))
                    }
                    return@ExecutorTask
                }

                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} event does not lead to any change in campaign path. " +
                            "Event: ${enrichedEvent.name}"
                }
            }
        }
        sdkInstance.taskHandler.submit(task)
    }

    /**
     * Checks whether the current event is Primary event or not
     * If primary event is not present, check for secondary event later
     *
     * @param event  current event
     * @param enrichedEvent  event with required properties
     *
     * @return
     */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluatePrimaryEvent(event: Event, enrichedEvent: EnrichedEvent): LinkedHashMap<String, Event> {
        // Returns each campaign this event finished, mapped to the raw event, in the order of the
        // ids stored for the event name. Campaigns it only advanced are left out of the map, but
        // their path is updated and persisted, and a job is scheduled when they wait on a
        // HAS_NOT_EXECUTED node.
        sdkInstance.logger.log { "${CampaignEvaluator.TAG} Received primary event to evaluate." }
        val campaignIdToPrimaryEventMap = LinkedHashMap<String, Event>()
        // CampaignPathEvaluator supplies both the attribute matcher used here and
        // resetNodeMatches; a new one is made on each call.
        val pathEvaluator = CampaignPathEvaluator(sdkInstance)

        // check for campaigns associated with the event
        val eventName = enrichedEvent.name
        campaignStore.sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} getCampaigns() : module: $module, eventName: $eventName"
        }
        val state = campaignStore.moduleStates[module] ?: throw ModuleNotInitialisedException()
        // toList copies the ids because evaluateCampaignPath can call clearCampaign, which removes
        // ids from these same campaignMap collections while the loop runs. An unknown event name
        // yields an empty list and an empty result.
        val campaignIds = (state.campaignMap[eventName] ?: emptySet()).toList()
        sdkInstance.logger.log { "${CampaignEvaluator.TAG} evaluatePrimaryEvent : iterating associated campaignIds" }

        for (id in campaignIds) {
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} Received event: ${enrichedEvent.name}, check if it belongs to campaignId: $id"
            }

            // retrieve campaignPath
            val campaignPath = campaignStore.getCampaignPath(module, id) ?: continue

            // scenario 1
            // mark the primary nodes matching the current event as visited
            var hasVisited = false
            val primaryEvents = campaignPath.campaignPath
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : checking primary events for event: ${enrichedEvent.name}"
            }
            // Only the root list is scanned, so an event can mark only root primary nodes. Several
            // roots may match the same event, and all of them are marked.
            primaryEvents.forEach { node ->
                when (node.nodeType) {
                    NodeType.PRIMARY -> {
                        if (pathEvaluator.evaluator.matches(
                                enrichedEvent, node.eventName,
                                node.eventAttribute
                            )
                        ) {
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : node event matched"
                            }
                            node.hasNodeMatched = true
                            hasVisited = true
                        }
                    }
                    else -> {}
                }
            }
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : primary node matched: $hasVisited"
            }

            // If no root primary node matched, this campaign is left untouched and nothing is
            // persisted for it.
            if (!hasVisited) {
                continue
            }

            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : complete all the nodes of the " +
                        "primary events and decide whether they are valid or not"
            }

            // scenario 2
            // complete all the nodes of the primary events and decide whether they are valid or not
            val campaignEvaluated = evaluateCampaignPath(campaignPath, EvaluationTriggerPoint.EVENT_PERFORMED)
            // A finished path has already been reset inside evaluateCampaignPath, so only the
            // id-to-event entry is added here.
            if (campaignEvaluated) {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : campaign evaluated"
                }
                campaignIdToPrimaryEventMap[id] = event
            } else {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : campaign was not evaluated"
                }
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : holding execution state for campaign: $id"
                }

                // store the execution state in the path
                campaignPath.lastPerformedPrimaryEvent = event
                // Stored in milliseconds; resetCampaignPath sets it back to -1.
                campaignPath.primaryEventTime = System.currentTimeMillis()

                val primaryEventNodes = campaignPath.campaignPath

                // Reset primary nodes which do not match the current event
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : resetting unmatched primary nodes"
                }

                // Root primary nodes that do not match this event are unmarked, so only the latest
                // event's primary match is kept. Example: with roots A and B, where A was marked
                // by an earlier event, B's event arrives, A is reset and B stays marked.
                primaryEventNodes.forEach { node ->
                    if (node.nodeType == NodeType.PRIMARY && !pathEvaluator.evaluator.matches(
                            enrichedEvent, node.eventName,
                            node.eventAttribute
                        )
                    ) {
                        sdkInstance.logger.log {
                            "${CampaignEvaluator.TAG} evaluatePrimaryEvent : resetting node ${node.eventName}"
                        }
                        node.hasNodeMatched = false
                    }
                }

                // clear branch which is deep down
                if (campaignPath.campaignPath.isNotEmpty()) {
                    // Only the children of the last root node are passed to resetNodeMatches. That
                    // last root is the one the depth-first walks here pop first.
                    pathEvaluator.resetNodeMatches(campaignPath.campaignPath.last().nextNodes)
                }

                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : looking for a secondary node to schedule"
                }
                if (primaryEventNodes.isNotEmpty()) {
                    // traverse the path looking for a node which must not be executed
                    val nodes = Stack<EventNode>()
                    nodes.addAll(primaryEventNodes)
                    while (true) {
                        if (nodes.isEmpty()) {
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : no eligible secondary node found"
                            }
                            break
                        }
                        val currentNode = nodes.pop()
                        // the current event is a secondary event
                        if (currentNode.eventType == EventType.HAS_NOT_EXECUTED) {
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} Found matching secondary event."
                            }
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : scheduling job for secondary node"
                            }
                            var jobId = campaignPath.jobId

                            // get a new Job Id
                            if (jobId == -1) {
                                // -1 means the path has no job yet; a path that already has an id
                                // keeps it. The next id continues from the last one saved: a
                                // stored 95010 gives 95011, and a stored 115000 or none (-1) gives
                                // 95000. The new id is saved at once so the next campaign gets a
                                // different one.
                                jobId = EvaluatorRegistry.getRepository(context, sdkInstance)
                                    .localRepository.getLastScheduledJobId()
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : scheduling new job"
                                }
                                // restart from 95000 when no job id is stored or the upper bound is reached
                                jobId = if (jobId == -1 || jobId == 115000) 95000 else jobId + 1
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : job id generated $jobId"
                                }
                                //mark that job id is consumed
                                EvaluatorRegistry.getRepository(context, sdkInstance)
                                    .saveLastScheduledJobId(jobId)
                            }

                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : initialized job with Id: $jobId"
                            }

                            val delayInMs = campaignPath.allowedDurationForSecondaryCondition
                            val campaignId = campaignPath.campaignId

                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} evaluatePrimaryEvent : initializing job with Job Id: $jobId  campaignId: $campaignId  delayInMs: $delayInMs"
                            }

                            // Re-scheduling under an existing id replaces the earlier job in
                            // JobScheduler, which restarts the delay from now.
                            if (jobId != -1) {
                                try {
                                    // The job targets CampaignEvaluationJob. The extras, campaign
                                    // id and the module's toString() value, are the only data
                                    // passed to the job from here.
                                    val jobBuilder =
                                        JobInfo.Builder(
                                            jobId,
                                            ComponentName(
                                                context,
                                                CampaignEvaluationJob::class.java
                                            )
                                        )

                                    context.setJobNetworkTypeIfRequired(jobBuilder)
                                    // Minimum latency and override deadline are both the allowed
                                    // secondary duration, so the job becomes due after exactly
                                    // that many milliseconds, for example 3600000 ms is one hour
                                    // later. The deadline lets it run even if a network constraint
                                    // set by setJobNetworkTypeIfRequired is not met.
                                    jobBuilder.setOverrideDeadline(delayInMs) // Maximum delay
                                        .setMinimumLatency(delayInMs) // Minimum delay
                                    val bundle = PersistableBundle()
                                    bundle.putString("campaign_id", campaignId)
                                    bundle.putString("campaign_module", module.toString())
                                    jobBuilder.setExtras(bundle)
                                    val jobScheduler = context
                                        .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                                    jobScheduler.schedule(jobBuilder.build()) //schedule job
                                    sdkInstance.logger.log {
                                        "${CampaignEvaluator.TAG} Successfully initialized job with Id: $jobId for campaignId: $campaignId"
                                    }
                                } catch (e: Throwable) {
                                    // A scheduling failure is logged and not rethrown; the path
                                    // still records the id below.
                                    sdkInstance.logger.log(1, e) {
                                        "${CampaignEvaluator.TAG} Failed to schedule job."
                                    }
                                }
                            } else {
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : job was not scheduled"
                                }
                            }
                            //update job id to the object
                            campaignPath.jobId = jobId
                            // Stops after the first HAS_NOT_EXECUTED node, so at most one job is
                            // scheduled per campaign per event.
                            break
                        } else {
                            nodes.addAll(currentNode.nextNodes)
                        }
                    }
                } else {
                    sdkInstance.logger.log {
                        "${CampaignEvaluator.TAG} evaluatePrimaryEvent : no eligible branch found"
                    }
                }

                // finally, update the database with the new details
                val repository = EvaluatorRegistry.getRepository(context, sdkInstance)
                // Persists the held event, its time, the node marks and the job id in one update.
                repository.updateCampaignPath(campaignPath)
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluatePrimaryEvent : campaign updated( holding execution state) not evaluated"
                }
            }
        }
        return campaignIdToPrimaryEventMap
    }

    /**
     * Check whether the current event is a secondary node of a campaign or not.
     *
     * @param event  go only when event is already checked as primary node or not
     * @return
     */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluateSecondaryEvent(event: EnrichedEvent): LinkedHashMap<String, Event> {
        // Returns the ids of campaigns this event finished, mapped to the primary event stored
        // earlier. A finished campaign with no stored primary event is left out of the map, even
        // though its path has been reset.
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} Received Secondary event to evaluate."
        }

        val map = LinkedHashMap<String, Event>()
        val pathEvaluator = CampaignPathEvaluator(sdkInstance)

        //pending campaigns
        val eventName = event.name
        campaignStore.sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} getEventCampaigns() : module: $module, eventName: $eventName"
        }
        val state = campaignStore.moduleStates[module] ?: throw ModuleNotInitialisedException()
        // Uses pendingEvents rather than campaignMap. The ids are copied for the same reason as in
        // evaluatePrimaryEvent, since a campaign can be reset or cleared while the loop runs.
        val campaignIds = (state.pendingEvents[eventName] ?: emptySet()).toList()

        for (id in campaignIds) {
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} evaluateSecondaryEvent: Received event: ${event.name}, check if it belongs to the pending campaigns: $id"
            }

            val campaignPath = campaignStore.getCampaignPath(module, id) ?: continue

            // checking if the current event marked any secondary node
            val hasFullyExecuted: Boolean

            val primaryEventNodes = campaignPath.campaignPath
            sdkInstance.logger.log {
                "${CampaignEvaluator.TAG} evaluateSecondaryEvent : checking secondary nodes for event: ${event.name}"
            }
            // An empty root list cannot match anything, so the campaign is skipped without
            // evaluation or persistence.
            hasFullyExecuted = if (primaryEventNodes.isEmpty()) {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluateSecondaryEvent : campaign path is empty"
                }
                false
            } else {
                // Unlike evaluateCampaignPath, this walk goes past secondary nodes whether or not
                // they match. It marks every unmarked secondary node, of either event type, on a
                // reachable branch whose matcher accepts the event, and stops only at unmarked
                // primary nodes.
                val nodes = Stack<EventNode>()
                nodes.addAll(primaryEventNodes)
                var isSecondaryConditionMet = false
                while (nodes.isNotEmpty()) {
                    val currentNode = nodes.pop()
                    when (currentNode.nodeType) {
                        // an unmatched primary node ends its branch
                        NodeType.PRIMARY ->
                            if (!currentNode.hasNodeMatched) {
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} evaluateSecondaryEvent : primary node not matched"
                                }
                            } else {
                                // current node has occurred, hence move to next node
                                nodes.addAll(currentNode.nextNodes)
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} evaluateSecondaryEvent : moving to next nodes"
                                }
                            }
                        NodeType.SECONDARY -> {
                            // check if already matched, if not check if matches with current event
                            if (!currentNode.hasNodeMatched && pathEvaluator.evaluator.matches(
                                    event, currentNode.eventName,
                                    currentNode.eventAttribute
                                )
                            ) {
                                // Marking a HAS_NOT_EXECUTED node here makes its branch end in
                                // evaluateCampaignPath, since a matched node of that type is
                                // skipped there.
                                currentNode.hasNodeMatched = true
                                isSecondaryConditionMet = true
                                sdkInstance.logger.log {
                                    "${CampaignEvaluator.TAG} evaluateSecondaryEvent : secondary node matched"
                                }
                            }

                            // add next nodes to the flow
                            sdkInstance.logger.log {
                                "${CampaignEvaluator.TAG} evaluateSecondaryEvent : adding next nodes"
                            }
                            nodes.addAll(currentNode.nextNodes)
                        }
                        else -> {}
                    }
                }

                // true only when the current event matched a secondary node
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluateSecondaryEvent : resolved secondary nodes isExecuted: $isSecondaryConditionMet"
                }
                isSecondaryConditionMet
            }

            // execute paths if required
            if (hasFullyExecuted) {
                sdkInstance.logger.log {
                    "${CampaignEvaluator.TAG} evaluateSecondaryEvent : evaluating campaign"
                }
                // With EVENT_PERFORMED, an unmatched HAS_NOT_EXECUTED node cannot finish a branch,
                // so only branches through matched HAS_EXECUTED nodes can complete from an event.
                val campaignEvaluated = evaluateCampaignPath(campaignPath, EvaluationTriggerPoint.EVENT_PERFORMED)
                if (campaignEvaluated) {
                    sdkInstance.logger.log {
                        "${CampaignEvaluator.TAG} evaluateSecondaryEvent : campaign evaluated"
                    }
                    campaignPath.lastPerformedPrimaryEvent?.let {
                        map[id] = it
                    }
                } else {
                    sdkInstance.logger.log {
                        "${CampaignEvaluator.TAG} evaluateSecondaryEvent : campaign not evaluated"
                    }
                    // persist the updated node states of the campaign
                    val repository = EvaluatorRegistry.getRepository(context, sdkInstance)
                    repository.updateCampaignPath(campaignPath)
                }
            }
        }
        return map
    }

    /**
     * Reset the campaign path.
     *
     * Cancels the scheduled job and resets the matches of all the nodes
     *
     * @param campaignPath
     */
    fun resetCampaignPath(campaignPath: CampaignPathInfo) {
        // Used by evaluateCampaignPath on success and on secondary expiry. The job is cancelled
        // before jobId is cleared, because the -1 stored afterwards no longer identifies it.
        // lastPerformedPrimaryEvent is left as it is.
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} resetCampaignPath : resetting campaign: $campaignPath"
        }

        context.cancelJob(sdkInstance, campaignPath.jobId)

        // update details in campaignPath object
        campaignPath.primaryEventTime = -1
        campaignPath.jobId = -1

        // make all nodes as not executed
        val pathEvaluator = CampaignPathEvaluator(sdkInstance)
        // Passes the whole root list, whereas evaluatePrimaryEvent passes only the last root's
        // children.
        pathEvaluator.resetNodeMatches(campaignPath.campaignPath)

        // persist the object to database
        val repository = EvaluatorRegistry.getRepository(context, sdkInstance)
        repository.updateCampaignPath(campaignPath)
        sdkInstance.logger.log {
            "${CampaignEvaluator.TAG} resetCampaignPath : resetCompleted"
        }
    }

    /**
     * Log tag plus the two ExecutorTask names used for the event and campaign evaluation tasks.
     */
    companion object {
        private const val TAG = "TRG_EVL_CampaignEvaluator"

        private const val TAG_EVALUATE_EVENT = "TAG_TRG_EVL_EVENT_EVALUATION"
        private const val TAG_EVALUATE_CAMPAIGN = "TAG_TRG_EVL_CAMPAIGN_EVALUATION"
    }
}
