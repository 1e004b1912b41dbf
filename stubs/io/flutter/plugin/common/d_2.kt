// Stand-in for the Flutter embedding's BasicMessageChannel under its shrunk name d_2: a sends a message on the
// channel through the messenger and hands the decoded answer to the reply.
package io.flutter.plugin.common

class d_2(
    private val messenger: BinaryMessenger,
    val name: String,
    private val codec: StandardMessageCodec,
    private val taskQueue: Any?,
) {
    fun interface Reply {
        fun reply(reply: Any?)
    }

    fun a(message: Any?, reply: Reply?) {
        messenger.send(name, codec.encodeMessage(message), if (reply == null) null else BinaryMessenger.BinaryReply {
            reply.reply(codec.decodeMessage(it))
        })
    }
}
