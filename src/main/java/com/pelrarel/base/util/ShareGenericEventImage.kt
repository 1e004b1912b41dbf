/*
 * Downloads an image from a URL, decodes it to a bitmap, saves it under a local URI and opens the
 * share intent on the main thread.
 */
package com.pelrarel.base.util

import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WebViewEventHelper.shareGenericEventImage(
    imageUrl: String,
    shareMessage: String,
    shareTitle: String,
    sharePlatform: String,
    sharePlatforms: List<String>,
) {
    val url = URL(imageUrl)
    // use closes the stream even on failure, but a failed decode returns null, and the !! below
    // then throws.
    val bitmap = url.openStream().use { BitmapFactory.decodeStream(it) }
    getLocalBitmapUri(bitmap!!, webEventHelper.getContext()).let { uri ->
        withContext(Dispatchers.Main) {
            launchShareIntent(
                shareMessage,
                shareTitle,
                uri,
                sharePlatform,
                sharePlatforms
            )
        }
    }
}
