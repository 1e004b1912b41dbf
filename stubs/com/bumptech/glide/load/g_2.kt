// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Glide's Option.CacheKeyUpdater.
package com.bumptech.glide.load

import java.security.MessageDigest

interface g_2 {
    fun h(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest)
}
