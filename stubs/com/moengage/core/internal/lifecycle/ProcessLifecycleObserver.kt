// Stand-in for the MoEngage Android SDK (not served here): the process lifecycle observer (logs foreground/background).
package com.moengage.core.internal.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.moengage.core.internal.model.SdkInstance

class ProcessLifecycleObserver(val sdkInstance: SdkInstance) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = sdkInstance.logger.log { "Core_ProcessLifecycleObserver onStart()" }

    override fun onStop(owner: LifecycleOwner) = sdkInstance.logger.log { "Core_ProcessLifecycleObserver onStop()" }
}
