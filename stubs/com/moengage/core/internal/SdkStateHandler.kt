// Stand-in for the MoEngage Android SDK (not served here): the SDK enable/disable state handler.
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

class SdkStateHandler(val sdkInstance: SdkInstance)
