/*
 * Sends an offence report and streams each result state back through onResponse.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.OffenceReportBody
import com.pelrarel.models.ShortsInteractionResponse

suspend fun reportVideoJob(
    onResponse: (Resource<ShortsInteractionResponse>) -> Unit,
    viewModel: YouTubeSortVM,
    body: OffenceReportBody,
) {
    // Loading is pushed first so the caller can show progress before the repository flow emits.
    onResponse(Resource.Loading())

    viewModel.repo.reportVideo(body).collect(ReportVideoCollector(onResponse))
}
