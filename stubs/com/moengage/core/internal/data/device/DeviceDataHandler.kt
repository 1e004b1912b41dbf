// Stand-in for the MoEngage Android SDK (not served here): the device-data handler of an SDK instance.
package com.moengage.core.internal.data.device

import com.moengage.core.internal.model.SdkInstance

class DeviceDataHandler(val sdkInstance: SdkInstance)
