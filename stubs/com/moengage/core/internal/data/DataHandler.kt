// Stand-in for the MoEngage Android SDK (not served here): the data handler of an SDK instance (b): U tracks an install,
// V an update from the stored version code.
package com.moengage.core.internal.data

import android.content.Context
import com.moengage.core.internal.CoreRepository
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.AppStatus
import org.json.JSONObject

class DataHandler(@JvmField val b: SdkInstance) {

    fun U(context: Context, repository: CoreRepository, versionCode: Int) {
        repository.localRepository.setInstallTimeValue(System.currentTimeMillis())
        i_2.f(context, Event(AppStatus.INSTALL.name, JSONObject().put("VERSION", versionCode)), b)
    }

    fun V(context: Context, repository: CoreRepository, versionCode: Int) {
        val attributes = JSONObject().put("VERSION_FROM", repository.appVersionCode).put("VERSION_TO", versionCode)
        i_2.f(context, Event(AppStatus.UPDATE.name, attributes), b)
    }
}
