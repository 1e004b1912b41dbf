/*
 * Serves as a zero-argument function that EncryptedSharedPreferenceImpl creates with a fixed
 * index. Each catch block builds a fresh instance with an index from 0 to 10, and the lazy key
 * property uses index 11. Because lazy caches its result, the key store lookup runs once per
 * preference object.
 */
package com.moengage.core.internal.storage.preference

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.moengage.core.internal.storage.KeyHandler
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Supplies the log messages of [EncryptedSharedPreferenceImpl] for indices 0 to 10 and,
 * for any other index, the AES key kept in the Android key store under the owner's alias.
 */
class KeyStoreKeyProvider(
  private val owner: EncryptedSharedPreferenceImpl,
  private val caseIndex: Int
) : () -> Any {
  override operator fun invoke(): Any {
    val result = when (caseIndex) {
      0 -> "Core_EncryptedSharedPreferenceImpl getBoolean(): "
      1 -> "Core_EncryptedSharedPreferenceImpl getInt(): "
      2 -> "Core_EncryptedSharedPreferenceImpl getLong(): "
      3 -> "Core_EncryptedSharedPreferenceImpl getString(): "
      4 -> "Core_EncryptedSharedPreferenceImpl getStringSet(): "
      5 -> "Core_EncryptedSharedPreferenceImpl putBoolean(): "
      6 -> "Core_EncryptedSharedPreferenceImpl putFloat(): "
      7 -> "Core_EncryptedSharedPreferenceImpl putInt(): "
      8 -> "Core_EncryptedSharedPreferenceImpl putLong(): "
      9 -> "Core_EncryptedSharedPreferenceImpl putString(): "
      10 -> "Core_EncryptedSharedPreferenceImpl putStringSet(): "
      else -> {
        KeyHandler()
        val alias = owner.encryptedSharedPrefAliasKey
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android key store must be loaded before getEntry; the null parameter means no stream
        // or password is used.
        keyStore.load(null)
        val entry = keyStore.getEntry(alias, null)
        // If no entry exists under the alias, or the entry does not hold a secret key, storedKey
        // is null and the branch below generates a key under the same alias.
        val storedKey = (entry as? KeyStore.SecretKeyEntry)?.secretKey
        if (storedKey != null) {
          storedKey
        } else {
          // No key stored yet: create an AES/GCM key for encryption and decryption.
          val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
          // The key uses GCM with no padding, and no user authentication is required, so it can be
          // used at any time. The key store keeps the generated key under the alias, so later
          // calls find it.
          keyGenerator.init(
            KeyGenParameterSpec.Builder(
              alias,
              KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
              .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
              .setUserAuthenticationRequired(false)
              .build()
          )
          val generatedKey: SecretKey = keyGenerator.generateKey()
          generatedKey
        }
      }
    }
    return result
  }
}
