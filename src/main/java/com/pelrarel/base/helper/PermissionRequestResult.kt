/*
 * Three outcomes a permission request can end in.
 */
package com.pelrarel.base.helper

enum class PermissionRequestResult {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
