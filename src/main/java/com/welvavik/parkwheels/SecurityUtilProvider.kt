/*
 * Singleton factory that builds a new SecurityUtil from the application context on every call.
 */
package com.welvavik.parkwheels

import com.pelrarel.base.util.SecurityUtil

internal object SecurityUtilProvider : (() -> SecurityUtil) {
    override fun invoke() = SecurityUtil(App.applicationContext())
}
