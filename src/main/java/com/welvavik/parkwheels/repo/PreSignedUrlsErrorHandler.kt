/*
 * Pre-signed URL failures are only printed as stack traces, never rethrown.
 */
package com.welvavik.parkwheels.repo

internal fun handlePreSignedUrlsError(e: Throwable) {
    e.printStackTrace()
}
