/*
 * Shares a bitmap already in hand: it is saved to a local URI, then passed with message, title and
 * platform choices to the helper's share launcher.
 */
package com.pelrarel.base.util

import android.graphics.Bitmap

internal class ShareGenericBitmapAction(
    private val helper: WebViewEventHelper,
    private val shareMessage: String,
    private val shareTitle: String,
    private val sharePlatform: String,
    private val sharePlatforms: List<String>
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        val uri = getLocalBitmapUri(bitmap, helper.webEventHelper.getContext())
        helper.launchShareIntent(shareMessage, shareTitle, uri, sharePlatform, sharePlatforms)
    }
}
