// Stand-in for the MoEngage Android SDK (not served here): one initialised SDK instance (app id, config, logger, task handler).
package com.moengage.core.internal.model

import com.moengage.core.internal.executor.TaskHandler
import com.moengage.core.internal.logger.f_2

class SdkInstance(val instanceMeta: InstanceMeta, val initConfig: Any?) {
    val logger = f_2("MoEngage_" + instanceMeta.instanceId)
    val taskHandler = TaskHandler()
}
