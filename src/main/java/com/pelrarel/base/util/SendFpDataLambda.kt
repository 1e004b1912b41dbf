/*
 * Sends the Flutter bridge's built headers to the Flutter side as an event of type "headers" each
 * time it is invoked.
 */
package com.pelrarel.base.util

import com.pelrarel.flutterHelper.FlutterBridgeHelper

internal object SendFpDataLambda: () -> Unit {
    override fun invoke() {
        FlutterBridgeHelper.sendEvent(
            type = "headers",
            eventData = FlutterBridgeHelper.buildHeaders()
        )
    }
}
