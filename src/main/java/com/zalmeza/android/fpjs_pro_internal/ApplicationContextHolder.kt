/*
 * Keeps the given context's application context, and uses the given context itself when that
 * lookup throws or returns null.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

class ApplicationContextHolder(context: Context) {
    val applicationContext: Context = runCatching {
        context.applicationContext!!
    }.normalize().orDefault(context)
}
