// Stand-in for the Flutter embedding's BinaryMessenger. Besides raw messages it keeps the host's
// method-call and stream handlers per channel name, so channels carry objects in-process (no Dart).
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    fun send(channel: String, message: ByteBuffer?) = send(channel, message, null)

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    /** Host handlers of method channels, by channel name. */
    val methodHandlers: MutableMap<String, MethodChannel.MethodCallHandler>

    /** Host handlers of event channels, by channel name. */
    val streamHandlers: MutableMap<String, EventChannel.StreamHandler>

    /** Handlers standing for Dart, for calls the host makes with MethodChannel.invokeMethod. */
    val dartMethodHandlers: MutableMap<String, MethodChannel.MethodCallHandler>
}
