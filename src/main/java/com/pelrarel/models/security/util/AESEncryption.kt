/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode, taking both the key and the IV from
 * one key string given at construction, and exchanges ciphertext as Base64 text. Both methods
 * return null instead of throwing when setup or the cipher fails.
 */
package com.pelrarel.models.security.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESEncryption(key: String) {
    private var secretKey: String = ""
    private var iv: String = ""
    /**
     * A non-empty key needs at least 32 characters, or substring throws and construction fails; an
     * empty key leaves both fields empty, and encrypt then returns null.
     */
    init {
        if (key.isNotEmpty()) {
            secretKey = key.substring(0, 32)
            iv = key.substring(0, 16)
        }
    }

    fun encrypt(strToEncrypt: String): String? {
        if (secretKey.isEmpty() || iv.isEmpty() || strToEncrypt.isEmpty())
            return null
        try {
            val ivParameterSpec = IvParameterSpec(iv.toByteArray(charset("UTF-8")))
            val skeySpec = SecretKeySpec(secretKey.toByteArray(charset("UTF-8")), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec)

            val encryptedBytes = cipher.doFinal(strToEncrypt.toByteArray(charset("UTF-8")))
            return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT)
        } catch (e: Exception) {
            println("Error while encrypting: $e")
        }
        return null
    }

    fun decrypt(strToDecrypt: String): String? {
        try {
            val ivParameterSpec = IvParameterSpec(iv.toByteArray(charset("UTF-8")))
            val skeySpec = SecretKeySpec(secretKey.toByteArray(charset("UTF-8")), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)

            // Input must be Base64 as produced by encrypt; a bad encoding, a wrong or empty key,
            // or bad padding throws and is caught, giving null.
            val decryptedBytes = cipher.doFinal(android.util.Base64.decode(strToDecrypt, android.util.Base64.DEFAULT))
            return String(decryptedBytes, charset("UTF-8"))
        } catch (e: Exception) {
            println("Error while decrypting: $e")
        }

        return null
    }

}
