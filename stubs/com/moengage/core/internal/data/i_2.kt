// Stand-in for an R8-merged MoEngage SDK class (not served here): the core internal helper: e whether the instance may store
// data and make API calls, f tracks an event (hands it to each trigger-evaluator module, held until the module has loaded
// its campaign paths).
package com.moengage.core.internal.data

import android.content.Context
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.f_2
import com.moengage.trigger.evaluator.internal.EvaluatorRegistry

object i_2 {

    @JvmStatic
    fun e(context: Context, sdkInstance: SdkInstance): Boolean = f_2.C(context, sdkInstance) && f_2.F(context, sdkInstance)

    @JvmStatic
    fun f(context: Context, event: Event, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_EventHandler trackEvent() : $event" }
        val stateManager = EvaluatorRegistry.getStateManager(sdkInstance)
        for ((module, state) in stateManager.moduleStates.entries.toList()) {
            if (state.isEvaluating) {
                EvaluatorRegistry.getModuleHandler(context, sdkInstance, module).scheduleEventEvaluation(event)
            } else {
                stateManager.addEvent(module, event)
            }
        }
    }
}
