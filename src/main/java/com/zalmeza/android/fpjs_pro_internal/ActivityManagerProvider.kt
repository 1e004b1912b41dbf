/*
 * Returns the activity manager system service from the stored context on each call, cast to a
 * nullable ActivityManager.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context

internal class ActivityManagerProvider(
    private val context: Context
) : () -> ActivityManager? {
    override fun invoke(): ActivityManager? {
        return context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }
}
