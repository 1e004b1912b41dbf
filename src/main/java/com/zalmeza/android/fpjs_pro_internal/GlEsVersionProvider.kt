/*
 * Reads the OpenGL ES version string from the activity manager's device configuration info.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class GlEsVersionProvider(
    private val activityManagerHolder: ActivityManagerHolder
) : () -> String {
    override fun invoke(): String =
        activityManagerHolder.activityManager.deviceConfigurationInfo.glEsVersion
}
