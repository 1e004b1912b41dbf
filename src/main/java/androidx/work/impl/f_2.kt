/*
 * Runs one of five small jobs, chosen by a, on the captured values c, d and b. Each constructor
 * puts its values into these fields in a different order, and run casts them back to the types its
 * branch expects. So a must agree with what the constructor stored, or the unchecked cast in that
 * branch throws ClassCastException. Case 0 reports an execution to listeners, case 1 sets or
 * clears the notification delegate and completes a task, and cases 2 and 3 forward context and b
 * elsewhere. Any other value of a goes to LogSessioniserExp.b.
 */
package androidx.work.impl

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.util.Log
import androidx.work.impl.model.WorkGenerationalId
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.tasks.TaskCompletionSource
import com.moengage.core.internal.model.SdkInstance
import `in`.dortarix.hypersdk.analytics.LogSessioniserExp
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs one of several small tasks, chosen by [a], on the captured values [c], [d] and [b].
 */
class f_2 : Runnable {
    @JvmField
    val a: Int

    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val b: Boolean

    /**
     * Leaves b false, so case 0 reports needsReschedule as false and the other cases take their
     * false path.
     */
    constructor(a: Int, c: Any?, d: Any?) {
        this.a = a
        this.c = c
        this.d = d
        this.b = false
    }

    /**
     * Mind the parameter order here: the context is stored in c, and b comes before d.
     */
    constructor(context: Context?, b: Boolean, d: Any?, a: Int) {
        this.a = a
        this.c = context
        this.b = b
        this.d = d
    }

    /**
     * Fixes a at 4, which no explicit branch matches, so run always takes the else branch for
     * objects built here.
     */
    constructor(c: LogSessioniserExp?, d: ConcurrentHashMap<*, *>?, b: Boolean) {
        this.a = 4
        this.c = c
        this.d = d
        this.b = b
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (a) {
            0 -> {
                val processor = c as g_2
                val id = d as WorkGenerationalId
                val needsReschedule = b
                // Notify every registered listener while holding the processor's lock
                synchronized(processor.k) {
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, needsReschedule)
                    }
                }
            }

            1 -> {
                val context = c as Context
                val completion = d as TaskCompletionSource<Void?>
                try {
                    // Configuration goes ahead only when the Binder calling UID equals the app's
                    // own UID. Otherwise it logs an error and changes no setting or delegate.
                    if (Binder.getCallingUid() != context.applicationInfo.uid) {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package " + context.packageName,
                        )
                    } else {
                        // Records proxy_notification_initialized as true before the delegate is
                        // touched. apply writes it asynchronously.
                        val editor = Z6.a(context).edit()
                        editor.putBoolean("proxy_notification_initialized", true)
                        editor.apply()
                        // If the service comes back null, the non-null assertion throws, the
                        // finally block still completes the task, and then the exception
                        // propagates.
                        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
                        // When b is false, the delegate is cleared only if the current delegate names
                        // com.google.android.gms, so any other delegate is left alone.
                        if (b) {
                            notificationManager.notificationDelegate = "com.google.android.gms"
                        } else if ("com.google.android.gms" == notificationManager.notificationDelegate) {
                            notificationManager.notificationDelegate = null
                        }
                    }
                } finally {
                    // The task is completed whether or not configuring succeeded
                    completion.setResult(null)
                }
            }

            2 -> {
                val controller = c as com.moengage.core.internal.i_2
                val context = d as Context
                // Passes the context and the flag b on to the c.b of the controller, unchanged.
                controller.c.b(context, b)
            }

            3 -> {
                // The flag b is passed as the granted value for every SDK instance, with "dialog"
                // as the source.
                val granted = b
                val extras = d as Bundle?
                val context = c as Context
                try {
                    // The try wraps the whole loop, so a failure for one instance stops the loop
                    // and the remaining instances are skipped before the error is logged.
                    for (sdkInstance in com.moengage.core.internal.SdkInstanceManager.instances.values as Collection<SdkInstance>) {
                        com.moengage.core.internal.data.deviceattributes.b_2.f(
                            com.moengage.core.internal.data.deviceattributes.b_2(sdkInstance, 2),
                            context,
                            granted,
                            "dialog",
                            extras,
                            false,
                            16,
                        )
                    }
                } catch (exception: Throwable) {
                    com.moengage.core.internal.logger.f_2.d
                    com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(
                        1,
                        exception,
                        message = com.moengage.pushbase.internal.permission.a_2.t
                    )
                }
            }

            else -> {
                // Reached for a equal to 4 and for any other value outside 0 to 3.
                LogSessioniserExp.b(c as LogSessioniserExp, d as ConcurrentHashMap<String, Any>, b)
            }
        }
    }
}
