// Stand-in for the Flutter embedding's MethodChannel: the handler set here receives the calls the
// Dart side makes through the messenger (DartExecutor.invokeFromDart); calls the host makes go to a
// handler standing for Dart, or answer notImplemented when there is none.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, val name: String) {

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.methodHandlers.remove(name) else messenger.methodHandlers[name] = handler
    }

    @JvmOverloads
    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) {
        val dart = messenger.dartMethodHandlers[name]
        val result = callback ?: object : Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        if (dart == null) result.notImplemented() else dart.onMethodCall(MethodCall(method, arguments), result)
    }
}
