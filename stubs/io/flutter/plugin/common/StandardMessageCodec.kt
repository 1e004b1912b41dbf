// Stand-in for the Flutter embedding's StandardMessageCodec: no Dart reads the bytes here, so values (lists, maps,
// strings, numbers: all Serializable) are written with Java serialization and read back the same way.
package io.flutter.plugin.common

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

open class StandardMessageCodec {
    fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(message) }
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
    }
}
