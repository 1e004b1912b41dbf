// Stand-in for the MoEngage Android SDK (not served here): the event batching handler of an SDK instance.
package com.moengage.core.internal.data.events

import com.moengage.core.internal.model.SdkInstance

class EventBatchHandler(val sdkInstance: SdkInstance, val kind: Int)
