// Stand-in for the Flutter embedding's EventChannel event sink (shrunk name j_2) made for one stream
// request handler. No Dart runs here, so nothing reads this plugin stream and its events are dropped.
package io.flutter.plugin.common

open class j_2(val handler: Any?) : EventChannel.EventSink {
    override fun success(event: Any?) {}

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}

    override fun endOfStream() {}
}
