// Stand-in for an R8-merged MoEngage SDK class (not served here): the core handlers of an SDK instance: b its data handler,
// c its SDK-state handler.
package com.moengage.core.internal

import com.moengage.core.internal.data.DataHandler
import com.moengage.core.internal.model.SdkInstance

class i_2(sdkInstance: SdkInstance) {
    @JvmField
    val b = DataHandler(sdkInstance)

    @JvmField
    val c = SdkStateHandler(sdkInstance)
}
