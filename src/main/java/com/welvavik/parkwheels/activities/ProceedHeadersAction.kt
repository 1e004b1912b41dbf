/*
 * Sends the headers built by the bridge helper to Flutter as a "headers" event.
 */
package com.welvavik.parkwheels.activities

import com.pelrarel.flutterHelper.FlutterBridgeHelper

object ProceedHeadersAction : () -> Unit {
    override fun invoke() {
        FlutterBridgeHelper.sendEvent("headers", FlutterBridgeHelper.buildHeaders())
    }
}
