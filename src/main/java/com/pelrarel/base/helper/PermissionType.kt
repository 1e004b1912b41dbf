/*
 * Typed versions of the permission type strings; value holds the matching key.
 */
package com.pelrarel.base.helper

enum class PermissionType (val value: String) {
    PERMISSION_CONTACT("contact"),
    PERMISSION_CAMERA("camera"),
    PERMISSION_NOTIFICATIONS("notifications"),
    PERMISSION_LOCATION("location"),
    PERMISSION_AUDIO("audio"),
    PERMISSION_VIDEO("video"),
}
