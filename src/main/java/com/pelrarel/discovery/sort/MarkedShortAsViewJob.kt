/*
 * Reports a watched short to the repository and says through the callback whether a report was
 * sent.
 */
package com.pelrarel.discovery.sort

suspend fun markedShortAsViewJob(
    viewModel: YouTubeSortVM,
    durationSec: Int,
    sortId: String,
    callBack: ((Boolean) -> Unit)?
) {
    // Views shorter than 5 seconds are not reported
    if (durationSec < 5) {
        callBack?.invoke(false)
        return
    }
    viewModel.repo.markedShortAsView(sortId, durationSec).collect(
        MarkedShortAsViewCollector
    )
    // Runs only after the flow has finished collecting.
    callBack?.invoke(true)
}
