/*
 * Starts a share intent with text and title, optionally attaching a screenshot that is saved to a
 * local URI inside the getScreenshot callback before the intent starts.
 */
package com.pelrarel.base.util

import android.content.Context
import com.pelrarel.base.extension.getScreenshot
import com.pelrarel.base.helper.ActionHelper

internal class ShareIntentAction(
    private val context: Context,
    private val content: String,
    private val title: String
): (Boolean) -> Unit{
    override fun invoke(screenshot: Boolean) {
        if (screenshot) {
            context.getScreenshot {
                val uri = getLocalBitmapUri(it, context)
                context.startActivity(ActionHelper.getShareIntent(content, title, uri))
            }
        } else {
            // Without a screenshot the share intent carries no URI.
            context.startActivity(ActionHelper.getShareIntent(content, title))
        }
    }
}
