package com.pelrarel.discovery.sort.adapters

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.ui.getLong

/**
 * Buffer needed before playback starts, read once from remote config.
 */
internal val bufferForPlaybackMs: Int by lazy {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    // The value is read once, on first use, so later remote config updates are not seen in this
    // process.
    remoteConfig.getLong("short_bufferForPlaybackMs2", 500L, 50000L, 500L).toInt()
}
