/*
 * Maps a CameraInfo into a three-entry map of its name, type and orientation, each stored under a
 * decoded key string.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object RequestParamMapLambda : (CameraInfo) -> Any? {

    override fun invoke(p1: CameraInfo) =
        run {
            mapOf(
                NameKey.encoded.decode() to p1.cameraName,
                TypeKey.encoded.decode() to p1.cameraType,
                OrientationKey.encoded.decode() to p1.cameraOrientation
            )
        }
}
