/*
 * Holds one SDK instance's core helpers and runs three guarded operations: registering a process
 * lifecycle observer, syncing config on a time throttle, and forwarding tracked events. Each
 * operation catches every Throwable and logs it with a CoreControllerLambda message, so errors
 * never reach the caller. The device and SDK-state handlers are lazy and built through
 * CoreControllerLambda. A shared lock makes config-sync checks run one at a time.
 */
package com.moengage.core.internal

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.moengage.core.Properties
import com.moengage.core.internal.data.events.EventBatchHandler
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.lifecycle.ActivityLifecycleObserver
import com.moengage.core.internal.lifecycle.LifecycleHandler
import com.moengage.core.internal.lifecycle.ProcessLifecycleObserver
import com.moengage.core.internal.model.SdkInstance
import org.jose4j.jwa.c_2

/**
 * Syncs the config, tracks events and registers the process lifecycle observer.
 **/
internal class CoreController(val sdkInstance: SdkInstance) {

    private val eventTracker: c_2=c_2(sdkInstance)

    private val coreHandler: SdkConfigStore=SdkConfigStore(sdkInstance, 0)

    /**
     * Switch index 1 builds a DeviceDataHandler; lazy makes that happen once, on first access.
     */
    private val deviceHandler: Lazy<Any?> = lazy(
        initializer=CoreControllerLambda(controller=this,switchIndex=1))

    private val lifecycleHandler: LifecycleHandler=LifecycleHandler(sdkInstance, 0)

    private val eventBatchHandler: EventBatchHandler= EventBatchHandler(sdkInstance, 1)

    /**
     * Index 18 falls to the lambda's else branch, which builds an SdkStateHandler on first access.
     */
    private val sdkStateHandler: Lazy<Any?> = lazy(
        initializer=CoreControllerLambda(controller=this,switchIndex=18))

    private var processObserver: ProcessLifecycleObserver? = null

    private var activityObserver: ActivityLifecycleObserver? = null

    /**
     * Used only by syncConfig.
     */
    private val lock = Any()

    fun addObserver() {
        try {
            // The process observer is created on first use.
            val observer=processObserver?:ProcessLifecycleObserver(sdkInstance).also { processObserver=it }
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message=CoreControllerLambda(controller=this,switchIndex=0))
        }
    }

    // Schedules a config sync once the last sync is older than the given interval.
    fun syncConfig(context: Context, syncInterval: Long) {
        // Holding the lock makes the read of the last sync time and the task submission happen for
        // one caller at a time.
        synchronized(lock=lock) {
            try {
                sdkInstance.logger.log(message = CoreControllerLambda(controller = this, switchIndex = 14))

                val lastSyncTime=InstanceRegistry.getRepository(context=context,sdkInstance=sdkInstance).localRepository.getLastConfigSyncTime()

                // Example: last sync at 1000 ms, interval 500, now 1400 gives 1500 >= 1400, so
                // nothing is scheduled; at 1600 the sync is submitted.
                if (lastSyncTime + syncInterval >= System.currentTimeMillis()) return

                val deviceAddTask = ExecutorTask(
                    tag="SYNC_CONFIG",
                    isBackground=true,
                    taskManager=SyncConfigTask(context=context,controller=this)
                )
                // The sync itself runs later on the task handler, after the lock is released.
                sdkInstance
                    .taskHandler
                    .submit(deviceAddTask)
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e, message=CoreControllerLambda(controller=this,switchIndex=15))
            }
        }
    }

    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        try {
            // Any failure here is logged with message 17 and is not rethrown.
            eventTracker.T(context, eventName, properties)

        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message=CoreControllerLambda(controller=this,switchIndex=17))
        }
    }


}
