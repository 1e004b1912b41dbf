/*
 * Forwards a location resolution result code unchanged to the request helper.
 */
package com.pelrarel.base.util

internal class ResolutionResultAction(
    private val locationRequestHelper: LocationRequestHelper
): (Int) -> Unit {
    override fun invoke(resultCode: Int) {
        locationRequestHelper.resolutionResult(resultCode)
    }
}
