// Stand-in for the MoEngage Android SDK (not served here): the SDK's FCM service (the app routes FCM through its own service; only the log tag is used).
package com.moengage.firebase

class MoEFireBaseMessagingService {
    val tag = "FCM_7.2.0_MoEFireBaseMessagingService"
}
