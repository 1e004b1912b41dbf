/*
 * A pair of strings whose toString returns an empty string, so printing one never shows its
 * contents.
 */
package com.zalmeza.android.fpjs_pro_internal

internal data class StringPair(val first: String, val second: String) {
    override fun toString(): String = ""
}
