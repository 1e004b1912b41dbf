/*
 * Error handler that ignores both the collector and the throwable, so nothing is emitted or
 * logged.
 */
package com.welvavik.parkwheels.repo

import kotlinx.coroutines.flow.FlowCollector

internal class UploadPwaFileCatch {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable){}
}
