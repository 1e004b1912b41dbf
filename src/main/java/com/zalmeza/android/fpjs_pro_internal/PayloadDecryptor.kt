/*
 * Checks a header on an encrypted byte array, splits out a 16-byte key and the remaining
 * ciphertext, and decrypts that ciphertext with an all-zero IV. It returns an OkResult holding a
 * DecryptedPayload, whose regional flag comes from header byte 2. It returns a Failure if cipher
 * setup or decryption throws. A header that breaks a require throws IllegalArgumentException
 * rather than returning a Failure.
 */
package com.zalmeza.android.fpjs_pro_internal

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class PayloadDecryptor(
    private val encrypted: ByteArray,
    private val holder: KeyHolder
) : () -> Outcome {
    override fun invoke(): Outcome {
        require(encrypted.size >= 4)
        // Header bytes 1 to 3 are checked as offsets from h, with byte wraparound. For example,
        // h=250 requires byte 1 to be 253 and byte 2 to be 6 or 5.
        val h = encrypted[0].toUByte()
        require(encrypted[1].toUByte() == (h + 3u).toUByte())
        require(
            listOf(
                (h + 12u).toUByte(),
                (h + 11u).toUByte()
            ).contains(encrypted[2].toUByte())
        )
        // This is the number of bytes skipped between the header and the key. For example, h=10
        // and byte 3 = 30 give 20, so the key spans indices 24 to 39 and the payload starts at 40.
        val payloadAndNonceSize = (encrypted[3].toUByte() - h).toUByte().toInt()
        require(payloadAndNonceSize <= Byte.MAX_VALUE)
        val keyIndexStart = 4 + payloadAndNonceSize
        // At least one byte of payload must follow the 16-byte key
        require(encrypted.lastIndex > payloadAndNonceSize + 19)
        val keyIndexEnd = payloadAndNonceSize + 20

        val key = encrypted.copyOfRange(keyIndexStart, keyIndexEnd)
        val payload = encrypted.copyOfRange(keyIndexEnd, encrypted.size)

        val decrypted: Outcome = try {
            val secretKeySpec = SecretKeySpec(key, SecretKeyAlgorithm.value)
            val iv = IvParameterSpec(List(16) { 0.toByte() }.toByteArray())
            val preferredCipher: Outcome = try {
                OkResult(Cipher.getInstance(PreferredCipherTransformation.value))
            } catch (e: Throwable) {
                Failure(e)
            }
            // The fallback Cipher.getInstance is evaluated as an argument before unwrap runs, so
            // it executes even when the preferred cipher was found. If it throws, the result is a
            // Failure.
            val cipher = unwrap(preferredCipher, Cipher.getInstance(FallbackCipherTransformation.value)) as Cipher
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
            OkResult(cipher.doFinal(payload))
        } catch (e: Throwable) {
            Failure(e)
        }

        // isRegional is true when byte 2 equals h+12. Otherwise byte 2 is h+11, as already checked
        // by the require at 209.
        return when (decrypted) {
            is OkResult -> OkResult(
                DecryptedPayload(
                    decryptedBytes = decrypted.value as ByteArray,
                    isRegional = encrypted[2].toUByte() == (h + 12u).toUByte()
                )
            )
            is Failure -> decrypted
        }
    }
}
