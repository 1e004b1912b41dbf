// Stand-in for the MoEngage Android SDK (not served here): SDK status.
package com.moengage.core.internal.model

import com.moengage.core.model.SdkState

class SdkStatus(val state: SdkState)
