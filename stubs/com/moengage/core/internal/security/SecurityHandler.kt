// Stand-in for the MoEngage Android SDK (not served here): the security module's cipher: AES/GCM with a 12-byte IV kept in front of the cipher text (Base64).
package com.moengage.core.internal.security

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class SecurityHandler {
    fun encryptUsingSecretKey(secretKey: SecretKey, data: ByteArray): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return Base64.encodeToString(cipher.iv + cipher.doFinal(data), Base64.NO_WRAP)
    }

    fun decryptUsingSecretKey(secretKey: SecretKey, cipherText: String): ByteArray {
        val bytes = Base64.decode(cipherText, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, bytes, 0, 12))
        return cipher.doFinal(bytes, 12, bytes.size - 12)
    }
}
