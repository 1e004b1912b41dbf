/*
 * Returns the content resolver of its context on each call, the same work ContentResolverProvider
 * does.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context

internal class ResolverProvider(
    private val context: Context
) : () -> ContentResolver {
    override fun invoke(): ContentResolver {
        return context.contentResolver
    }
}
