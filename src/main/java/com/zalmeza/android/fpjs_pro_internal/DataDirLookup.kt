/*
 * Returns the data directory of the named package, read from its ApplicationInfo, and ignores its
 * input argument.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.pm.PackageManager

class DataDirLookup(
    val packageManagerHolder: PackageManagerHolder,
    val packageName: String
) : (Input) -> DataDirResult {
    /**
     * The !! throws when the holder has no PackageManager, and getApplicationInfo throws
     * NameNotFoundException when the package is not installed.
     */
    override fun invoke(p1: Input): DataDirResult {
        return DataDirResult(
            packageManagerHolder.packageManager!!
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                .dataDir
        )
    }
}
