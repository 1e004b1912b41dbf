// Stand-in for an R8-merged MoEngage SDK class (not served here): the remote log manager; a is the manager itself, b the lock
// its setup holds, e sets up remote logging for the SDK debugger and d for the remote config (one log writer per instance).
package com.moengage.core.internal.logger

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

object l_2 {
    @JvmField
    val a: l_2 = this

    @JvmField
    val b = Any()

    private val writers = HashMap<String, j_2>()

    fun e(context: Context, sdkInstance: SdkInstance) = setUp(context, sdkInstance, "SDK_DEBUGGER")

    fun d(context: Context, sdkInstance: SdkInstance) = setUp(context, sdkInstance, "REMOTE_CONFIG")

    @Synchronized
    private fun setUp(context: Context, sdkInstance: SdkInstance, source: String) {
        if (writers.containsKey(sdkInstance.instanceMeta.instanceId)) return
        sdkInstance.logger.log { "Core_RemoteLogManager setupLogger() : $source" }
        val writer = j_2(context.applicationContext ?: context, sdkInstance)
        writers[sdkInstance.instanceMeta.instanceId] = writer
        synchronized(f_2.d.a) { f_2.d.a.add(writer) }
    }
}
