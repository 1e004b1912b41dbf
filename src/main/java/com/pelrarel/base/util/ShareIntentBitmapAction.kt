/*
 * Saves a given bitmap to a local URI and starts a share intent with it, the content text and the
 * title.
 */
package com.pelrarel.base.util

import android.content.Context
import android.graphics.Bitmap
import com.pelrarel.base.helper.ActionHelper

internal class ShareIntentBitmapAction(
    private val context: Context,
    private val content: String,
    private val title: String
): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        val uri = getLocalBitmapUri(bitmap, context)
        context.startActivity(ActionHelper.getShareIntent(content, title, uri))
    }
}
