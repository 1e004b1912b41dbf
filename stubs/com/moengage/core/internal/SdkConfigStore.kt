// Stand-in for the MoEngage Android SDK (not served here): the core handler holder of an SDK instance.
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

class SdkConfigStore(val sdkInstance: SdkInstance, val kind: Int)
