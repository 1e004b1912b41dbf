/*
 * Stores booleans, floats, ints, longs, strings and string sets in SharedPreferences as encrypted
 * strings. Each put method packs a 4-byte type id and then the value into a ByteBuffer, and
 * storeEncrypted encrypts those bytes with the SecurityModule handler and the key from
 * secretKeyLazy. Each get method calls readValue, which decrypts the entry, reads the type id back
 * and rebuilds the value, then casts it to the wanted type. A getter returns the default when the
 * entry is missing, holds another type, or any step throws. A put method that fails leaves the
 * earlier entry unchanged.
 */
package com.moengage.core.internal.storage.preference

import android.content.SharedPreferences
import com.moengage.core.internal.logger.f_2
import com.moengage.core.internal.exception.SecurityModuleMissingException
import com.moengage.core.internal.logger.LoggerHolder
import com.moengage.core.internal.model.storage.SupportedEncryptionDataType
import com.moengage.core.internal.security.SecurityHandler
import com.moengage.core.internal.security.SecurityModule
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import javax.crypto.SecretKey

class EncryptedSharedPreferenceImpl(
  val encryptedSharedPrefAliasKey: String,
  val preferences: SharedPreferences
) : PreferenceStorage {

  /**
   * Lazy runs KeyStoreKeyProvider once, on first access; index 11 lies outside the message indices
   * 0 to 10, so it yields the key store key rather than a string.
   */
  val secretKeyLazy = lazy(KeyStoreKeyProvider(this, 11))

  override fun getBoolean(key: String, defValue: Boolean): Boolean {
    return try {
      // If the entry holds another type, the safe cast gives null, so the getter returns defValue
      // instead of throwing; for example, a value written by putLong returns defValue here.
      readValue(key) as? Boolean ?: defValue
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      // Index 0 makes the provider yield the getBoolean message text; a missing security module or
      // a failed decryption ends here and returns the default.
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 0), 4)
      defValue
    }
  }

  override fun getInt(key: String, defValue: Int): Int {
    return try {
      readValue(key) as? Int ?: defValue
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 1), 4)
      defValue
    }
  }

  override fun getLong(key: String, defValue: Long): Long {
    return try {
      readValue(key) as? Long ?: defValue
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 2), 4)
      defValue
    }
  }

  override fun getString(key: String, defaultValue: String?): String? {
    return try {
      readValue(key) as? String ?: defaultValue
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 3), 4)
      defaultValue
    }
  }

  override fun getStringSet(defaultValue: Set<String>): Set<String> {
    // The key is fixed, so this getter only ever returns a set written by putStringSet under
    // "sent_activity_list".
    val key = "sent_activity_list"
    return try {
      // The element type is unchecked here; readValue builds only String elements for STRING_SET
      // entries.
      val result = readValue(key) as? Set<String>
      result ?: defaultValue
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 4), 4)
      defaultValue
    }
  }

  override fun putBoolean(key: String, value: Boolean) {
    try {
      // The layout is 4 bytes of type id and then one byte, so a plain boolean takes 5 bytes
      // before encryption; ByteBuffer writes big-endian by default, which matches how readValue
      // reads it back.
      val array = ByteBuffer.allocate(
        Int.SIZE_BYTES + /* Type */
          Byte.SIZE_BYTES /* Value */
      )
      array.putInt(SupportedEncryptionDataType.BOOLEAN.id)
      array.put((if (value) 0x01 else 0x00).toByte())
      val data = array.array()
      storeEncrypted(key, data)
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 5), 4)
    }
  }

  override fun putFloat(key: String, value: Float) {
    try {
      val array = ByteBuffer.allocate(
        Int.SIZE_BYTES + /* Type */
          Float.SIZE_BYTES /* Value */
      )
      array.putInt(SupportedEncryptionDataType.FLOAT.id)
      array.putFloat(value)
      val data = array.array()
      storeEncrypted(key, data)
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 6), 4)
    }
  }

  override fun putInt(value: Int, key: String) {
    try {
      val array = ByteBuffer.allocate(
        Int.SIZE_BYTES + /* Type */
          Int.SIZE_BYTES /* Value */
      )
      array.putInt(SupportedEncryptionDataType.INT.id)
      array.putInt(value)
      val data = array.array()
      storeEncrypted(key, data)
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 7), 4)
    }
  }

  override fun putLong(value: Long, key: String) {
    try {
      val array = ByteBuffer.allocate(
        Int.SIZE_BYTES + /* Type */
          Long.SIZE_BYTES /* Value */
      )
      array.putInt(SupportedEncryptionDataType.LONG.id)
      array.putLong(value)
      val data = array.array()
      storeEncrypted(key, data)
    } catch (e: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, e, null, KeyStoreKeyProvider(this, 8), 4)
    }
  }

  override fun putString(key: String, value: String) {
    try {
      // Kotlin's toByteArray encodes UTF-8, and the length prefix counts bytes, not chars: "é" is
      // 1 char but 2 bytes, so the buffer is 4 + 4 + 2 = 10 bytes.
      val stringBytes = value.toByteArray()
      val array = ByteBuffer.allocate(
        Int.SIZE_BYTES + /* Type */
          Int.SIZE_BYTES + /* String Length */
          stringBytes.size /* String bytes size */
      )
      array.putInt(SupportedEncryptionDataType.STRING.id)
      array.putInt(stringBytes.size)
      array.put(stringBytes)
      val data = array.array()
      storeEncrypted(key, data)
    } catch (t: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, t, null, KeyStoreKeyProvider(this, 9), 4)
    }
  }

  override fun putStringSet(key: String, stringSet: Set<String>) {
    try {
      // The buffer holds the type id followed by length-prefixed entries, with no entry count; for
      // example, {"a","bc"} needs 4 + 2*4 + 3 = 15 bytes.
      val result = alloc(stringSet)
      val array = ByteBuffer.allocate(
        Int.SIZE_BYTES + // Type
          (Int.SIZE_BYTES * stringSet.size) + /* String length size * size of set */
          result.second /* Total size of all string in utf-8 encoding in bytes */
      )
      array.putInt(SupportedEncryptionDataType.STRING_SET.id)
      result.first.forEach {
        array.putInt(it.size)
        array.put(it)
      }

      val data = array.array()
      storeEncrypted(key, data)
    } catch (t: Throwable) {
      val logPrinter = LoggerHolder.defaultLogPrinter
      f_2.c(null, 1, t, null, KeyStoreKeyProvider(this, 10), 4)
    }
  }

  override fun remove(key: String) {
    preferences.edit()?.remove(key)?.apply()
  }

  /**
   * Encodes each string once, in set iteration order, so putStringSet sizes its buffer from the
   * same bytes it later writes.
   */
  private fun alloc(dataSet: Set<String>): Pair<List<ByteArray>, Int> {
    var totalSize = 0
    val dataArray = ArrayList<ByteArray>(dataSet.size)
    dataSet.forEach {
      val stringArr = it.toByteArray()
      dataArray.add(stringArr)
      totalSize += stringArr.size
    }

    return dataArray to totalSize
  }

  /**
   * Reads secretKeyLazy before the handler check, so the key is created even when no handler is
   * registered. The cast relies on index 11 reaching the key branch of the provider.
   */
  @Throws(SecurityModuleMissingException::class)
  fun storeEncrypted(key: String, value: ByteArray) {
    val tag = SecurityModule.tag
    val secretKey = secretKeyLazy.value as SecretKey
    val securityHandler: SecurityHandler = SecurityModule.securityHandler
      ?: throw SecurityModuleMissingException("Security Module Not integrated")
    val cipherText = securityHandler.encryptUsingSecretKey(secretKey, value)
    val editor: SharedPreferences.Editor? = preferences.edit()
    editor?.putString(key, cipherText)?.apply()
  }

  /**
   * Returns null when no entry exists or the type id is unknown. It throws when the handler is
   * missing or decryption fails, and each getter catches that.
   */
  @Throws(SecurityModuleMissingException::class)
  fun readValue(key: String): Serializable? {
    val preferences = preferences
    val cipherText = preferences.getString(key, null) ?: return null
    val tag = SecurityModule.tag
    val secretKey = secretKeyLazy.value as SecretKey
    val securityHandler: SecurityHandler = SecurityModule.securityHandler
      ?: throw SecurityModuleMissingException("Security Module Not integrated")
    val byteArray = securityHandler.decryptUsingSecretKey(secretKey, cipherText)
    val buffer = ByteBuffer.wrap(byteArray)
    buffer.position(0)
    val typeId = buffer.int
    val type = SupportedEncryptionDataType.get(typeId)
    when (type) {
      SupportedEncryptionDataType.INT -> {
        return buffer.int
      }
      SupportedEncryptionDataType.FLOAT -> {
        return buffer.float
      }
      SupportedEncryptionDataType.LONG -> {
        return buffer.long
      }
      SupportedEncryptionDataType.BOOLEAN -> {
        // Only a zero byte reads as false; any other byte value reads as true.
        return when (buffer.get().toInt()) {
          0 -> false
          else -> true
        }
      }
      SupportedEncryptionDataType.STRING -> {
        val size = buffer.int // Size is stored in the 4 bytes after the type.
        // The slice starts after the type id and the length; the limit stops decoding after size
        // bytes.
        val stringBytes = buffer.slice()
        stringBytes.limit(size)
        return StandardCharsets.UTF_8.decode(stringBytes).toString()
      }
      SupportedEncryptionDataType.STRING_SET -> {
        val result = LinkedHashSet<String>()
        // Reads length-prefixed entries until the buffer is used up. Decoding a slice does not
        // move the main buffer, so the position is advanced by hand. LinkedHashSet keeps the
        // written order, and equal strings collapse into one.
        while (buffer.hasRemaining()) {
          val len = buffer.int
          val builder = buffer.slice()
          builder.limit(len)
          buffer.position(buffer.position() + len)
          result.add(StandardCharsets.UTF_8.decode(builder).toString())
        }
        return result
      }
      else -> return null
    }
  }
}
