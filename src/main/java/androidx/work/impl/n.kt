/*
 * Uses the stored context in two roles. As a SQLite open-helper factory, create checks the
 * configuration and rebuilds it so the framework factory places the database in the no-backup
 * directory. As a completion listener for a Task<String>, onComplete passes a non-blank token to
 * g0.a and sends every other outcome to g0.c.
 */
package androidx.work.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.internal.mlkit_vision_barcode.g0
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class n(@JvmField val a: Context) : SupportSQLiteOpenHelper.Factory, OnCompleteListener<String> {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = a
        val callback = configuration.callback
        val factory = FrameworkSQLiteOpenHelperFactory()
        // The callback is checked before the name, so a configuration missing both reports the
        // callback error.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.name
        // A null name would mean an in-memory database, which cannot be placed in a directory, and
        // an empty name is rejected the same way.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory.",
            )
        }
        // Same configuration, but stored in the no-backup directory and allowing data loss on recovery
        return factory.create(SupportSQLiteOpenHelper.Configuration(context, name, callback, true, true))
    }

    override fun onComplete(task: Task<String>) {
        val context = a
        try {
            // Only a successful task with a non-blank result reaches g0.a. A failed task, a blank
            // result and a thrown exception all end in g0.c.
            if (!task.isSuccessful) {
                com.moengage.core.internal.logger.f_2.d
                com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(1, task.exception, message = com.moengage.firebase.internal.f_2.n)
                g0.c(context)
            } else {
                // The result is read only after isSuccessful is confirmed. A null or
                // whitespace-only token such as "  " is treated like a failure.
                val token: String? = task.result
                if (!token.isNullOrBlank()) {
                    g0.a(context, token)
                } else {
                    g0.c(context)
                }
            }
        } catch (exception: Throwable) {
            com.moengage.core.internal.logger.f_2.d
            // Catches anything thrown while handling the result, including from g0.a itself, logs
            // it, and falls back to g0.c.
            com.google.firebase.heartbeatinfo.CodecAndLogHelper.logMessage(1, exception, message = com.moengage.firebase.internal.f_2.p)
            g0.c(context)
        }
    }
}
