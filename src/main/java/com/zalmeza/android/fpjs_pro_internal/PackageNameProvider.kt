/*
 * Returns the package name from the context's application info. The input argument is not used.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

internal class PackageNameProvider(private val context: Context) : (Input) -> String {
    override fun invoke(input: Input): String =
        context.applicationInfo.packageName
}
