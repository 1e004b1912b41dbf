// Stand-in for an R8-merged MoEngage SDK class (not served here; the name is no jose4j class): the
// core event tracker. T builds the event and hands it to each trigger-evaluator module (held until
// the module has loaded its campaign paths).
package org.jose4j.jwa

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.EvaluatorRegistry

class c_2(val sdkInstance: SdkInstance) {

    fun T(context: Context, eventName: String, properties: Properties) {
        val event = Event(eventName, properties.toJson())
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
