// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Glide's VideoDecoder.MediaInitializer.
package com.bumptech.glide.load.resource.bitmap

import android.media.MediaMetadataRetriever

interface r {
    fun i(retriever: MediaMetadataRetriever, data: Any)
}
