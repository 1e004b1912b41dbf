// Stand-in for the MoEngage Android SDK (not served here): a REST request: a method, e url, h interceptors, g whether failures are logged.
package com.moengage.core.internal.rest

import android.net.Uri

class f_2(
    @JvmField val a: String,
    @JvmField val e: Uri,
    @JvmField val h: List<Any>,
    @JvmField val g: Boolean
)
