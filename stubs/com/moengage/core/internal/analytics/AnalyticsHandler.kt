// Stand-in for the MoEngage Android SDK (not served here): the analytics handler of an SDK instance (a context, b instance);
// f is the current user session, which c starts on an activity's start when none is running.
package com.moengage.core.internal.analytics

import android.content.Context
import com.moengage.core.internal.l_2
import com.moengage.core.internal.model.ActivityMetaData
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.analytics.UserSession

class AnalyticsHandler(@JvmField val a: Context, @JvmField val b: SdkInstance) {
    @JvmField
    var f: UserSession? = null

    @Synchronized
    fun c(activityMeta: ActivityMetaData) {
        b.logger.log { "Core_AnalyticsHandler onActivityStart() : ${activityMeta.activityName}" }
        if (f != null) return
        val session = UserSession()
        f = session
        l_2.i(a, b).localRepository.setUserSession(session)
    }
}
