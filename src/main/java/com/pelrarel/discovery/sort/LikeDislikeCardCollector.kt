/*
 * Invokes the optional callback with true on every emission, so loading and error states report
 * the same as success.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.base.util.Resource
import com.pelrarel.models.GeneralResponse
import kotlinx.coroutines.flow.FlowCollector

class LikeDislikeCardCollector(private val  callBack: ((Boolean) -> Unit)?):
    FlowCollector<Resource<GeneralResponse>> {

    override suspend fun emit(value: Resource<GeneralResponse>) {
        callBack?.invoke(true)
    }

}
