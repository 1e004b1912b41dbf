// Stand-in for the MoEngage Android SDK (not served here): the in-app module's activity holder: the current activity (a),
// the lock campaign selection runs under (j) and the positions taken on each activity (c takes one).
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.inapp.model.enums.InAppPosition
import java.lang.ref.WeakReference

object N {
    @JvmField
    val j = Any()

    @JvmField
    var a: WeakReference<Activity>? = null

    private val positions = HashMap<String?, MutableSet<InAppPosition>>()

    @JvmStatic
    fun e(): Context? = a?.get()?.applicationContext ?: CoreInstanceProvider.context

    @JvmStatic
    fun f(): Activity = a?.get() ?: throw IllegalStateException("InApp_8.6.0_InAppModuleManager : no activity")

    @JvmStatic
    fun h(): String? = a?.get()?.javaClass?.name

    @JvmStatic
    fun c(position: InAppPosition, activityName: String?) {
        synchronized(positions) { positions.getOrPut(activityName) { HashSet() }.add(position) }
    }

    /** Frees the position on the activity. */
    @JvmStatic
    fun g(position: InAppPosition, activityName: String?) {
        synchronized(positions) { positions[activityName]?.remove(position) }
    }

    @JvmStatic
    fun isTaken(position: InAppPosition, activityName: String?): Boolean =
        synchronized(positions) { positions[activityName]?.contains(position) == true }
}
