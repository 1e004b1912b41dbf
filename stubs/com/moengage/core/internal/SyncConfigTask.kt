// Stand-in for the MoEngage Android SDK (not served here): the config sync task; with no config server here it records the sync time.
package com.moengage.core.internal

import android.content.Context

internal class SyncConfigTask(val context: Context, val controller: CoreController) : Runnable {
    override fun run() {
        InstanceRegistry.getRepository(context, controller.sdkInstance).dataAccessor.preference
            .putLong(System.currentTimeMillis(), InstanceRegistry.LAST_CONFIG_SYNC_TIME)
    }
}
