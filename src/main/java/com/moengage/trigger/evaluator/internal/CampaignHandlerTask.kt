/*
 * Runs one of two background jobs for the module held by a CampaignEvaluator: wiping its campaign
 * paths, or loading them at SDK initialisation. Both branches read sdkInstance, context, module
 * and campaignStore from the handler and fetch the repository from EvaluatorRegistry. The load
 * branch adds stored paths to the store, marks the module initialised, reports expired paths as
 * failures and then starts evaluation of all campaigns. Each branch catches any Throwable and only
 * logs it, so the runnable never throws.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.utils.cancelJob
import com.moengage.pushbase.internal.CampaignPathTimeValidator
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason

/**
 * A taskType of 0 selects deletion, and any other value runs the loading branch.
 */
class CampaignHandlerTask(val handler: CampaignEvaluator, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_DELETE_ALL_CAMPAIGN_PATHS -> {
                // Cancels the scheduled jobs of the module and removes its stored campaign paths
                try {
                    val sdkInstance = handler.sdkInstance
                    val context = handler.context
                    val module = handler.module
                    sdkInstance.logger.log(
                        message = CampaignHandlerLogMessage(handler, CampaignHandlerLogMessage.DELETING_PATHS)
                    )
                    val repository = EvaluatorRegistry.getRepository(context, sdkInstance)
                    // Job ids come from the repository and are narrowed with toInt before each job
                    // is cancelled.
                    for (jobId in repository.getAllJobIdsForModule(module)) {
                        context.cancelJob(sdkInstance, jobId.toInt())
                    }
                    // Jobs are cancelled before the stored rows are deleted, because the job ids
                    // are read from those rows. The in-memory store is cleared last.
                    repository.deleteAllCampaignsForModule(module)
                    handler.campaignStore.clearModule(module)
                    sdkInstance.logger.log(
                        message = CampaignHandlerLogMessage(handler, CampaignHandlerLogMessage.PATHS_DELETED)
                    )
                } catch (e: Throwable) {
                    handler.sdkInstance.logger.log(
                        1,
                        e,
                        message = CampaignHandlerLogMessage(handler, CampaignHandlerLogMessage.DELETE_ALL_PATHS_FAILED)
                    )
                }
            }
            else -> {
                // Loads the stored campaign paths of the module, removing those whose secondary path has expired
                try {
                    val sdkInstance = handler.sdkInstance
                    val module = handler.module
                    sdkInstance.logger.log(
                        message = CampaignHandlerLogMessage(handler, CampaignHandlerLogMessage.SDK_INITIALISED_MODULE)
                    )
                    val campaignPaths = EvaluatorRegistry.getRepository(handler.context, sdkInstance)
                        .getAllCampaignPathsForModule(module)
                    val pathEvaluator = CampaignPathTimeValidator(sdkInstance, 1)
                    // This set keeps insertion order and drops duplicates, so a campaign with
                    // several expired paths is reported once.
                    val expiredCampaignIds = LinkedHashSet<String>()
                    for (pathInfo in campaignPaths) {
                        sdkInstance.logger.log(
                            message = CampaignPathLogMessage(
                                handler,
                                pathInfo,
                                CampaignPathLogMessage.PROCESSING_CAMPAIGN_PATH
                            )
                        )
                        // An expired path is cleared through the handler, and its id is collected
                        // for the single failure notice below.
                        if (pathEvaluator.isSecondaryPathExpired(pathInfo)) {
                            sdkInstance.logger.log(
                                message = CampaignHandlerLogMessage(
                                    handler,
                                    CampaignHandlerLogMessage.SECONDARY_PATH_EXPIRED
                                )
                            )
                            expiredCampaignIds.add(pathInfo.campaignId)
                            handler.clearCampaign(pathInfo)
                        }
                        handler.campaignStore.addCampaignPath(pathInfo)
                    }
                    // Marking happens only after the loop has added every loaded path, and before
                    // evaluateAllCampaigns runs on the filled store.
                    handler.campaignStore.markInitialised(module)
                    // No notification is sent when nothing expired; otherwise one call carries all
                    // the expired ids.
                    if (expiredCampaignIds.isNotEmpty()) {
                        handler.campaignStore.notifyEvaluationFailed(
                            module,
                            CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED,
                            expiredCampaignIds
                        )
                    }
                    handler.evaluateAllCampaigns()
                    sdkInstance.logger.log(
                        message = CampaignHandlerLogMessage(
                            handler,
                            CampaignHandlerLogMessage.SDK_INITIALISATION_COMPLETED
                        )
                    )
                } catch (e: Throwable) {
                    handler.sdkInstance.logger.log(
                        1,
                        e,
                        message = CampaignHandlerLogMessage(
                            handler,
                            CampaignHandlerLogMessage.SDK_INITIALISATION_FAILED
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Only this task type is named; the loading branch has no constant of its own.
         */
        const val TASK_DELETE_ALL_CAMPAIGN_PATHS: Int = 0
    }
}
