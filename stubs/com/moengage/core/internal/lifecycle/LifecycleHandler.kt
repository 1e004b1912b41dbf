// Stand-in for the MoEngage Android SDK (not served here): the application lifecycle handler of an SDK instance.
package com.moengage.core.internal.lifecycle

import com.moengage.core.internal.model.SdkInstance

class LifecycleHandler(val sdkInstance: SdkInstance, val kind: Int)
