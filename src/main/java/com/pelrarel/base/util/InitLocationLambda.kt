/*
 * Passes a resolvable location-settings exception to the helper's startResolutionResult, but only
 * once the shared Ref holds a LocationRequestHelper; while it is null, the exception is dropped.
 */
package com.pelrarel.base.util

import com.google.android.gms.common.api.ResolvableApiException
import kotlin.jvm.internal.Ref

internal class InitLocationLambda(
    private val locationRequestHelper: Ref.ObjectRef<LocationRequestHelper?>,
    private val webViewEventHelper: WebViewEventHelper
) : (ResolvableApiException) -> Unit {
    override fun invoke(exception: ResolvableApiException) {
        locationRequestHelper.element?.let { locationHelper ->
            webViewEventHelper.startResolutionResult(locationHelper, exception)
        }
    }
}
