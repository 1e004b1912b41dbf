/*
 * String keys naming each supported permission type, matched by PermissionHelperUtil and equal to
 * PermissionType values.
 */
@file:JvmName("PermissionRequestResultKt")

package com.pelrarel.base.helper

const val PERMISSION_CONTACT = "contact"
const val PERMISSION_CAMERA = "camera"
const val PERMISSION_NOTIFICATIONS = "notifications"
const val PERMISSION_LOCATION = "location"
const val PERMISSION_AUDIO = "audio"
const val PERMISSION_VIDEO = "video"
