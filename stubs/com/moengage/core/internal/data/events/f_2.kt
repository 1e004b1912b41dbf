// Stand-in for an R8-merged MoEngage SDK class (not served here): the activity lifecycle handler of an SDK instance (a).
package com.moengage.core.internal.data.events

import com.moengage.core.internal.model.SdkInstance

class f_2(@JvmField val a: SdkInstance)
