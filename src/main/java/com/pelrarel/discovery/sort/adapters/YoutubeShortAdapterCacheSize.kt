package com.pelrarel.discovery.sort.adapters

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.ui.getLong

import kotlin.math.max
import kotlin.math.min

/**
 * Cache size in MB, read once from remote config and kept between 1 and 10.
 */
internal val cacheSize: Long by lazy {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    // Values below 1 become 1 and values above 10 become 10, so 25 gives 10.
    min(10L, max(1L, remoteConfig.getLong("short_cacheSizeMb", 3L)))
}
