/*
 * Error handler that prints the throwable's stack trace and emits nothing to the collector.
 */
package com.welvavik.parkwheels.repo

import kotlinx.coroutines.flow.FlowCollector

internal class UploadPwaFileAckCatch {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        e.printStackTrace()
    }
}
