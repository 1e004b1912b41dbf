/*
 * Asks the owner's ActivityManager to fill a MemoryInfo and returns its totalMem figure, which is
 * in bytes.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager

internal class TotalMemoryLambda(
    val owner: MemoryInfoSource
) : () -> Any? {

    override fun invoke() =
        run {
            val i = ActivityManager.MemoryInfo()
            owner.activityManager.getMemoryInfo(i)
            i.totalMem
        }
}
