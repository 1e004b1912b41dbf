/*
 * A no-argument action chosen by kind: kind 0 does nothing, and any other kind sends the bridge's
 * current headers to Flutter as a "headers" event.
 */
package com.pelrarel.flutterHelper

class HeadersPublisher(private val kind: Int): () -> Unit
{
    companion object
    {
        // Shared instances let callers reuse both actions without building new ones.
        val emptyAction: () -> Unit = HeadersPublisher(0)
        val headersAction: () -> Unit = HeadersPublisher(1)
    }

    override fun invoke() {
        when(kind)
        {
            0 -> {}
            else -> FlutterBridgeHelper.sendEvent("headers", FlutterBridgeHelper.buildHeaders())
        }
    }
}
