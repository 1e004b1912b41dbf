/*
 * Turns the state of one runtime permission into one of three status strings for the caller.
 */
package com.pelrarel.base.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {
    fun checkPermissionStatus(
        activity: Activity,
        permission: String
    ):String{
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so it is reported as
        // granted without a check.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            permission == Manifest.permission.POST_NOTIFICATIONS){
            "permission_granted"
        } else if ( ContextCompat.checkSelfPermission(activity, permission) !=
            PackageManager.PERMISSION_GRANTED){
            // This is reached only when the permission is not granted: a true rationale result
            // gives "permission_permanently_denied", and false gives "permission_denied".
            if ( ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)){
                "permission_permanently_denied"
            } else{
                "permission_denied"
            }
        } else{
            "permission_granted"
        }
    }

}
