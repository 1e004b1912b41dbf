/*
 * Reports Loading first, then collects the repository's offence report flow, whose emissions reach
 * onResponse through OffenceReportListCollector.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.OffenceReportEntity

suspend fun YouTubeSortVM.loadOffenceReportList(onResponse: (Resource<List<OffenceReportEntity>>) -> Unit){
    onResponse(Resource.Loading())
    repo.getOffenceReportList().collect(OffenceReportListCollector(onResponse))
}
