// Stand-in for the Flutter embedding's MethodCodec under its shrunk name: a decodes a method call,
// c encodes a success envelope, e an error envelope.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface t {
    fun a(buffer: ByteBuffer?): o
    fun c(result: Any?): ByteBuffer
    fun e(errorCode: String, errorMessage: String?, errorDetails: Any?): ByteBuffer
}
