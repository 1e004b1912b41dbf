/*
 * Forwards each Boolean connectivity change it observes to Flutter as a connectivity event whose
 * map carries the flag under status.
 */
package com.pelrarel.flutterHelper

import androidx.lifecycle.Observer

class ConnectivityObserver:Observer<Boolean> {
    override fun onChanged(isConnected: Boolean) {
        FlutterBridgeHelper.eventSink.run {
            val eventValue = hashMapOf<String, Any>("status" to (isConnected ?: false))
            FlutterBridgeHelper.sendEvent("connectivity",eventValue)
        }
    }
}
