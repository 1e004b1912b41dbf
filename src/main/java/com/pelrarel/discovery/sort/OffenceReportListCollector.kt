/*
 * Forwards every emitted Resource unchanged to onResponse, leaving all handling of loading,
 * success and error states to the caller.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.OffenceReportEntity
import kotlinx.coroutines.flow.FlowCollector

class OffenceReportListCollector(
    private val onResponse: (Resource<List<OffenceReportEntity>>) -> Unit,
) : FlowCollector<Resource<List<OffenceReportEntity>>> {

    override suspend fun emit(value: Resource<List<OffenceReportEntity>>) {
        onResponse(value)
    }
}
