// Stand-in for the Flutter embedding's DartExecutor. No Dart runs: the executor is the in-process
// messenger between the host's channel handlers and whoever plays the Dart side (a test), carrying
// method calls, their replies and event-stream values as plain objects.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer

class DartExecutor : BinaryMessenger {

    class DartEntrypoint(
        @JvmField val pathToBundle: String,
        @JvmField val dartEntrypointFunctionName: String
    )

    private val messageHandlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()
    override val methodHandlers = HashMap<String, MethodChannel.MethodCallHandler>()
    override val streamHandlers = HashMap<String, EventChannel.StreamHandler>()
    override val dartMethodHandlers = HashMap<String, MethodChannel.MethodCallHandler>()

    var entrypoint: DartEntrypoint? = null
        private set

    val isExecutingDart: Boolean
        get() = entrypoint != null

    val binaryMessenger: BinaryMessenger
        get() = this

    fun executeDartEntrypoint(dartEntrypoint: DartEntrypoint) {
        if (entrypoint == null) entrypoint = dartEntrypoint
    }

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val handler = messageHandlers[channel]
        if (handler == null) callback?.reply(null) else handler.onMessage(message, callback ?: BinaryMessenger.BinaryReply { })
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) messageHandlers.remove(channel) else messageHandlers[channel] = handler
    }

    /** The Dart side calls [method] on the host's handler of [channel]; no handler answers notImplemented. */
    fun invokeFromDart(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        val handler = methodHandlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(MethodCall(method, arguments), result)
    }

    /** The Dart side starts listening on the host's event channel; events go to [sink]. */
    fun listenFromDart(channel: String, arguments: Any?, sink: EventChannel.EventSink): Boolean {
        val handler = streamHandlers[channel] ?: return false
        handler.onListen(arguments, sink)
        return true
    }

    /** The Dart side stops listening on the host's event channel. */
    fun cancelFromDart(channel: String, arguments: Any?) {
        streamHandlers[channel]?.onCancel(arguments)
    }
}
