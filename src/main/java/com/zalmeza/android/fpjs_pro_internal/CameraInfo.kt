/*
 * Holds a camera's name, type and orientation, all kept as plain strings.
 */
package com.zalmeza.android.fpjs_pro_internal

data class CameraInfo(
    val cameraName: String,
    val cameraType: String,
    val cameraOrientation: String
)
