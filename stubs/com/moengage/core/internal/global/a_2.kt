// Stand-in for an R8-merged MoEngage SDK class (not served here): a gives the app's package info (its versionCode is the one
// the SDK tracks installs and updates by).
package com.moengage.core.internal.global

import android.content.Context
import android.content.pm.PackageInfo

class a_2 {
    companion object {
        @JvmStatic
        fun a(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    }
}
