// Stand-in for an R8-merged MoEngage SDK class (not served here): the REST interceptor chain (position,
// interceptors, request, SdkInstance). proceed runs the interceptor at the position.
package com.google.android.exoplayer2.util

import com.moengage.core.internal.model.SdkInstance

class q(val position: Int, val interceptors: List<Any>, val request: Any, val sdkInstance: SdkInstance) {
    fun proceed(request: Any): com.google.firebase.messaging.p =
        if (position >= interceptors.size) com.google.firebase.messaging.p(com.moengage.core.internal.rest.k_2(-100, ""))
        else (interceptors[position] as com.moengage.core.internal.rest.interceptor.b_2).a(q(position + 1, interceptors, request, sdkInstance))
}
