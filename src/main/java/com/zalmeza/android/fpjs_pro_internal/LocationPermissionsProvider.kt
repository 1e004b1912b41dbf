/*
 * Lists the location permissions for which permissionChecker.check returns true, fine before
 * coarse. The list is empty when neither passes, and the input is unused.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest

internal class LocationPermissionsProvider(private val permissionChecker: PermissionChecker) : (Input) -> List<RequestedPermission> {

    override fun invoke(input: Input): List<RequestedPermission> =
        buildList {
            if (permissionChecker.check(Manifest.permission.ACCESS_FINE_LOCATION)) {
                add(FineLocationPermission)
            }
            if (permissionChecker.check(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                add(CoarseLocationPermission)
            }
        }
}
