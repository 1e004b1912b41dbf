// Stand-in for the MoEngage Android SDK (not served here): the SDK enable/disable state handler; b stores the state.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

class SdkStateHandler(val sdkInstance: SdkInstance) {

    fun b(context: Context, isEnabled: Boolean) {
        sdkInstance.logger.log { "Core_SdkStateHandler updateSdkState() : enabled: $isEnabled" }
        l_2.i(context, sdkInstance).dataAccessor.preference.putBoolean("SdkEnabled", isEnabled)
    }
}
