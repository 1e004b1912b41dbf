/*
 * Loads the trigger paths of a module's campaigns into the evaluator's store and storage, and
 * prunes the paths of campaigns that are no longer listed; taskType picks the mode. Mode 0 takes
 * TriggerCampaignData items, builds or refreshes each campaign's path and records the ids it saw.
 * It then submits a second task in mode 1 with those ids, marks the module initialised and
 * evaluates all campaigns. Any other mode treats campaigns as ids and clears every stored path
 * whose id is not among them. Both modes log and swallow any Throwable rather than passing it on.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.TriggerCampaignData

internal class CampaignEvaluationTask(
    private val evaluator: CampaignEvaluator,
    private val campaigns: List<Any>,
    private val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {

            0 -> {
                try {
                    val sdkInstance = evaluator.sdkInstance
                    val repository = EvaluatorRegistry.getRepository(evaluator.context, sdkInstance)
                    val activeCampaignIds = ArrayList<String>()
                    // The try wraps each campaign on its own, so an exception from one campaign's
                    // JSON or storage is caught below and the loop carries on with the next
                    // campaign.
                    for (campaignData in campaigns as List<TriggerCampaignData>) try {
                        val (campaignId, triggerConditions, expiryTime) = campaignData
                        sdkInstance.logger.log {
                            "CampaignEvaluationTask run() : campaignId: $campaignId, triggerConditions: $triggerConditions, expiryTime: $expiryTime"
                        }
                        // The id is recorded before any step that can throw, so a campaign that
                        // fails later in this pass still counts as active and the cleanup task
                        // keeps its stored path.
                        activeCampaignIds.add(campaignId)
                        val campaignPathInfo =
                            evaluator.campaignStore.getCampaignPath(evaluator.module, campaignId)
                        // A null result means no path is held yet for this module and id, so one
                        // is parsed from the trigger conditions.
                        if (campaignPathInfo == null) {
                            sdkInstance.logger.log { "CampaignEvaluationTask run() : building campaign path" }
                            val campaignPath =
                                CampaignPathEvaluator(sdkInstance).parseCampaignTrigger(triggerConditions)
                            sdkInstance.logger.log { "CampaignEvaluationTask run() : campaign path: $campaignPath" }
                            // Wait period converted to milliseconds, -1 when not configured
                            val waitPeriod = when (triggerConditions.has("trigger_wait_time")) {
                                // wait_period is read as seconds and scaled to milliseconds, e.g.
                                // 30 becomes 30000. A trigger_wait_time object without wait_period
                                // makes getLong throw, and this campaign is skipped.
                                true -> triggerConditions.getJSONObject("trigger_wait_time")
                                    .getLong("wait_period") * 1000
                                false -> -1L
                            }
                            val newCampaignPathInfo = CampaignPathInfo(
                                evaluator.module,
                                campaignId,
                                expiryTime,
                                campaignPath,
                                -1L,
                                waitPeriod,
                                -1
                            )
                            // Memory is updated before storage. If saving throws, only this campaign
                            // is skipped and the loop moves on to the remaining campaigns.
                            evaluator.campaignStore.addCampaignPath(newCampaignPathInfo)
                            repository.saveCampaignPath(newCampaignPathInfo)
                            sdkInstance.logger.log { "CampaignEvaluationTask run() : campaign path saved" }
                        } else {
                            // For a known campaign only the expiry time is compared. The stored
                            // path is not rebuilt, even if the trigger conditions differ.
                            if (campaignPathInfo.campaignExpiryTime != expiryTime) {
                                sdkInstance.logger.log {
                                    "CampaignEvaluationTask run() : updating expiry time for $campaignId"
                                }
                                // The object returned by the store is changed in place, then the
                                // same value is written to storage by campaign id.
                                campaignPathInfo.campaignExpiryTime = expiryTime
                                repository.updateExpiryTime(
                                    campaignPathInfo.campaignExpiryTime,
                                    campaignPathInfo.campaignId
                                )
                                // continue only skips the already-exists log below.
                                continue
                            }
                            sdkInstance.logger.log {
                                "CampaignEvaluationTask run() : campaign path already exists for $campaignId"
                            }
                        }
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) { "CampaignEvaluationTask run() : campaign skipped" }
                    }
                    sdkInstance.logger.log { "CampaignEvaluationTask run() : campaign paths updated" }
                    sdkInstance.logger.log {
                        "CampaignEvaluationTask run() : active campaign ids: $activeCampaignIds"
                    }
                    // Cleanup runs as a separate task in mode 1, given the ids seen in this pass.
                    sdkInstance.taskHandler.submit(
                        ExecutorTask(
                            "TAG_TRG_EVL_DELETE_EXPIRED_CAMPAIGN_PATH",
                            false,
                            CampaignEvaluationTask(evaluator, activeCampaignIds, 1)
                        )
                    )
                    // Reached only after every campaign is processed and the cleanup job is
                    // submitted. A failing campaign is logged and skipped; other failures stop
                    // both this and evaluateAllCampaigns.
                    evaluator.campaignStore.markInitialised(evaluator.module)
                    evaluator.evaluateAllCampaigns()
                } catch (t: Throwable) {
                    evaluator.sdkInstance.logger.log(1, t) { "CampaignEvaluationTask run() : " }
                }
            }
            else -> {
                try {
                    val campaignPaths = evaluator.campaignStore.getCampaignPaths(evaluator.module)
                    val expiredCampaignPaths = ArrayList<CampaignPathInfo>()
                    for ((campaignId, campaignPathInfo) in campaignPaths) {
                        // The ids come from a mode 0 pass. Any stored path whose id was not in
                        // that list counts as expired.
                        if (!campaigns.contains(campaignId)) {
                            expiredCampaignPaths.add(campaignPathInfo)
                        }
                    }
                    evaluator.sdkInstance.logger.log {
                        "CampaignEvaluationTask run() : expired campaign paths: $expiredCampaignPaths"
                    }
                    // Paths are gathered first and cleared afterwards, so clearCampaign never runs
                    // while campaignPaths is being iterated.
                    for (campaignPathInfo in expiredCampaignPaths) {
                        evaluator.clearCampaign(campaignPathInfo)
                    }
                } catch (t: Throwable) {
                    evaluator.sdkInstance.logger.log(1, t) { "CampaignEvaluationTask run() : " }
                }
            }
        }
    }
}
