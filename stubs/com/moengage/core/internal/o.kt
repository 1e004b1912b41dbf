// Stand-in for an R8-merged MoEngage SDK class (not served here): a core handler of an SDK instance (a).
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

class o(@JvmField val a: SdkInstance)
