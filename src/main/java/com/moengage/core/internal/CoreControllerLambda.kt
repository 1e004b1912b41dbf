/*
 * Produces, on demand, either a log message for CoreController or a collaborator object, chosen by
 * switchIndex. Log calls pass it as the message, and lazy fields use it as their initializer. Only
 * the cases that build objects or call addObserver have side effects; the rest return fixed text.
 */
package com.moengage.core.internal

import com.moengage.core.internal.data.device.DeviceDataHandler
import kotlin.jvm.internal.Lambda

internal class CoreControllerLambda(
    val controller: CoreController,
    val switchIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Indexes 0 to 17 map to fixed cases; 18 and any other value create a new SdkStateHandler.
     */
    override fun invoke(): Any? = 
        when(switchIndex) {
            0 -> "Core_CoreController addObserver() : "
            // Each call creates a new handler, so caching relies on the lazy field that holds this
            // lambda.
            1 -> DeviceDataHandler(sdkInstance = controller.sdkInstance)
            2 -> "Core_CoreController logoutUser() : "
            3 -> "Core_CoreController registerActivityLifecycle() : "
            4 -> "Core_CoreController registerActivityLifecycle() : Observer registered"
            5 -> "Core_CoreController registerActivityLifecycle() : Registering observer."
            6 -> "Core_CoreController registerProcessLifecycleObserver() : "
            7 -> "Core_CoreController registerProcessLifecycleObserver() : Observer already registered."
            8 -> "Core_CoreController registerProcessLifecycleObserver() : Moving to main thread to register."
            // Registers the observer as a side effect, and the result is Unit.
            9 -> controller.addObserver()
            10 -> "Core_CoreController registerProcessLifecycleObserver() : "
            11 -> "Core_CoreController setAlias() : "
            12 -> "Core_CoreController setUniqueId() : "
            13 -> "Core_CoreController setUserAttribute() : "
            14 -> "Core_CoreController syncConfig() : "
            15 -> "Core_CoreController syncConfig() : "
            16 -> "Core_CoreController trackAppStatus() : "
            17 -> "Core_CoreController trackEvent() : "
            else -> SdkStateHandler(sdkInstance = controller.sdkInstance)
    }
}
