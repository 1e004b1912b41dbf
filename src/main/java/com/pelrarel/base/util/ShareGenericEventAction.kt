/*
 * Downloads an image by URL with Glide on the IO dispatcher, saves it to a local URI, then opens
 * the share flow on the main thread. All work runs in the lifecycle scope passed to invoke.
 */
package com.pelrarel.base.util

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutionException

internal class ShareGenericEventAction(
    private val imageUrl: String,
    private val helper: WebViewEventHelper,
    private val shareMessage: String,
    private val shareTitle: String,
    private val sharePlatform: String,
    private val sharePlatforms: List<String>
) : (LifecycleCoroutineScope) -> Unit {
    override fun invoke(scope: LifecycleCoroutineScope) {
        scope.launch(Dispatchers.IO) {
            val futureTarget: FutureTarget<Bitmap> = Glide.with(helper.webEventHelper.getContext())
                .asBitmap()
                .load(imageUrl)
                .submit()

            // get() blocks this IO coroutine until loading ends. On an ExecutionException the
            // target is cleared and nothing is shared.
            val bitmap = try {
                futureTarget.get()
            } catch (e: ExecutionException) {
                Glide.with(helper.webEventHelper.getContext()).clear(futureTarget)
                return@launch
            }
            val uri = getLocalBitmapUri(bitmap, helper.webEventHelper.getContext())

            // The target is cleared only after the bitmap has been written to the URI.
            Glide.with(helper.webEventHelper.getContext()).clear(futureTarget)

            // launchShareIntent must run on Main, so it is launched as a child of the IO
            // coroutine.
            launch(Dispatchers.Main) {
                helper.launchShareIntent(shareMessage, shareTitle, uri, sharePlatform, sharePlatforms)
            }
        }
    }
}
