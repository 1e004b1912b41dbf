package com.pelrarel.base.util

import androidx.activity.result.ActivityResult

/**
 * A single shared instance; the result code and data are never read.
 */
internal object LaunchShareIntentLambda: (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Nothing to do once the share sheet closes
    }
}
