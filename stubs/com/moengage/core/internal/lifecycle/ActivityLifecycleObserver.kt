// Stand-in for the MoEngage Android SDK (not served here): the activity lifecycle observer.
package com.moengage.core.internal.lifecycle

import com.moengage.core.internal.model.SdkInstance

class ActivityLifecycleObserver(val sdkInstance: SdkInstance)
