// Stand-in for the Flutter embedding's EventChannel: the stream handler set here is started and
// stopped by the Dart side through the messenger (DartExecutor.listenFromDart / cancelFromDart).
package io.flutter.plugin.common

class EventChannel(private val messenger: BinaryMessenger, val name: String) {

    interface EventSink {
        fun success(event: Any?)
        fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?)
        fun endOfStream()
    }

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink?)
        fun onCancel(arguments: Any?)
    }

    fun setStreamHandler(handler: StreamHandler?) {
        if (handler == null) messenger.streamHandlers.remove(name) else messenger.streamHandlers[name] = handler
    }
}
