/*
 * Top-level SHA-256 helper that returns the digest as lowercase hex.
 */
package com.pelrarel.base.util

import java.security.MessageDigest

internal fun String.hash(): String {
    return MessageDigest.getInstance("SHA-256").digest(this.toByteArray()).fold("", { str, it -> str + "%02x".format(it) })
}
