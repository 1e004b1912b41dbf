// Stand-in for a MoEngage test-in-app helper R8 moved under this obfuscated ML Kit name (MoEngage is not served): b tracks
// the end of a test in-app session in the session's events.
package com.google.android.gms.internal.mlkit_vision_barcode

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.I
import com.moengage.inapp.internal.model.enums.SessionTerminationType
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData

object l0 {
    @JvmStatic
    fun b(sdkInstance: SdkInstance, type: SessionTerminationType) {
        val controller = I.f(sdkInstance)
        synchronized(controller) { controller.events.add(TestInAppEventTrackingData("TEST_INAPP_SESSION_TERMINATED")) }
        sdkInstance.logger.log { "InApp_8.6.0_TestInAppEventHelper trackSessionTerminationEvent(): Session Termination Reason $type" }
    }
}
