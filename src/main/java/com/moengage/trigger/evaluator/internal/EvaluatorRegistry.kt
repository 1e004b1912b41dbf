/*
 * Creates CampaignEvaluator, CampaignStateManager and CampaignRepository objects on first request
 * and caches them. Each getter first reads its map without a lock. On a miss it locks that map,
 * checks again, and only then creates and stores the object, so two first callers racing on one
 * key get a single object. Arguments such as context and listener are used only when the object is
 * created; later calls get the cached one.
 */
package com.moengage.trigger.evaluator.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.repository.CampaignRepository

/**
 * Caches keyed by SDK instance id, so each instance gets one state manager and one repository, and
 * one evaluator per module.
 */
internal object EvaluatorRegistry {

    private val repositories = mutableMapOf<String, CampaignRepository>()

    private val stateManagers = mutableMapOf<String, CampaignStateManager>()

    private val moduleHandlers = mutableMapOf<String, CampaignEvaluator>()

    fun getModuleHandler(
        context: Context,
        sdkInstance: SdkInstance,
        module: CampaignModule,
        listener: CampaignEvaluationListener? = null
    ): CampaignEvaluator {

        // Unlocked read for the common case. Each module of an instance gets its own evaluator.
        val key = sdkInstance.instanceMeta.instanceId + module
        var evaluator = moduleHandlers[key]
        if (evaluator != null) {
            return evaluator
        }

        synchronized(moduleHandlers) {
            evaluator = moduleHandlers[key]
            if (evaluator != null) {
                return evaluator as CampaignEvaluator
            }

            evaluator = CampaignEvaluator(
                context = context,
                sdkInstance = sdkInstance,
                module = module
            )

            // The module's evaluation state, through which its listener is told of results.
            if (listener != null) {
                // A module's state is registered only when a listener comes with the call that
                // creates its evaluator, and it replaces any state already held for that module.
                // If that call has no listener, later calls return the cached evaluator without
                // registering anything, and CampaignStateManager methods for the module throw
                // ModuleNotInitialisedException.
                getStateManager(sdkInstance).moduleStates[module] = CampaignEvaluationState(sdkInstance, listener)
            }
            moduleHandlers[key] =
                evaluator as CampaignEvaluator

            return evaluator as CampaignEvaluator
        }
    }

    /**
     * Keyed by instance id alone, so all modules of an instance share one state manager and its
     * moduleStates map.
     */
    fun getStateManager(sdkInstance: SdkInstance): CampaignStateManager {
        var stateManager = stateManagers[sdkInstance.instanceMeta.instanceId]
        if (stateManager != null) return stateManager

        synchronized(stateManagers) {
            stateManager = stateManagers[sdkInstance.instanceMeta.instanceId]
            if (stateManager != null) {
                return stateManager as CampaignStateManager
            }
            stateManager = CampaignStateManager(sdkInstance = sdkInstance)

            stateManagers[sdkInstance.instanceMeta.instanceId] = stateManager as CampaignStateManager

            return stateManager as CampaignStateManager
        }
    }

    fun getRepository(context: Context, sdkInstance: SdkInstance): CampaignRepository {
        var repository = repositories[sdkInstance.instanceMeta.instanceId]
        if (repository != null) {
            return repository
        }
        synchronized(repositories) {
            repository = repositories[sdkInstance.instanceMeta.instanceId]
            if (repository != null) {
                return repository as CampaignRepository
            }

            // Storage is opened only on the first request for an instance id, using that call's
            // context.
            val dataAccessor = StorageProvider.getDataAccessor(context, sdkInstance)
            val appDBRepo = com.moengage.core.b_2(context, dataAccessor, sdkInstance)
            repository = CampaignRepository(sdkInstance, appDBRepo)

            repositories[sdkInstance.instanceMeta.instanceId] = repository as CampaignRepository

            return repository as CampaignRepository
        }
    }
}
